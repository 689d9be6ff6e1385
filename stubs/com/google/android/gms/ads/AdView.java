// Stand-in for Google's ad SDK, which no registry here serves (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner view, which no registry here serves: it fetches nothing, and
 * once an ad is loaded it shows a plain placeholder banner that reads as an ad.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest request) {
        setText("Advertisement");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    /** No request is ever in flight: loadAd shows the placeholder at once. */
    public boolean isLoading() {
        return false;
    }

    /**
     * Empty in this stub, whereas the ad SDK's pause stops the banner's extra processing until
     * resume is called.
     */
    public void pause() { }

    public void resume() { }

    public void destroy() {
        setText(null);
        setBackground(null);
    }
}
