/*
 * Clickable span for the guide's terms link: a tap fires an ACTION_VIEW intent for a web page, and
 * the text is drawn underlined in black_999999.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bririfen.clean.security.android.boost.R;

final class GuideTermsLinkSpan extends ClickableSpan {
	final GuideActivity activity;

	GuideTermsLinkSpan(GuideActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View widget) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, 
                Uri.parse("http://www.appsite.example/privacy.html"));
            activity.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        // super is not called, so this color replaces the default link color of ClickableSpan.
        ds.setColor(activity.getResources().getColor(R.color.black_999999));
    }
}
