/*
 * The constructor creates and attaches one TextView, and setNativeAd only replaces that view's
 * text, so repeated calls reuse the same child.
 */
package com.telsara.tool.sticker.admobads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds a native ad in a layout and shows its headline.
 */
public class TemplateView extends FrameLayout {

    private TextView headlineView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        addView(headlineView);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only the headline is read from the ad; no other asset is shown.
        headlineView.setText(nativeAd.getHeadline());
    }
}
