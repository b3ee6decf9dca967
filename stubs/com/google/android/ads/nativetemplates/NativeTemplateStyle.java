/*
 * Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), which no
 * registry here serves: a plain local stand-in with only the members that the app calls.
 */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
