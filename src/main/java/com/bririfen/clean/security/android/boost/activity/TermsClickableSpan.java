package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bririfen.clean.security.android.boost.R;

/**
 * Clickable span for the About screen. It opens a fixed web address through an ACTION_VIEW intent
 * and draws its text underlined in the black_999999 colour.
 */
final class TermsClickableSpan
        extends ClickableSpan {
    final AboutUsActivity activity;

    TermsClickableSpan(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // If no app can handle the intent, or it fails in any other way, the exception is
        // swallowed and the click does nothing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.app-vendor.example/privacy.html"));
            activity.startActivity(intent);
        }
        catch(Exception e) {
        }
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(true);
        // Sets the colour on the paint passed in for each draw, replacing the default link colour.
        paint.setColor(activity.getResources().getColor(R.color.black_999999));
    }
}
