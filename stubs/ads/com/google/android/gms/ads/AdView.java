package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view (no ads library is served here): an empty view that
 * takes a request and shows no ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows no ad here; the real AdView fetches and displays one.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
