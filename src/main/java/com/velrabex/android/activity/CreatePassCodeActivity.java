/*
 * Full-screen form where the user types a passcode twice; when both entries match, the passcode is
 * saved and the app moves on to MainActivity. The caller's "intentType" extra only picks the
 * toolbar title, so setting and changing a passcode follow the same save path. A successful save
 * raises the "Verify" flag through Global. It also writes the text to the private preferences file
 * under AppConstant.USER_PASSCODE, which PassCodeActivity later reads back.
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

public class CreatePassCodeActivity extends AppCompatActivity {

    EditText etSetPassscode;
    EditText etSetPassscodeConfirm;
    Global global;
    ImageView imgPasscodeback;
    TextView tvToolbarTitle;
    /**
     * Both are filled from the two fields on each submit tap; they are not kept in sync while the
     * user types.
     */
    String strPasscCode = "",strConfirmPascode = "";
    TextView tvSubmitPasscode;
    SharedPreferences mprefs;
    /**
     * Starts empty so that, when the intent carries no extras at all, the title check below falls
     * through to Change Passcode.
     */
    String strIntentType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_createpasscode);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        global = new Global(this);
        mprefs= getSharedPreferences(AppConstant.PREFS_NAME, MODE_PRIVATE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strIntentType = bundle.getString("intentType");
        }


        etSetPassscode = findViewById(R.id.etSetPassscode);
        etSetPassscodeConfirm = findViewById(R.id.etSetPassscodeConfirm);
        imgPasscodeback = findViewById(R.id.imgPasscodeback);
        tvSubmitPasscode = findViewById(R.id.tvSubmitPasscode);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        // Only setPassword, in any letter case, gives Set Passcode; "changePassword" from
        // SettingsFragment and the empty default both give Change Passcode.
        if (strIntentType.equalsIgnoreCase("setPassword")) {
            tvToolbarTitle.setText("Set Passcode");
        } else {
            tvToolbarTitle.setText("Change Passcode");
        }

        imgPasscodeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvSubmitPasscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strPasscCode = etSetPassscode.getText().toString();
                strConfirmPascode = etSetPassscodeConfirm.getText().toString();

                // The checks run in order, so an empty first field is reported before an empty
                // confirm field, and a mismatch is tested only once both fields hold text.
                if (strPasscCode.isEmpty()) {
                    Toast.makeText(CreatePassCodeActivity.this, "Please enter passcode", Toast.LENGTH_SHORT).show();
                } else if (strConfirmPascode.isEmpty()) {
                    Toast.makeText(CreatePassCodeActivity.this, "Please enter passcode", Toast.LENGTH_SHORT).show();
                } else if (!strPasscCode.equalsIgnoreCase(strConfirmPascode)) {
                    Toast.makeText(CreatePassCodeActivity.this, "passcode not match", Toast.LENGTH_SHORT).show();
                } else {
                    // SettingsFragment reads this flag to show REMOVE instead of SET.
                    global.setPrefBoolean("Verify",true);
                    // apply() writes in the background. This activity is not finished, so pressing
                    // Back from MainActivity returns here.
                    mprefs.edit().putString(AppConstant.USER_PASSCODE, strPasscCode).apply();
                    Intent intentLogin = new Intent(CreatePassCodeActivity.this, MainActivity.class);
                    startActivity(intentLogin);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This reverse slide pairs with the slide-in-right used when the screen was opened.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
