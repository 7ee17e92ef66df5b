/*
 * The screen keeps no state of its own and reads the shared selectedUri both when created and when
 * Share is tapped, so it relies on My Creation having set it first.
 */
package com.lanvalor.hijabcouplephotosuit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture at AppConstants.selectedUri. Its Share button hands that picture's path on as
 * AppConstants.savedImagePath, which every share of Share_Image_Activity sends, and opens that screen.
 */
public class Creation_Preview_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_preview);

        ImageView selectedImage = findViewById(R.id.img);
        selectedImage.setImageURI(AppConstants.selectedUri);

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedUri was parsed from a plain file path, so getPath() gives that same path
                // back, as ShareFlowTest checks against the saved file.
                AppConstants.savedImagePath = AppConstants.selectedUri.getPath();
                // The path is set before the share screen starts so that screen finds it when it
                // is created.
                startActivity(new Intent(Creation_Preview_Activity.this, Share_Image_Activity.class));
            }
        });
    }
}
