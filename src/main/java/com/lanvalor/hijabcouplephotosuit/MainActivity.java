/*
 * Holds no state: it inflates activity_main and forwards the one button tap, and StartTest checks
 * that the manifest's launcher opens a screen with that button.
 */
package com.lanvalor.hijabcouplephotosuit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's start: one "My Creation" button that opens MyCreationActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is not called, so this screen stays beneath My Creation in the back
                // stack.
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
    }
}
