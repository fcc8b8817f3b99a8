/*
 * Lock screen that checks a typed passcode against the one saved by CreatePassCodeActivity and
 * opens MainActivity on a match. The saved value is read once in onCreate, so each submit compares
 * against that snapshot. A match also sets the "Verify" flag through Global.
 */
package com.velrabex.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrabex.android.R;
import com.velrabex.android.utils.AppConstant;
import com.velrabex.android.utils.Global;

public class PassCodeActivity extends AppCompatActivity {
    TextView tvSubmitPasscodeFirst;
    EditText etPasscodeFirst;
    String strEdittextPasscCode = "";
    String strExistingPasscode = "";
    SharedPreferences mprefs;
    Global global;
    ImageView imgPasscodeback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_passcode);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        global = new Global(this);
        mprefs = getSharedPreferences(AppConstant.PREFS_NAME, MODE_PRIVATE);
        // Read under the same key that CreatePassCodeActivity writes; the default is null when
        // nothing has been saved.
        strExistingPasscode = mprefs.getString(AppConstant.USER_PASSCODE, null);
        tvSubmitPasscodeFirst = findViewById(R.id.tvSubmitPasscodeFirst);
        etPasscodeFirst = findViewById(R.id.etPasscodeFirst);

        tvSubmitPasscodeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strEdittextPasscCode = etPasscodeFirst.getText().toString();

                // The comparison ignores case, so a saved "abc" accepts "ABC". A wrong entry only
                // shows a toast, and the user can try again at once.
                if (!strExistingPasscode.equalsIgnoreCase(strEdittextPasscCode)) {
                    Toast.makeText(PassCodeActivity.this, "Incorrect passcode", Toast.LENGTH_SHORT).show();
                } else {
                    global.setPrefBoolean("Verify", true);
                    // This stores the typed text, not the saved one: with "abc" saved and "ABC"
                    // typed, the stored value becomes "ABC", which still matches next time because
                    // case is ignored.
                    mprefs.edit().putString(AppConstant.USER_PASSCODE, strEdittextPasscCode).apply();
                    Intent intentLogin = new Intent(PassCodeActivity.this, MainActivity.class);
                    startActivity(intentLogin);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides out the opposite way to the slide-in-right used when screens open.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
