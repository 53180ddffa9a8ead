/*
 * Shows an about screen with the app name and a fixed version label, a feedback entry and a
 * terms-and-privacy line whose two words are clickable links. onCreate binds the views, wires the
 * feedback click and passes the terms TextView to setupTermsText, while the toolbar's back icon
 * finishes the activity and the options menu is kept empty.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.fw.basemodules.helper.AppInfo;

public class SheepAbout extends BaseActivity {

    private Toolbar toolbar;
    private View feedbackView;
    private TextView termsText;
    private TextView versionText;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        // toolbar
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(
                getString(R.string.about_about_us_text));
        termsText = (TextView) findViewById(R.id.id_terms_privacy);
        versionText = (TextView) findViewById(R.id.version);
        // The version label is a literal appended after the app name, not read from the package.
        versionText.setText(getString(R.string.app_name)+" V"+"1.1.4.1");
        feedbackView = findViewById(R.id.feedback);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The subject is the formatted feedback subject followed by device details in
                // parentheses, in the form BRAND MODEL_RELEASE_VERSIONNAME.
                AppUtils.sendFeedback(SheepAbout.this, getString(R.string.feedback_email_subject,
                        AppInfo.getLabel(SheepAbout.this)) + "(" + android.os.Build.BRAND + " " + android.os.Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + AppUtils.getVersionName(SheepAbout.this) + ")");
            }
        });
        setupTermsText(termsText);
    }

    /**
     * Fills the terms_and_privacy format with the two words, then locates each word with indexOf
     * to place its span. indexOf finds the first occurrence, so a word that also appears earlier
     * in the sentence gets its span there.
     */
    private void setupTermsText(TextView textView) {
        try {
            final String terms = getString(R.string.terms);
            String privacy = getString(R.string.privacy);
            String text = getString(R.string.terms_and_privacy, terms, privacy);
            // If a word is missing, indexOf returns -1, setSpan throws and the outer catch leaves
            // the TextView with its layout text.
            int startTerms = text.indexOf(terms);
            int startPrivacy = text.indexOf(privacy);
            // Each span opens its page through an ACTION_VIEW intent, ignoring any launch failure,
            // and draws itself underlined in the black_999999 color.
            ClickableSpan termsSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Intent data = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://www.phonetool.example/privacy.html"));
                        startActivity(data);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.black_999999));
                }
            };
            ClickableSpan privacySpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    try {
                        Intent data = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://www.phonetool.example/privacy.html"));
                        startActivity(data);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.black_999999));
                }
            };
            SpannableString ss = new SpannableString(text);
            ss.setSpan(termsSpan, startTerms, startTerms + terms.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(privacySpan, startPrivacy,
                    startPrivacy + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            // LinkMovementMethod delivers taps to the ClickableSpans; without it the spans only
            // draw. Highlight color 0 makes a tapped span show no highlight.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(0);
        } catch (Exception e) {
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu leaves no toolbar items, so home, handled above, is the only option
        // that acts.
        menu.clear();
        return true;
    }

}
