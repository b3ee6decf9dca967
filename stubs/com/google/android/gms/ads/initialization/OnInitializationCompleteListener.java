/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: a
 * plain local stand-in with only the members that the app calls, in which every ad loads.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
