// Stand-in for Facebook Audience Network 4.x (com.facebook.ads.NativeAd): no native ad ever loads,
// so it has no content and registers no views.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * There is no constructor or loadAd here, and every getter gives false or null, while the library
 * loads content for a placement id.
 */
public class NativeAd implements Ad {

    /** An ad image (icon or cover). */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
    }
}
