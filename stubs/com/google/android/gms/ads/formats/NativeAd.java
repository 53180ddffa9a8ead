// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAd): the type of an AdMob
// native ad. No ad ever loads, so no instance exists.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
