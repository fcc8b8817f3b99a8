package com.velrabex.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrabex.android.R;

/**
 * Help screen opened from Settings: a short text on how the passcode lock and the settings rows
 * are used.
 */
public class HowItWorksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The help text comes from this layout alone; the activity reads nothing from its intent.
        setContentView(R.layout.activity_howitworks);
    }

    @Override
    public void onBackPressed() {
        // Reverses the slide-in that Settings used to open this screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
