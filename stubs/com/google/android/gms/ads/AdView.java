/*
 * Stand-in for the ad service's banner: this project shows no real ads. Loading completes later on
 * the main looper, shows a plain block and reports onAdLoaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Ignores the request, and no load ever fails, unlike the real banner.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(255, 193, 7));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
