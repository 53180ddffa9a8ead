/*
 * Turns a stretch of text in AboutUsActivity into an underlined link, coloured from the app's
 * resources, that opens a fixed web page through an ACTION_VIEW intent.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bririfen.clean.security.android.boost.R;

final class AboutUsPrivacyLinkSpan extends ClickableSpan {
    final AboutUsActivity activity;

    AboutUsPrivacyLinkSpan(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // If no app can handle the intent, the exception is caught and the tap does nothing.
        try {
            String url = "http://www.sample-app.example/privacy.html";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        ds.setColor(activity.getResources().getColor(R.color.black_999999));
    }
}
