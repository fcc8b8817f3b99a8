/*
 * Settings screen built in onCreateView: its rows open the store listing, the privacy page, a
 * share sheet, an email form or HowItWorksActivity, and the passcode rows launch
 * CreatePassCodeActivity or clear the lock. The visible label of tvSetRemovePassword doubles as
 * the passcode state. It is set from Global's "Verify" flag when the view is built and flipped to
 * SET when the user confirms removal, and both passcode click handlers branch on that text. The
 * same method also loads a banner ad and an interstitial that is shown as soon as it finishes
 * loading.
 */
package com.velrabex.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.leo.simplearcloader.SimpleArcDialog;
import com.velrabex.android.R;
import com.velrabex.android.activity.CreatePassCodeActivity;
import com.velrabex.android.activity.HowItWorksActivity;
import com.velrabex.android.utils.Global;

public class SettingsFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Clickable rows of the settings layout; several of them lead to the same action.
     */
    LinearLayout lvMoreApplication, lvHelp, lvRateapplication, lvRecommand, lvUpdate, lvAboutUs, lvFeedback, lvChangePasscode;
    TextView tvSetRemovePassword, tvChangePasscodeText, tvChangePasscodeTextTwo,tvCurrentVersion;
    CheckBox cbSetPasscode;
    Global global;
    WebView webview;
    RelativeLayout view_container;
    SimpleArcDialog mDialog;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Restored in onCreate from the fragment arguments, which survive when the system recreates
     * the fragment.
     */
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so onCreate gets them
     * back even after the fragment is recreated from saved state.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Finds the views, attaches the row listeners, styles the passcode rows from the Verify flag
     * and starts both ad loads before returning the inflated view.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        global = new Global(getActivity());

        cbSetPasscode = rootView.findViewById(R.id.cbSetPasscode);
        tvChangePasscodeText = rootView.findViewById(R.id.tvChangePasscodeText);
        tvChangePasscodeTextTwo= rootView.findViewById(R.id.tvChangePasscodeTextTwo);
        tvSetRemovePassword= rootView.findViewById(R.id.tvSetRemovePassword);
        tvCurrentVersion= rootView.findViewById(R.id.tvCurrentVersion);

        tvCurrentVersion.setText("1.0.3");

        lvChangePasscode = rootView.findViewById(R.id.lvChangePasscode);

        lvHelp = rootView.findViewById(R.id.lvHelp);

        lvAboutUs = rootView.findViewById(R.id.lvAboutUs);
        lvMoreApplication = rootView.findViewById(R.id.lvMoreApplication);
        lvRateapplication = rootView.findViewById(R.id.lvRateapplication);
        lvRecommand = rootView.findViewById(R.id.lvRecommand);

        lvFeedback = rootView.findViewById(R.id.lvFeedback);
        lvUpdate = rootView.findViewById(R.id.lvUpdate);


        // About Us opens the URL held in the string_privacy resource.
        lvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyTheApp();

            }
        });

        // More Apps, Rate and Update all call rateTheApp, so all three open the same store link.
        lvMoreApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        lvRateapplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        lvRecommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareApplication();
            }
        });

        lvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bugReport();


            }
        });

        lvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        // Passes "Settings" under the same "intentType" key that the passcode form reads.
        lvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),HowItWorksActivity.class);
                intent.putExtra("intentType", "Settings");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        // When Verify is true a passcode is active: the action label reads REMOVE in red and the
        // Change rows use the normal text colour. Otherwise the label reads SET in green, and the
        // Change rows take the divider colour so they look disabled.
        if (global.getPrefBoolean("Verify", false)) {
            tvSetRemovePassword.setText("REMOVE");
            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.red));
            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.primary_text));
            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.primary_text));
        } else {
            tvSetRemovePassword.setText("SET");
            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.green));
            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.divider));
            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.divider));
        }


        // Acts only while the label reads REMOVE, so Change Passcode does nothing when no passcode
        // is active. Otherwise it opens the form with "changePassword", which shows the Change
        // title.
        lvChangePasscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvSetRemovePassword.getText().toString().equalsIgnoreCase("REMOVE")) {
                    Intent intent = new Intent(getActivity(), CreatePassCodeActivity.class);
                    intent.putExtra("intentType", "changePassword");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            }
        });

        // A SET label opens the form in setPassword mode, and a REMOVE label asks for confirmation
        // first. Both tests ignore case, matching the upper-case labels written above.
        tvSetRemovePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvSetRemovePassword.getText().toString().equalsIgnoreCase("SET")) {
                    Intent intent = new Intent(getActivity(), CreatePassCodeActivity.class);
                    intent.putExtra("intentType", "setPassword");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (tvSetRemovePassword.getText().toString().equalsIgnoreCase("REMOVE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to remove passcode ?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing Verify and resetting the label and colours here keeps the
                            // row in step with the flag without rebuilding the view; a later tap
                            // on the label then takes the SET branch.
                            dialog.dismiss();
                            global.setPrefBoolean("Verify", false);
                            tvSetRemovePassword.setText("SET");
                            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.green));
                            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.divider));
                            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.divider));

                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }


            }
        });

        // A new interstitial is requested each time the view is created. Its listener shows it the
        // moment loading ends, so it appears over the settings screen without any user action.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequestInterstitialAd = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitialAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });


        mAdView = rootView.findViewById(R.id.adView);

        // The banner request registers two test device IDs; those devices receive test ads instead
        // of live ones.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF")
                .build();


        // None of these callbacks changes behaviour; onAdOpened only calls the base method.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {

            }
        });
        // The banner load starts after its listener is attached, so the listener is in place for
        // every callback from this request.
        mAdView.loadAd(adRequest);

        return rootView;
    }


    /**
     * The isLoaded check guards show() so it runs only once an ad is ready; when called from
     * onAdLoaded this check already holds.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }

    /**
     * Opens the string_playstore resource as a VIEW intent, and the system picks the app that
     * handles that link.
     */
    private void rateTheApp() {
        Intent intentPlaystore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.string_playstore)));
        startActivity(intentPlaystore);
    }

    /**
     * Same pattern as rateTheApp, but with the string_privacy resource.
     */
    private void privacyTheApp() {
        Intent intentPrivacy = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.string_privacy)));
        startActivity(intentPrivacy);
    }

    /**
     * Shares the string_share text through a system chooser titled "Complete action using..".
     */
    private void shareApplication() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.string_share));
        startActivity(Intent.createChooser(sharingIntent, "Complete action using.."));

    }

    /**
     * SENDTO with a mailto: URI keeps the chooser to email apps, and the subject and body are
     * filled in beforehand.
     */
    private void bugReport() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getResources().getString(R.string.contact_email)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us - Whats web");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback - ");
        startActivity(Intent.createChooser(emailIntent, "Contact Us"));
    }

    /**
     * The listener is checked for null because onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops callbacks to a host activity that is no longer attached.
        mListener = null;
    }

    /**
     * Callback a host can implement to receive a URI from this fragment through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
