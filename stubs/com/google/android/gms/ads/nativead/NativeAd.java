/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: a
 * plain local stand-in with only the members that the app calls, in which every ad loads.
 */
package com.google.android.gms.ads.nativead;

/**
 * Holds no headline, images or other assets, unlike the real ad.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
