// Stand-in for the Google Mobile Ads banner AdView: an empty view that layouts can inflate; no ad
// service is reachable here, so loadAd never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Real AdView extends ViewGroup through BaseAdView.
 */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
