/*
 * Keeps a pending install referrer in the default prefs until its upload succeeds. Success removes
 * INSTALL_REFERRER; failure stores it again so a later sendReferrer call with no referrer can
 * resend it.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.SharedPreferences;

final class ReferrerPrefsCallback
        implements ReferrerUtil.ReferrerCallback
{
    final SharedPreferences prefs;
    final String referrer;

    ReferrerPrefsCallback(SharedPreferences prefs, String referrer)
    {
        this.prefs = prefs;
        this.referrer = referrer;
    }

    @Override
    public final void onSuccess()
    {
        prefs.edit().remove("INSTALL_REFERRER").apply();
    }

    @Override
    public final void onFailure()
    {
        prefs.edit().putString("INSTALL_REFERRER", referrer).apply();
    }
}
