/*
 * Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), which no
 * registry here serves: a plain local stand-in with only the members that the app calls.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/** Shows the word "Ad" once it is given an ad. */
public class TemplateView extends TextView {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The styles are ignored in this stub, unlike the real template, which applies them to its
     * views.
     */
    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * This stub only shows the word Ad and reads nothing from the ad, while the real template
     * fills its headline, icon and other views from it.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setText("Ad");
    }
}
