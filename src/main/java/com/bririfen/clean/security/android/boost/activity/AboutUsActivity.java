/*
 * Builds an about screen with a toolbar whose back icon closes the activity, the app name with a
 * fixed version suffix, a feedback row, and one sentence where the terms and privacy labels become
 * separate tappable spans. All views are wired once in onCreate. The options menu is cleared so
 * that only the navigation icon acts.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

public class AboutUsActivity extends BaseActivity {
    private Toolbar toolbar;
	private TextView versionView;
	private View feedbackView;
	private TextView termsPrivacyView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.about_about_us_text));
        
		termsPrivacyView = (TextView) findViewById(R.id.id_terms_privacy);
		
		versionView = (TextView) findViewById(R.id.version);
		versionView.setText(getString(R.string.app_name) + " V1.1.1.2");
		feedbackView = findViewById(R.id.feedback);
		feedbackView.setOnClickListener(new AboutUsFeedbackClickListener(this));
		
		try {
			
			// Both labels are formatted into terms_and_privacy and then located in the result.
			final TextView tv = this.termsPrivacyView;
			final String termsLabel = getString(R.string.terms);
			final String privacyLabel = getString(R.string.privacy);
			final String val = getString(R.string.terms_and_privacy,
					termsLabel, privacyLabel);

			// indexOf finds only the first match, so a label that also occurs earlier in the
			// sentence gets its span on that earlier text. A label missing from the sentence gives
			// -1, and setSpan then throws; the catch leaves the view without its text.
			int termsIndex = val.indexOf(termsLabel);
			int privacyIndex = val.indexOf(privacyLabel);

			final SpannableString s = new SpannableString(val);

			final TermsClickableSpan t = new TermsClickableSpan(this);
			final AboutUsPrivacyLinkSpan p = new AboutUsPrivacyLinkSpan(this);

			// With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not added to
			// it.
			s.setSpan(t, termsIndex,
					termsIndex + termsLabel.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			s.setSpan(p, privacyIndex, privacyIndex + privacyLabel.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv.setText(s);
			// Taps on the spans are only delivered while LinkMovementMethod is set on the view.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			// A transparent highlight stops a pressed span from painting a coloured background.
			tv.setHighlightColor(Color.TRANSPARENT);

		} catch (Exception e) {
		}
		
		
    }
    
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	            // The toolbar's navigation icon reports itself as android.R.id.home.
	            case android.R.id.home:
	                this.finish();
	                return true;
	            default:
	                return super.onOptionsItemSelected(item);
	        }
	    }
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
              // Clearing the menu and returning true shows the menu with no items.
              menu.clear();
	        return true;
	    }
    
}
