/*
 * Lists the picture files found in one folder on external storage as a two-column grid, and lets
 * the user share a picture or open it in a preview screen, sometimes after a full-screen ad.
 * onCreate empties the static creationPaths, refills it through collectImages, and gives that same
 * list to the adapter. The adapter's onShare and onSelect callbacks pass back a position, which is
 * used as an index into creationPaths. onSelect stores the chosen path in AppConstants.selectedUri
 * and calls showAdThenPreview. That method either shows a loaded interstitial, whose close
 * callback calls openPreview, or calls openPreview itself.
 */
package com.lanvalor.hijabcouplephotosuit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity implements ImageAdapter.ImageActionListener {

    /**
     * Static, so it outlives this activity instance, and onCreate must clear it before each scan.
     * The adapter is built over this list, and onShare and onSelect look up their position in it.
     */
    public static ArrayList<String> creationPaths = new ArrayList<>();
    RecyclerView recyclerView;
    ImageAdapter imageAdapter;
    /**
     * Set up in onCreate before loadInterstitialAd is called. Its listener is the only way the ad
     * branch of showAdThenPreview reaches the preview.
     */
    private InterstitialAd interstitialAd;
    /**
     * interstitialAd is used without a null check, so it must be assigned first. Returning early
     * while an ad is loading or loaded keeps a second request from starting.
     */
    private void loadInterstitialAd() {
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) return;                    // already loading or loaded
        AdRequest req = new AdRequest.Builder().build();
        interstitialAd.loadAd(req);
    }

    /**
     * Called from the interstitial's onAdClosed and from the fallback in showAdThenPreview.
     * Finishing this activity removes it from the back stack after the preview starts.
     */
    private void openPreview() {
        try {
            Intent in = new Intent(MyCreationActivity.this, Creation_Preview_Activity.class);
            startActivity(in);
            finish();
        } catch (Exception ex) { ex.printStackTrace(); }
    }
    /**
     * Appends, never clears, the paths of direct children of parentDir that are larger than 1024
     * bytes and end in .jpg, .png or .jpeg. For example, entries a.jpg of 500 bytes and b.PNG of
     * 2048 bytes add only b.PNG. listFiles returns null when the folder is missing or unreadable,
     * and then only "Empty Folder" is printed.
     */
    private void collectImages(File parentDir) {
        File[] files = parentDir.listFiles();
        try {
            if (files != null) {
                // Walks the array from its last index to its first, so the list is in the reverse
                // of listFiles order. That order is not guaranteed to be sorted.
                for (int i = files.length - 1; i >= 0; i--) {
                    try {
                        String filePath = files[i].toString();
                        File currentFile = new File(filePath);

                        Log.d(currentFile.length() + "", currentFile.length() + "");
                        // Files of 1024 bytes or less are only logged. Nothing on disk is removed
                        // here.
                        if(currentFile.length() > 1024) {
                            // Pictures are known by their ending, in any case: "A.JPG" is
                            // kept, while "a.jpg.bak" is not.
                            String name = currentFile.getName().toLowerCase();
                            if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")) {
                                try{
                                    creationPaths.add(filePath);
                                }catch(ArrayIndexOutOfBoundsException e){e.printStackTrace();}
                            }
                        }
                        else
                        {
                            try {
                                Log.e("Invalid Image", "Delete Image");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Every entry's path is printed, whether it was kept or not.
                        System.out.println(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                System.out.println("Empty Folder");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.println("Empty Folder");
        }
    }


    private AdView adView;
    @Override
    public void onBackPressed() {
        Intent in = new Intent(MyCreationActivity.this,MainActivity.class);
        startActivity(in);
        finish();
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);

        // Without this clear, reopening the screen would add each path a second time to the static
        // list.
        creationPaths.clear();
        File sdCard = Environment.getExternalStorageDirectory();
        // With a storage root of /sdroot and a folder name of Pics, this gives /sdroot/Pics/. Only
        // that folder's direct entries are scanned.
        File dir = new File(sdCard.getPath() + "/" + AppConstants.folderName+"/");
        collectImages(dir);

        recyclerView = findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        // This activity is passed twice, once as the ImageActionListener it implements, so the
        // adapter's share and select actions arrive in onShare and onSelect.
        imageAdapter= new ImageAdapter(this,this,creationPaths);
        recyclerView.setAdapter(imageAdapter);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.app_name);

        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        Typeface face=Typeface.createFromAsset(getAssets(),AppConstants.fontPath);
        textView.setTypeface(face);

        setSupportActionBar(toolbar);
        // Clears the title the action bar would draw. The toolbar_title view set up above is a
        // separate view.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);
        }

        // The banner is made visible only in onAdLoaded. A failed load leaves the visibility the
        // layout gave it.
        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Closing the ad opens the preview. Without this listener, a shown ad would never lead to
        // it.
        interstitialAd.setAdListener(new AdListener() {
            @Override public void onAdClosed() {
                openPreview();                             // navigate after the ad
            }
        });
        // The ad is requested once per onCreate. openPreview finishes this activity right after
        // the ad.
        loadInterstitialAd();
    }
    /**
     * Both branches end in openPreview. The direct call happens when interstitialAd is null or isLoaded()
     * returns false.
     */
    private void showAdThenPreview() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();                     // the ad listener opens the preview afterwards
        } else {
            openPreview();                                  // fallback, ad not ready
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in;
        // Goes to MainActivity and finishes, the same as onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            try
            {
                in = new Intent(MyCreationActivity.this,MainActivity.class);
                startActivity(in);
                finish();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return true;
        }
        if (item.getItemId() == R.id.share_app) {

            // A space separates the message from the link, as in the image shares.
            String shareMessage= AppConstants.shareMessage + " " + AppConstants.storeLink;

            // The text is sent as a plain ACTION_SEND without a chooser.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(i);

        } else if (item.getItemId() == R.id.moreapp) {
            // The same toast is shown whether this or the rate-us link finds no app to open it.
            Uri moreLink = Uri.parse(AppConstants.moreAppsLink);
            in = new Intent(Intent.ACTION_VIEW, moreLink);
            try
            {
                startActivity(in);
            }catch(ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {
            Uri rateus = Uri.parse(AppConstants.storeLink);
            in = new Intent(Intent.ACTION_VIEW, rateus);
            try
            {
                startActivity(in);
            }
            catch(ActivityNotFoundException anfe)
            {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Each handled item also returns the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShare(int position) {

        try
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // storeLink already ends in this package's id.
            share.putExtra(Intent.EXTRA_TEXT, AppConstants.folderName+" Create By : "+AppConstants.storeLink);
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.lanvalor.hijabcouplephotosuit.provider", new File(creationPaths.get(position))));
            startActivity(Intent.createChooser(share, "Share Image using"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    @Override
    public void onSelect(int position) {

        try {
            AppConstants.selectedUri = Uri.parse(creationPaths.get(position));
            showAdThenPreview();
        }
        catch(Exception e){e.printStackTrace();}
    }

}
