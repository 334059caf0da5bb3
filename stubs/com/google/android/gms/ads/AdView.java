// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain view that the
// layout places where the banner goes; it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request; the real AdView loads a banner here.
     */
    public void loadAd(AdRequest request) {
    }
}
