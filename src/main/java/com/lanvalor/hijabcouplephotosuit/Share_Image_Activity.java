/*
 * Shows the image at AppConstants.selectedUri and offers four share buttons. The buttons send a
 * different value: the file at AppConstants.savedImagePath, as a FileProvider content URI, along
 * with the share message and store link. The Facebook, Instagram and WhatsApp buttons first check
 * that the app has a launch intent, then send a share aimed at that package, or show a "not
 * installed" toast. The general share button starts a chooser from a background thread while a
 * non-cancelable progress dialog is on screen. The toolbar menu matches the creation screen,
 * except that up leads to Dual_Photo_Frames_Activity.
 */
package com.lanvalor.hijabcouplephotosuit;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Share_Image_Activity extends AppCompatActivity {


    /**
     * Assigned in onCreate. selectedImage shows the picture, and the other four views act as share
     * buttons.
     */
    ImageView facebookButton, whatsappButton, instagramButton,shareButton,selectedImage;

    private AdView adView;

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable entry visible to
     * this app, and then only a toast appears. setPackage sends the share straight to that app,
     * with no chooser.
     */
    protected void shareToFacebook() {
        if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null)
        {
            try
            {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setPackage("com.facebook.katana");
                // The file shared here comes from savedImagePath, while the screen shows
                // selectedUri. These are two separate fields.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.lanvalor.hijabcouplephotosuit.provider", new File(AppConstants.savedImagePath)));
                share.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage + " "+AppConstants.storeLink);
                share.setType("image/jpeg");
                startActivity(share);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError ee)
            {
                ee.printStackTrace();
            }
            catch (StackOverflowError eee)
            {
                eee.printStackTrace();
            }
        }
        else
        {
            try
            {
                Toast.makeText(getApplicationContext(),"Facebook not installed", Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError ee)
            {
                ee.printStackTrace();
            }
            catch (StackOverflowError eee)
            {
                eee.printStackTrace();
            }
        }
    }

    /**
     * The intent is built and started on a new thread. That same thread dismisses the dialog after
     * startActivity returns or its exception is logged.
     */
    protected void shareToOthers() {
        final ProgressDialog progressDialog = ProgressDialog.show(Share_Image_Activity.this, "","Please Wait", true);
        // Back cannot close the dialog, so it stays until the dismiss call in the thread.
        progressDialog.setCancelable(false);

        new Thread(new Runnable() {
            @Override public void run() {
                try
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.lanvalor.hijabcouplephotosuit.provider", new File(AppConstants.savedImagePath)));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage + " " + AppConstants.storeLink);
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }catch (Exception e)
                {
                    // The inner try only wraps the logging call.
                    try
                    {
                        e.printStackTrace();
                    }
                    catch (Resources.NotFoundException ee)
                    {
                        ee.printStackTrace();
                    }
                }
                // dismiss after sharing
                progressDialog.dismiss();
            }
        }).start();
    }

    /**
     * Follows the same steps as shareToFacebook, for the Instagram package: check the launch
     * intent, share to the package as image/jpeg, or toast.
     */
    protected void shareToInstagram() {
        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null)
        {
            try
            {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setPackage("com.instagram.android");
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.lanvalor.hijabcouplephotosuit.provider", new File(AppConstants.savedImagePath)));
                share.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage + " "+AppConstants.storeLink);
                share.setType("image/jpeg");
                startActivity(share);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError eee)
            {
                eee.printStackTrace();
            }
            catch (StackOverflowError ee)
            {
                ee.printStackTrace();
            }
        }
        else
        {
            try
            {
                Toast.makeText(getApplicationContext(),"Instagram not installed", Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError eee)
            {
                eee.printStackTrace();
            }
            catch (StackOverflowError ee)
            {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Follows the same steps as the Facebook and Instagram shares, but inside an outer try. Its
     * handlers only see throwables that escape the inner blocks, such as a failure in the package
     * check itself, and they too only log.
     */
    protected void shareToWhatsapp()
    {
        try
        {
            if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null)
            {
                try
                {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.lanvalor.hijabcouplephotosuit.provider", new File(AppConstants.savedImagePath)));
                    share.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage + " "+AppConstants.storeLink);
                    // This second setType makes the final type image/jpeg.
                    share.setType("image/jpeg");
                    startActivity(share);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                catch (OutOfMemoryError eee)
                {
                    eee.printStackTrace();
                }
                catch (StackOverflowError ee)
                {
                    ee.printStackTrace();
                }
            }
            else
            {
                try
                {
                    Toast.makeText(getApplicationContext(),"WhatsApp not installed", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                catch (OutOfMemoryError eee)
                {
                    eee.printStackTrace();
                }
                catch (StackOverflowError ee)
                {
                    ee.printStackTrace();
                }
            }
        }
        catch (OutOfMemoryError ee)
        {
            ee.printStackTrace();
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
        catch (ActivityNotFoundException ee)
        {
            ee.printStackTrace();
        }
        catch (Resources.NotFoundException eee)
        {
            eee.printStackTrace();
        }
        catch (NullPointerException eeee)
        {
            eeee.printStackTrace();
        }
        catch (StackOverflowError eeeee)
        {
            eeeee.printStackTrace();
        }
        catch (IllegalArgumentException eeeeee)
        {
            eeeeee.printStackTrace();
        }
    }

    /**
     * Back uses the default behaviour, while the up arrow starts Dual_Photo_Frames_Activity
     * instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        selectedImage = findViewById(R.id.img);
        facebookButton=findViewById(R.id.fb);
        whatsappButton=findViewById(R.id.watsapp);
        instagramButton=findViewById(R.id.insta);
        shareButton=findViewById(R.id.share);


        RelativeLayout layout = findViewById(R.id.savelayout);

        try
        {
            // A failure here is only logged, and the rest of the setup still runs.
            selectedImage.setImageURI(AppConstants.selectedUri);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Each of the four buttons calls the matching share method, and every one of those methods
        // catches and logs its own failures.
        facebookButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shareToFacebook();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shareToWhatsapp();
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shareToInstagram();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shareToOthers();
            }
        });

        // The toolbar is set up the same way as on the creation screen: custom title font, default
        // title cleared, up arrow shown, and elevation on Lollipop and later.
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.app_name);

        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        Typeface face=Typeface.createFromAsset(getAssets(),AppConstants.fontPath);
        textView.setTypeface(face);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);
        }

        // The banner becomes visible only once an ad has loaded.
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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in;
        // Up starts Dual_Photo_Frames_Activity and finishes this one, rather than returning to
        // whatever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            try
            {
                in = new Intent(Share_Image_Activity.this,Dual_Photo_Frames_Activity.class);
                startActivity(in);
                finish();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return true;
        }
        // Shares only text, without a chooser, the message and store link joined by one space.
        if (item.getItemId() == R.id.share_app) {

            // A space separates the message from the link, as in the image shares.
            String shareMessage= AppConstants.shareMessage + " " + AppConstants.storeLink;

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(i);

        } else if (item.getItemId() == R.id.moreapp) {
            // If no app can open the link, a toast is shown instead of the exception escaping.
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
        // The handled items return the superclass result, not true.
        return super.onOptionsItemSelected(item);
    }
}
