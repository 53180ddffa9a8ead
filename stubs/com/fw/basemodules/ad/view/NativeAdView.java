// Stand-in for the maker's native-ad view (com.fw.basemodules.ad.view.NativeAdView): a plain
// FrameLayout holding whatever children its layout gives it. No ad ever loads, so the setters are
// never handed one and bind nothing.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fw.basemodules.ad.transferflows.TransferFlowAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeAdView extends FrameLayout {
    public View backgroundView;
    public TextView actionButton;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundView = this;
        actionButton = new TextView(context);
    }

    public void setNativeAdFacebook(com.facebook.ads.NativeAd ad, int slot, String adId) {
    }

    public void setNativeAdAdMobForApp(NativeAppInstallAd ad) {
    }

    public void setNativeAdAdMobForContent(NativeContentAd ad) {
    }

    public void setNativeAdTransferFlows(TransferFlowAd ad) {
    }
}
