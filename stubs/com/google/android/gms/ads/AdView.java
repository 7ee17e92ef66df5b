// Stand-in for the ads SDK's banner view, which no registry here serves: an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service here: no ad is loaded, so the listener is never told of one. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Ignored in this stub; the SDK keeps and calls this listener.
     */
    public void setAdListener(AdListener listener) {
    }
}
