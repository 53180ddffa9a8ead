/*
 * Runs the start screen: it shows two checkboxes (both start checked) and a terms/privacy sentence
 * with two clickable spans. When the stored flag SP_FIRST_TIME_INSTALL_LAUNCHER is true, it either
 * opens MainActivity at once, depending on installed packages and the device language, or goes the
 * splash way. The splash way loads an interstitial from the first type-1 ad placement, fades in
 * the top views over one second and posts hideGuideRunnable three seconds later. Install and
 * analytics tracking start on every create. openMainActivity sets launched, so onDestroy reports
 * an exit only when the screen closes without opening the main screen. onDestroy also releases the
 * ad and the pending runnable.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.facebook.ads.InterstitialAd;
import com.fw.basemodules.ad.config.AdLoader;
import com.fw.basemodules.ad.config.AdPlacement;
import com.fw.basemodules.ad.config.AdResult;
import com.fw.basemodules.util.NetworkUtils;
import com.tracking.InstallTracker;

import java.util.List;
import java.util.Locale;

public class GuideActivity extends Activity {
  SharedPreferences preferences;
  boolean termsChecked;
  boolean lockChecked;
  private View bottomLayout;
  View fileTopView;
  View appNameView;
  private int translationDistance;
  /**
   * Set only by openMainActivity before finish, and read in onDestroy.
   */
  private boolean launched;
  InterstitialAd interstitialAd;
  Handler handler;
  boolean isOpening;
  /**
   * Created once, so the same instance that is posted can later be removed in onDestroy.
   */
  Runnable hideGuideRunnable;
  
  public GuideActivity() {
    this.isOpening = false;
    this.termsChecked = false;
    this.lockChecked = false;
    this.hideGuideRunnable = new GuideNextRunnable(this);
  }
  
  @Override
  public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    this.setContentView(R.layout.activity_guide_infos);
    this.bottomLayout = this.findViewById(R.id.bottom_layout);
    this.fileTopView = this.findViewById(R.id.file_top_view);
    this.appNameView = this.findViewById(R.id.app_name);
    final View viewById = this.findViewById(R.id.guide_start_btn_layout);
    this.translationDistance = this.getResources().getDimensionPixelSize(R.dimen.guide_file_translation_distance);
    this.findViewById(R.id.id_terms_privacy_layout);
    final ImageView imageView = (ImageView)this.findViewById(R.id.checkbox);
    this.findViewById(R.id.id_smart_lock_layout);
    final ImageView imageView2 = (ImageView)this.findViewById(R.id.lock_checkbox);
    this.bottomLayout.setOnClickListener(new GuideStartClickListener(this));
    // Both options start checked on every create, whatever was chosen before.
    this.termsChecked = true;
    imageView.setImageResource(this.termsChecked ? R.drawable.ic_guide_checkbox_selected : R.drawable.ic_guide_checkbox_normal);
    imageView.setOnClickListener(new GuideTermsCheckListener(this, imageView, viewById));
    this.lockChecked = true;
    imageView2.setImageResource(this.lockChecked ? R.drawable.ic_guide_checkbox_selected : R.drawable.ic_guide_checkbox_normal);
    imageView2.setOnClickListener(new GuideLockCheckListener(this, imageView2));
    try {
      final TextView textView = (TextView)this.findViewById(R.id.id_terms_privacy);
      final String termsLabel = this.getString(R.string.terms);
      final String privacyLabel = this.getString(R.string.privacy);
      final String message = this.getString(R.string.guide_terms_privacy, new Object[] { termsLabel, privacyLabel });
      // indexOf finds the first match. If a label is absent it returns -1, setSpan throws, and the
      // catch below leaves the text view as inflated.
      final int termsIndex = message.indexOf(termsLabel);
      final int privacyIndex = message.indexOf(privacyLabel);
      final SpannableString text = new SpannableString(message);
      final GuideTermsLinkSpan termsSpan = new GuideTermsLinkSpan(this);
      final GuidePrivacyLinkSpan privacySpan = new GuidePrivacyLinkSpan(this);
      // Text typed at the span edges is not linked.
      text.setSpan(termsSpan, termsIndex, termsLabel.length() + termsIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      text.setSpan(privacySpan, privacyIndex, privacyLabel.length() + privacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(text);
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      // A highlight color of 0 is fully transparent, so tapping a link shows no highlight.
      textView.setHighlightColor(0);
    }
    catch (Exception ex) {}
    EventTracker.trackEvent(this, "startpage", "-");
    this.preferences = this.getSharedPreferences("aos", Context.MODE_PRIVATE);
    // When the flag is absent, the default false skips the whole branch.
    final boolean firstTimeInstall = this.preferences.getBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", false);
    if (firstTimeInstall) {
      int n;
      if (NetworkUtils.isAppInstalled(this, "com.faccbook.orca")) {
        n = 0;
      }
      else {
        final Locale default1 = Locale.getDefault();
        if (!NetworkUtils.isAppInstalled(this, "com.tencent.mobileqq") && !NetworkUtils.isAppInstalled(this, "com.tencent.mm") && !NetworkUtils.isAppInstalled(this, "com.baidu.lbs.waimai") && !default1.getLanguage().equalsIgnoreCase("zh")) {
          n = 0;
        }
        else {
          n = 1;
        }
      }
      // A non-zero n goes straight to the main screen, with no ad and no splash animation.
      if (n != 0) {
        this.openMainActivity();
      }
      else {
        final AdResult adResult = AdLoader.getAdResult(this, 20, null);
        String placementId = null;
        // first placement of type 1 supplies the interstitial id
        if (adResult != null && adResult.items != null) {
          search:
          for (final AdResult.AdResultItem item : (List<AdResult.AdResultItem>)adResult.items) {
            for (final Object entry : item.placements) {
              final AdPlacement placement = (AdPlacement)entry;
              if (placement.type == 1) {
                placementId = placement.placementId;
                break search;
              }
            }
          }
        }
        // With no type-1 placement, no ad loads, but the splash below still runs.
        if (!TextUtils.isEmpty(placementId)) {
          this.interstitialAd = new InterstitialAd(this, placementId);
          this.interstitialAd.setAdListener(new GuideAdListener(this, placementId));
          this.interstitialAd.loadAd();
        }
        // Only the top view and the app name are faded back in below; the bottom layout is left
        // invisible here.
        this.bottomLayout.setVisibility(View.INVISIBLE);
        this.fileTopView.setVisibility(View.INVISIBLE);
        this.appNameView.setVisibility(View.INVISIBLE);
        (this.handler = new Handler()).postDelayed(this.hideGuideRunnable, 3000L);
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.fileTopView, "alpha", new float[] { 0.0f, 1.0f });
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.appNameView, "alpha", new float[] { 0.0f, 1.0f });
        final AnimatorSet set = new AnimatorSet();
        // Each playTogether call adds one animator, so both fades run together for 1000 ms.
        set.playTogether(ofFloat);
        set.playTogether(ofFloat2);
        set.setDuration(1000L);
        set.addListener(new GuideAnimatorListener(this));
        set.start();
      }
    }
    // Runs on every create, on both branches above.
    InstallTracker.setDevKey("YOUR_DEV_KEY");
    InstallTracker.start(this);
    final AnalyticsTracker instance = AnalyticsTracker.getInstance(this);
    if (AnalyticsTracker.needsReach()) {
      instance.trackReach();
    }
    instance.trackLabel("login");
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (!this.launched) {
      EventTracker.trackExit(this);
    }
    if (this.interstitialAd != null) {
      // The listener is cleared before destroy so no ad callback reaches the finished activity.
      this.interstitialAd.setAdListener(null);
      this.interstitialAd.destroy();
    }
    if (this.handler != null) {
      this.handler.removeCallbacks(this.hideGuideRunnable);
    }
  }
  
  /**
   * Sets launched before finishing, so onDestroy skips the exit event.
   */
  final void openMainActivity() {
    final Intent intent = new Intent();
    intent.setClass(this, MainActivity.class);
    this.startActivity(intent);
    this.launched = true;
    this.finish();
  }
}
