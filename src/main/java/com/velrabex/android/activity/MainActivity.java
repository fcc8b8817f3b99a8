package com.velrabex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrabex.android.R;
import com.velrabex.android.fragment.SettingsFragment;
import com.velrabex.android.utils.Global;

/**
 * Launcher screen that hosts the settings. Both passcode screens open it after a correct entry.
 */
public class MainActivity extends AppCompatActivity {

    Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        global = new Global(this);

        // Opened from the launcher while a passcode is active: the lock screen comes first.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && global.getPrefBoolean("Verify", false)) {
            startActivity(new Intent(MainActivity.this, PassCodeActivity.class));
            // Finishing before any layout keeps an unlocked settings screen from being built and
            // left behind the lock screen.
            finish();
            return;
        }

        // Intents without ACTION_MAIN, such as the ones the passcode screens send after a correct
        // entry, skip the lock check and reach here.
        setContentView(R.layout.activity_main);
        // After a recreate, the fragment manager restores the settings fragment, so it is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SettingsFragment.newInstance("", ""))
                    .commit();
        }
    }
}
