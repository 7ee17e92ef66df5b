/*
 * Only inflates activity_dual_photo_frames; it reads and sets none of the AppConstants values.
 */
package com.lanvalor.hijabcouplephotosuit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The frames screen that the share screen's toolbar home opens.
 */
public class Dual_Photo_Frames_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_photo_frames);
    }
}
