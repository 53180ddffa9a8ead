/*
 * Shows the result screen that follows a junk clean, boost, CPU cooling or notification clean.
 * onCreate reads the freed amount and the source page from the launching Intent and picks a layout
 * from the ad config for that source's placement. It then starts a chain of animations: the rocket
 * flies in, the stars fly in, and the cleaned-size text fades in. The fade-in's end posts
 * showResult(0), which fades in a list of suggested features built by buildEntries and drawn by
 * FunctionAdapter. Native and interstitial ad callbacks refresh that adapter, and onDestroy
 * cancels animators, posts a finish event and releases the ad loaders.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import com.bririfen.clean.security.android.boost.activity.BoostActivity;
import com.bririfen.clean.security.android.boost.activity.LargeFilesActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.event.BoostFinishEvent;
import com.bririfen.clean.security.android.boost.event.CoolerFinishEvent;
import com.bririfen.clean.security.android.boost.view.FinishFullScreenAd;
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.util.AdLoadTask;
import com.bririfen.clean.security.android.boost.dialog.AppDialogManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.config.AdConfigStore;
import com.fw.basemodules.ad.config.AdError2;
import com.fw.basemodules.ad.core.AdEventListener;
import com.fw.basemodules.ad.core.AdLoader;
import com.fw.basemodules.ad.core.AdResponse;
import com.fw.basemodules.ad.core.NativeAdResponse;
import com.fw.basemodules.ad.display.InterstitialAdLoader;
import com.fw.basemodules.ad.traffic.LexusAFSS11;
import com.fw.basemodules.ad.traffic.LexusAFSS2;
import com.fw.basemodules.ad.traffic.LexusAFSS3;
import com.fw.basemodules.ad.traffic.LexusAFSS4;
import com.fw.basemodules.ad.traffic.LexusAFSS5;
import com.fw.basemodules.ad.traffic.LexusAFSS6;
import com.fw.basemodules.ad.traffic.LexusAFSS7;
import com.fw.basemodules.ad.traffic.TrafficAd;
import com.fw.basemodules.charging.ChargingPrefs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import de.greenrobot.event.EventBus;

public class HorseBtF extends BaseActivity {

    /**
     * Amount reported by the finished task, read from TOTAL_BOOSTED_MEMORY. For
     * PAGE_NOTIFICATION_CLEAN it is shown as a plain count. For the other sources it is split by
     * AppUtils.formatSizeParts into a number and a unit. Zero or less switches every text to the
     * "nothing to report" wording.
     */
    long totalBoostedMemory;
    /**
     * Layout chosen in onCreate; the same value later decides which of the ad view fields gets
     * bound to R.id.ad_layout.
     */
    private int layoutResId;
    private Toolbar toolbar;
    private LayoutInflater inflater;
    private LinearLayout headerContainer;
    ListView completeListView;
    LinearLayout completeLayout;
    TextView sizeText;
    TextView tipText;
    /**
     * Rows built by buildEntries when showResult(0) runs; the row count also shrinks the height
     * given to completeLayout.
     */
    List<FunctionEntry> entries;
    /**
     * Stays null until the panel fade-in starts, so ad callbacks that arrive earlier only store
     * their ad and skip the refresh.
     */
    FunctionAdapter adapter;
    /**
     * Source page key from PAGE_FROM; it drives the placement, the title, the texts, the list rows
     * and the event posted in onDestroy.
     */
    String pageFrom;
    /**
     * Bound only when the default layout activity_boost_finish_new is used; showResult(2) needs it
     * and does nothing without it.
     */
    FinishFullScreenAd chargeAdView;
    private LexusAFSS2 adView2;
    private LexusAFSS3 adView3;
    private LexusAFSS4 adView4;
    private LexusAFSS5 adView5;
    private LexusAFSS6 adView6;
    private LexusAFSS7 adView7;
    LexusAFSS11 adView11;
    ImageView adFlagImage;
    /**
     * Ad placement for this source, passed to AdConfigStore.getConfig in onCreate and to
     * adManager.release in onDestroy.
     */
    private int adPosition;
    /**
     * Shared loader for the native ad of placement 36; adListener receives its results, and it is
     * only set when loadAds passes its checks.
     */
    private AdLoader adManager;
    /**
     * Loader for placement 37; the adapter's type 10 row asks it to draw into its container.
     */
    private InterstitialAdLoader interstitialLoader;
    ImageView adCloseButton;

    View boostCompleteLayout;
    ImageView rocketImage;
    ImageView star1;
    ImageView star2;
    ImageView star3;
    View cleanedSizeInfo;
    TextView cleanedSizeText;
    TextView cleanedInfoSummary;

    /**
     * Rocket width in pixels, also used to place the three stars around the rocket in
     * playStarsFlyIn.
     */
    int rocketWidth;
    /**
     * Horizontal distance the rocket starts from, computed as half of screen width plus rocket
     * width.
     */
    private int rocketTargetX;
    /**
     * Vertical offset the rocket starts from before the fly-in brings it to zero.
     */
    private int rocketTransY;
    ObjectAnimator rocketAnimator;
    ObjectAnimator starAnimator;
    ObjectAnimator panelAlphaAnimator;
    AnimatorSet rocketSetAnimator;
    AdLoadTask adLoadTask;

    private String defaultText = "";
    /**
     * Read from IS_DIRECT_FINISH only when PAGE_FROM is present. When true, a cooler run with
     * nothing reported shows "cooling completed" instead of the 60 second wait tip.
     */
    boolean directFinish = false;
    boolean unusedFlag = false;
    /**
     * Set as soon as showResult runs, whatever the mode.
     */
    boolean cleanDone = false;

    /**
     * Ad view slid in by showResult(1); animationListener re-lays it out when the slide ends.
     */
    TrafficAd adContainer = null;

    private NativeAd nativeAd;
    /**
     * Latest native ad from placement 36, set by adListener and drawn only by the list row at
     * position 0.
     */
    private NativeAd whirlNativeAd;
    /**
     * True once the row at position 0 has bound whirlNativeAd. adListener resets it when a new ad
     * arrives, so the row binds again on the next refresh.
     */
    private boolean whirlAdLoaded = false;
    /**
     * True once any non-first native row or the interstitial row has shown an ad, so at most one
     * of them shows an ad.
     */
    boolean fallbackAdShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations turns off the window transition, so the rocket animation
        // is the first motion the user sees.
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        // Maps the source page to a placement id. For example, PAGE_BOOST gives 10 and an
        // unrecognised key gives 9. When the Intent has no PAGE_FROM, adPosition keeps its default
        // of 0 and directFinish stays false.
        Intent intent = getIntent();
        if (intent != null) {
            totalBoostedMemory = intent.getLongExtra("TOTAL_BOOSTED_MEMORY", 0);
            pageFrom = intent.getStringExtra("PAGE_FROM");

            if (pageFrom != null) {
                switch (pageFrom) {
                    case "PAGE_HOME":
                        adPosition = 1;
                        break;
                    case "PAGE_CLEAN":
                        adPosition = 9;
                        break;
                    case "PAGE_BOOST":
                        adPosition = 10;
                        break;
                    case "PAGE_NOTIFICATION_CLEAN":
                        adPosition = 17;
                        break;
                    case "PAGE_COOLER":
                        adPosition = 29;
                        break;
                    default:
                        adPosition = 9;
                        break;
                }

                directFinish = intent.getBooleanExtra("IS_DIRECT_FINISH", false);
            }

        } else {
            // Without an Intent the placement falls back to 9, the same as an unknown source.
            adPosition = 9;
        }

        // The default layout stays in place when ads are removed, no config or slot exists, or the
        // first slot's style is not listed below (for example 8).
        layoutResId = R.layout.activity_boost_finish_new;
        if (!AppUtils.isAdRemoved(this)) {
            // Only the first slot of the placement's config is consulted; later slots never affect
            // the layout.
            AdError2 adResp = AdConfigStore.getConfig(this, adPosition, null);
            if (adResp != null && adResp.slots != null && adResp.slots.size() > 0) {
                AdError2.Slot item = adResp.slots.get(0);
                if (item != null) {
                    // the first slot's style picks the finish page layout
                    switch (item.style) {
                        case 1:
                            layoutResId = R.layout.activity_boost_finish_new;
                            break;
                        case 2:
                            layoutResId = R.layout.activity_boost_finish_new2;
                            break;
                        case 3:
                            layoutResId = R.layout.activity_boost_finish_new3;
                            break;
                        case 4:
                            layoutResId = R.layout.activity_boost_finish_new4;
                            break;
                        case 5:
                            layoutResId = R.layout.activity_boost_finish_new5;
                            break;
                        case 6:
                            layoutResId = R.layout.activity_boost_finish_new6;
                            break;
                        case 7:
                            layoutResId = R.layout.activity_boost_finish_new7;
                            break;
                        case 11:
                            layoutResId = R.layout.activity_boost_finish_new11;
                            break;
                    }
                }
            }

            // A cooler source always uses layout 11 while ads are not removed, overriding the
            // style picked above.
            if ("PAGE_COOLER".equalsIgnoreCase(pageFrom)) {
                layoutResId = R.layout.activity_boost_finish_new11;
            }

        }

        // Must run only after the layout is final, because every findViewById below depends on
        // which layout was inflated.
        setContentView(layoutResId);
        inflater = LayoutInflater.from(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(com.bririfen.clean.security.android.boost.R.drawable.actionbar_back);

        // Picks the toolbar title per source; PAGE_HOME and unknown keys share the phone boost
        // title.
        switch (pageFrom) {
            case "PAGE_COOLER":
                setTitle(getString(com.bririfen.clean.security.android.boost.R.string.cpu_cooler));
                break;
            case "PAGE_CLEAN":
                setTitle(getString(com.bririfen.clean.security.android.boost.R.string.junk_clean));
                break;
            case "PAGE_BOOST":
                setTitle(getString(com.bririfen.clean.security.android.boost.R.string.phone_boost));
                break;
            case "PAGE_NOTIFICATION_CLEAN":
                setTitle(R.string.notification_cleaner);
                break;
            case "PAGE_HOME":
                setTitle(getString(R.string.phone_boost));
                break;
            default:
                setTitle(getString(com.bririfen.clean.security.android.boost.R.string.phone_boost));
                break;
        }

        // Views shared by every layout variant; the list and the panel stay unused until
        // showResult(0) fills them.
        completeListView = (ListView) findViewById(R.id.clean_complete_lv);
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        completeLayout = (LinearLayout) findViewById(R.id.id_clean_complete_layout);
        sizeText = (TextView) findViewById(R.id.clean_files_size);
        tipText = (TextView) findViewById(R.id.clean_complete_tip);


        g.a.f_2.a(this.completeListView).a(this.headerContainer).b().a();

        this.adFlagImage = (ImageView) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_flag_img);

        // Binds only the ad view whose class matches the inflated layout; the other adView fields
        // stay null.
        if (layoutResId == R.layout.activity_boost_finish_new) {
            chargeAdView = (FinishFullScreenAd) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_layout);
        } else if (layoutResId == R.layout.activity_boost_finish_new2) {
            adView2 = (LexusAFSS2) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_layout);
        } else if (layoutResId == R.layout.activity_boost_finish_new3) {
            adView3 = (LexusAFSS3) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_layout);
        } else if (layoutResId == R.layout.activity_boost_finish_new4) {
            adView4 = (LexusAFSS4) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_layout);
        } else if (layoutResId == R.layout.activity_boost_finish_new5) {
            adView5 = (LexusAFSS5) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_layout);
        } else if (layoutResId == R.layout.activity_boost_finish_new6) {
            adView6 = (LexusAFSS6) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_layout);
        } else if (layoutResId == R.layout.activity_boost_finish_new7) {
            adView7 = (LexusAFSS7) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_layout);
        } else if (layoutResId == R.layout.activity_boost_finish_new11) {
            // Layout 11 also has a close button that hides both the ad view and the button itself.
            adView11 = (LexusAFSS11) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_layout);

            adCloseButton = (ImageView) findViewById(com.bririfen.clean.security.android.boost.R.id.ad_close);
            adCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adView11 != null) {
                        adView11.setVisibility(View.GONE);
                    }
                    adCloseButton.setVisibility(View.GONE);
                }
            });

        }


        boostCompleteLayout = findViewById(R.id.boost_complete_layout);
        rocketImage = (ImageView) findViewById(R.id.rocket);
        star1 = (ImageView) findViewById(R.id.star1);
        star2 = (ImageView) findViewById(R.id.star2);
        star3 = (ImageView) findViewById(R.id.star3);
        cleanedSizeInfo = findViewById(R.id.cleaned_size_info);
        cleanedSizeText = (TextView) findViewById(R.id.cleaned_size);
        cleanedInfoSummary = (TextView) findViewById(R.id.cleaned_info_summary);
        // Rocket geometry in pixels. With a 1080 pixel wide screen and a 300 pixel rocket,
        // rocketTargetX is (1080 + 300) / 2 = 690. If the rocket sits centred with its left edge
        // at 390, a start offset of -690 puts its right edge exactly at the screen's left edge.
        rocketWidth = getResources().getDimensionPixelSize(R.dimen.complete_rocket_width);
        rocketTargetX = (getResources().getDisplayMetrics().widthPixels + rocketWidth) / 2;
        rocketTransY = getResources().getDimensionPixelSize(R.dimen.complete_rocket_trans_y);

        // Makes the rocket layout visible before the fly-in starts; showResult hides it again.
        boostCompleteLayout.setVisibility(View.VISIBLE);
        // Fly-in lasting 500 ms. The rocket slides from off screen to -50 px in X, drops its Y
        // offset and untwists from 100 degrees on both axes, all with an accelerating curve.
        AnimatorSet animatorSet = new AnimatorSet();
        // The X end value of -50 is exactly where playRocketDrift starts, so the rocket does not
        // jump between the two animations.
        ObjectAnimator hideAnimator1 = ObjectAnimator.ofFloat(rocketImage, "translationX", -rocketTargetX, -50);
        ObjectAnimator hideAnimator2 = ObjectAnimator.ofFloat(rocketImage, "translationY", rocketTransY, 0);
        ObjectAnimator hideAnimator3 = ObjectAnimator.ofFloat(rocketImage, "rotationY", 100, 0);
        ObjectAnimator hideAnimator4 = ObjectAnimator.ofFloat(rocketImage, "rotationX", 100, 0);

        // Only the end callback acts: it starts the stars and the slow rocket drift together,
        // which continues the chain toward showResult.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playStarsFlyIn();
                playRocketDrift();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // playTogether runs the four property animators in parallel under the set's 500 ms
        // duration and interpolator.
        animatorSet.playTogether(hideAnimator1, hideAnimator2, hideAnimator3, hideAnimator4);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();

        // Records a clean with its amount only for clean and boost sources that report something;
        // cooler, home and notification runs are not counted.
        if (totalBoostedMemory > 0
                && (pageFrom.equalsIgnoreCase("PAGE_CLEAN")
                || pageFrom.equalsIgnoreCase("PAGE_BOOST"))) {
            AppDialogManager.create(this);
            AppDialogManager.recordCleanTimes(this, totalBoostedMemory);
        }

        // Runs last, after the view setup. Any ad that loads before the list exists is stored and
        // drawn once the adapter is built.
        loadAds();
    }

    /**
     * Posts showResult(0) to a Handler on the current thread's looper with no delay. The result
     * panel is therefore built after the fade-in listener that calls this has returned, not inside
     * it.
     */
    private void postShowResult() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showResult(0);
            }
        }, 0);
    }

    // mode 1 slides in the traffic ad, mode 0 shows the function list, mode 2 shows the charge guide
    private void showResult(int mode) {
        // Every mode first hides the rocket screen and stops any view animation still running on
        // the size text.
        boostCompleteLayout.setVisibility(View.GONE);
        cleanedSizeText.clearAnimation();
        cleanDone = true;
        // Mode 1 slides adContainer up over 600 ms; animationListener requests a layout of it at
        // the end.
        if (mode == 1) {
            View adView = (View) adContainer;
            YoYo.AnimationComposer composer = YoYo.with(Techniques.SlideInUp);
            composer.duration(600L);
            YoYo.AnimationComposer listenedComposer = composer.withListener(animationListener);
            listenedComposer.interpolate(new AccelerateDecelerateInterpolator());
            listenedComposer.playOn(adView);
        } else if (mode == 0) {
            // Mode 0 builds the rows first, because their count is needed for the panel height
            // below.
            entries = buildEntries();
            completeLayout.setVisibility(View.VISIBLE);
            if (totalBoostedMemory > 0) {
                // Notification counts use the singular string for exactly 1 and the plural string,
                // formatted with the number, for anything larger.
                if (pageFrom.equals("PAGE_NOTIFICATION_CLEAN")) {
                    if (totalBoostedMemory == 1) {
                        AppUtils.setHighlightText(this, sizeText, 1.0f, "1",
                                getString(R.string.bottom_sheet_list_title1), R.color.white);
                    } else {
                        AppUtils.setHighlightText(this, sizeText, 1.0f, "" + totalBoostedMemory,
                                getString(R.string.bottom_sheet_list_title2, String.valueOf(totalBoostedMemory)),
                                R.color.white);
                    }
                    tipText.setText(R.string.cleaned);
                } else {
                    // The number part is highlighted inside the full label. If formatSizeParts
                    // returned {"12.5", "MB"}, the label would be "12.5 MB" with "12.5"
                    // highlighted.
                    String[] sizeParts = AppUtils.formatSizeParts(totalBoostedMemory);
                    String sizeLabel = sizeParts[0] + " " + sizeParts[1];
                    AppUtils.setHighlightText(this, sizeText, 1.0f, sizeParts[0], sizeLabel, R.color.white);
                    if (pageFrom.equalsIgnoreCase("PAGE_CLEAN")) {
                        tipText.setText(R.string.cleaned);
                    } else {
                        tipText.setText(R.string.released);
                    }
                }
            } else {
                // With nothing reported the size view is removed and the tip may use two lines; an
                // unknown source leaves the tip text as the layout set it.
                sizeText.setVisibility(View.GONE);
                tipText.setMaxLines(2);
                switch (pageFrom) {
                    case "PAGE_CLEAN":
                        tipText.setText(R.string.junk_files_cleaned);
                        break;
                    case "PAGE_BOOST":
                    case "PAGE_HOME":
                        tipText.setText(R.string.process_clean_done_title2);
                        break;
                    case "PAGE_COOLER":
                        tipText.setText(R.string.cooling_completed);
                        break;
                    case "PAGE_NOTIFICATION_CLEAN":
                        tipText.setText(R.string.all_cleaned);
                        break;
                    default:
                        break;
                }
            }
            // The panel gets whatever height is left after the action bar, the rows, an 8 dp
            // margin and the status bar, but never less than minHeight. For example, 1920 - 150 -
            // 4 × 200 - 24 - 72 = 874 px is used as is. With 7 rows, 1920 - 150 - 1400 - 24 - 72 =
            // 274, so a 600 px minimum is used instead.
            int screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) completeLayout.getLayoutParams();
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            int layoutHeight = screenHeight - getResources().getDimensionPixelSize(R.dimen.actionbar_height)
                    - entries.size() * getResources().getDimensionPixelSize(R.dimen.boost_finish_entry_item_height)
                    - getResources().getDimensionPixelSize(R.dimen.margin_8)
                    - statusBarHeight;
            int minHeight = getResources().getDimensionPixelSize(R.dimen.guide_file_translation_distance);
            if (layoutHeight < minHeight) {
                params.height = minHeight;
            } else {
                params.height = layoutHeight;
            }
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            completeLayout.setLayoutParams(params);
            // Fades the panel in over one second and attaches the adapter when the fade starts.
            // From that point ad callbacks can refresh the list.
            panelAlphaAnimator = ObjectAnimator.ofFloat(completeLayout, "alpha", 0.0f, 1.0f);
            panelAlphaAnimator.setDuration(1000);
            panelAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    adapter = new FunctionAdapter(entries);
                    completeListView.setAdapter(adapter);
                }
            });
            panelAlphaAnimator.start();
        } else if (mode == 2 && chargeAdView != null) {
            chargeAdView.setVisibility(View.VISIBLE);
            adFlagImage.setVisibility(View.GONE);
            RelativeLayout rootLayout = (RelativeLayout) chargeAdView.findViewById(R.id.root_layout);
            ImageView adImage = (ImageView) chargeAdView.findViewById(R.id.ad_img);
            TextView adTitle = (TextView) chargeAdView.findViewById(R.id.ad_title);
            TextView adSummary = (TextView) chargeAdView.findViewById(R.id.ad_summary);
            TextView adAction = (TextView) chargeAdView.findViewById(R.id.ad_action);
            adImage.setImageResource(R.drawable.ic_finish_page_ad_charge);
            adTitle.setText(R.string.smart_lock);
            adSummary.setText(R.string.finish_ad_page_charge_summary);
            adAction.setText(R.string.ok);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChargingPrefs.setEnabled(getApplicationContext(), true);
                    startActivity(new Intent(HorseBtF.this, SheepSet.class));
                    finish();
                }
            });
            // The card slides up over 600 ms like the traffic ad in mode 1, but without a
            // listener.
            YoYo.AnimationComposer composer = YoYo.with(Techniques.SlideInUp);
            composer.duration(600L);
            composer.interpolate(new AccelerateDecelerateInterpolator());
            composer.playOn(chargeAdView);
            AnalyticsTracker.getInstance(this).trackEvent("lockscreen_guide", "clean_finish", "show");
        }
    }

    /**
     * Each star starts offset from its layout position around the rocket and travels back to zero
     * while turning a full circle. For example, with a 300 px rocket, a 60 px star1 and a 20 px
     * margin, star1 starts at X = (300 - 60) / 2 - 20 = 100 and Y = (300 - 60) / 2 = 120. Star1
     * turns backwards while stars 2 and 3 turn forwards.
     */
    private void playStarsFlyIn() {
        AnimatorSet animatorSet = new AnimatorSet();

        int star1TransX = (rocketWidth - getResources().getDimensionPixelSize(R.dimen.complete_star1_width)) / 2
                - getResources().getDimensionPixelSize(R.dimen.complete_star1_margin);
        int star1TransY = (rocketWidth - getResources().getDimensionPixelSize(R.dimen.complete_star1_width)) / 2;
        AnimatorSet star1Set = new AnimatorSet();
        star1Set.playTogether(ObjectAnimator.ofFloat(star1, "rotation", 0.0f, -360.0f),
                ObjectAnimator.ofFloat(star1, "translationX", star1TransX, 0.0f),
                ObjectAnimator.ofFloat(star1, "translationY", star1TransY, 0.0f));

        // Star2 starts to the left (negated X) and below; its Y offset adds a 5 dp margin to half
        // the size difference.
        int star2TransX = getResources().getDimensionPixelSize(R.dimen.complete_star2_margin)
                + (rocketWidth - getResources().getDimensionPixelSize(R.dimen.complete_star2_width)) / 2;
        int star2TransY = getResources().getDimensionPixelSize(R.dimen.margin_5)
                + (rocketWidth - getResources().getDimensionPixelSize(R.dimen.complete_star2_width)) / 2;
        AnimatorSet star2Set = new AnimatorSet();
        star2Set.playTogether(ObjectAnimator.ofFloat(star2, "rotation", 0.0f, 360.0f),
                ObjectAnimator.ofFloat(star2, "translationX", -star2TransX, 0.0f),
                ObjectAnimator.ofFloat(star2, "translationY", star2TransY, 0.0f));

        // Star3 starts left and above, using negated X and Y offsets that come from its top margin
        // minus the rocket's top margin.
        int star3TransX = getResources().getDimensionPixelSize(R.dimen.complete_star3_margin)
                + (rocketWidth - getResources().getDimensionPixelSize(R.dimen.complete_star2_width)) / 2;
        int star3TransY = getResources().getDimensionPixelSize(R.dimen.complete_star3_margin_top)
                - (rocketWidth - getResources().getDimensionPixelSize(R.dimen.complete_star3_width)) / 2
                - getResources().getDimensionPixelSize(R.dimen.complete_rocket_margin_top);
        AnimatorSet star3Set = new AnimatorSet();
        star3Set.playTogether(ObjectAnimator.ofFloat(star3, "rotation", 0.0f, 360.0f),
                ObjectAnimator.ofFloat(star3, "translationX", -star3TransX, 0.0f),
                ObjectAnimator.ofFloat(star3, "translationY", -star3TransY, 0.0f));

        // All three stars move together over 1 s at constant speed. At the end the looping
        // rotations start and the cleaned-size text begins to fade in.
        animatorSet.playTogether(star1Set, star2Set, star3Set);
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startStarsRotation();
                fadeInCleanedInfo();
            }
        });
        animatorSet.start();
    }

    /**
     * Slowly pushes the rocket from -50 px to its resting X over 4 s, running beside the star
     * animation.
     */
    private void playRocketDrift() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(rocketImage, "translationX", -50.0f, 0.0f));
        animatorSet.setDuration(4000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    /**
     * Fades in the cleaned-size block over 600 ms.
     */
    private void fadeInCleanedInfo() {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
        composer.duration(600L);
        // The texts are filled at the start of the fade so they are set before the block becomes
        // visible. The end of the fade is the last step of the chain and triggers showResult(0).
        composer.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                showCleanedInfo();
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                postShowResult();
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            }
        }).playOn(cleanedSizeInfo);
    }

    /**
     * Star1 uses the reverse rotation resource and the other two use the forward one; each loops
     * forever through playLoopAnimation.
     */
    private void startStarsRotation() {
        playLoopAnimation(star1, R.anim.snow_rotate_reverse_anim);
        playLoopAnimation(star2, R.anim.snow_rotate_anim);
        playLoopAnimation(star3, R.anim.snow_rotate_anim);
    }

    /**
     * Fills the block shown beside the rocket. It uses the same source-based wording as
     * showResult, but writes to cleanedSizeText and cleanedInfoSummary.
     */
    private void showCleanedInfo() {
        cleanedSizeInfo.setVisibility(View.VISIBLE);
        if (totalBoostedMemory > 0) {
            int summaryRes;
            // Picks the summary under the amount. An unrecognised source gets resource id 0.
            if (pageFrom.equalsIgnoreCase("PAGE_BOOST") || pageFrom.equalsIgnoreCase("PAGE_HOME")) {
                summaryRes = R.string.released;
            } else if (pageFrom.equalsIgnoreCase("PAGE_CLEAN")) {
                summaryRes = R.string.cleaned;
            } else if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
                summaryRes = R.string.cpu_cooler_waiting_tips;
            } else if (pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")) {
                summaryRes = R.string.cleaned;
            } else {
                summaryRes = 0;
            }
            cleanedInfoSummary.setText(summaryRes);
            if (cleanedSizeText.getVisibility() != View.VISIBLE) {
                cleanedSizeText.setVisibility(View.VISIBLE);
            }
            // Notification counts reuse the singular and plural strings. The tip text is also set
            // here, ahead of the result panel.
            if (pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")) {
                if (totalBoostedMemory == 1) {
                    AppUtils.setHighlightText(this, cleanedSizeText, 1.0f, "1",
                            getString(R.string.bottom_sheet_list_title1), R.color.white);
                } else {
                    AppUtils.setHighlightText(this, cleanedSizeText, 1.0f, "" + totalBoostedMemory,
                            getString(R.string.bottom_sheet_list_title2, String.valueOf(totalBoostedMemory)),
                            R.color.white);
                }
                tipText.setText(R.string.cleaned);
            } else {
                // Unlike the label built in showResult, number and unit are joined here without a
                // space.
                String[] sizeParts = AppUtils.formatSizeParts(totalBoostedMemory);
                AppUtils.setHighlightText(this, cleanedSizeText, 1.0f, sizeParts[0], sizeParts[0] + sizeParts[1],
                        R.color.white);
            }
        } else {
            // With nothing reported, the size text becomes INVISIBLE rather than GONE, so the
            // summary keeps its place in the layout.
            switch (pageFrom) {
                case "PAGE_CLEAN":
                    cleanedSizeText.setVisibility(View.INVISIBLE);
                    cleanedInfoSummary.setText(R.string.junk_files_cleaned);
                    break;
                case "PAGE_BOOST":
                case "PAGE_HOME":
                    cleanedSizeText.setVisibility(View.INVISIBLE);
                    cleanedInfoSummary.setText(R.string.process_clean_done_title2);
                    break;
                case "PAGE_COOLER":
                    // A cooler source that was not flagged as a direct finish shows the cooldown
                    // tip with "60" highlighted inside "60s".
                    if (directFinish) {
                        cleanedSizeText.setVisibility(View.INVISIBLE);
                        cleanedInfoSummary.setText(R.string.cooling_completed);
                        break;
                    }
                    cleanedSizeText.setVisibility(View.VISIBLE);
                    cleanedInfoSummary.setText(R.string.cpu_cooler_waiting_tips);
                    AppUtils.setHighlightText(this, cleanedSizeText, 1.0f, "60", "60s", R.color.white);
                    break;
                // For a notification clean with nothing reported, this branch always ends with the
                // size hidden and the "all cleaned" text.
                case "PAGE_NOTIFICATION_CLEAN":
                    directFinish = true;
                    if (directFinish) {
                        cleanedSizeText.setVisibility(View.INVISIBLE);
                        cleanedInfoSummary.setText(R.string.all_cleaned);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the feature rows in a fixed order. The list is: the charge guide (if charging is
     * off); a type 9 native ad slot (while nativeAd is null); notification cleaner, then large
     * files (clean source only); the ignore list (boost or home); junk clean (any non-clean
     * source); boost (any non-boost and non-home source); app locker (if not set up); and always a
     * trailing type 10 ad slot. For PAGE_BOOST with charging on and the locker set up, the types
     * are 9, 2, 0, 10.
     */
    List<FunctionEntry> buildEntries() {
        List<FunctionEntry> entries = new ArrayList<>();

        // Every feature row's click handler starts its target screen and then finishes this one,
        // so the result page never stays on the back stack.
        if (!ChargingPrefs.isEnabled(this)) {
            FunctionEntry chargeEntry = new FunctionEntry();
            chargeEntry.entryType = 0;
            chargeEntry.iconRes = R.drawable.ic_guide_charge;
            chargeEntry.title = getResources().getString(com.bririfen.clean.security.android.boost.R.string.charge_function_entry_title);
            chargeEntry.summary = getResources().getString(com.bririfen.clean.security.android.boost.R.string.charge_function_entry_summary);
            chargeEntry.actionText = getResources().getString(com.bririfen.clean.security.android.boost.R.string.enable);
            chargeEntry.bgColor = getResources().getColor(R.color.boost_finish_entry_battery_image_bg);
            chargeEntry.highlighted = true;
            chargeEntry.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChargingPrefs.setEnabled(getApplicationContext(), true);
                    startActivity(new Intent(HorseBtF.this, SheepSet.class));
                    finish();
                }
            };
            entries.add(chargeEntry);
        }


        // Placed second, so this slot reaches position 0 (the only position that gets
        // whirlNativeAd) only when the charge guide row is absent.
        if (nativeAd == null) {
            FunctionEntry adEntry = new FunctionEntry();
            adEntry.entryType = 9;
            entries.add(adEntry);
        }

        // Offered only after a junk clean on API 18 or later, and only when notification access
        // was not turned on through the guide or is not currently enabled.
        if (pageFrom.equals("PAGE_CLEAN") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (!com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker.isTurnedOnThroughGuide(this)
                || !com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker.isAccessEnabled(this))) {
            FunctionEntry nCleanEntry = new FunctionEntry();
            nCleanEntry.entryType = 8;
            nCleanEntry.iconRes = R.drawable.ic_guide_notification_cleaner;
            nCleanEntry.title = getResources().getString(com.bririfen.clean.security.android.boost.R.string.notification_cleaner);
            nCleanEntry.summary = getResources().getString(com.bririfen.clean.security.android.boost.R.string.junk_notifications_lagging_device);
            nCleanEntry.actionText = getResources().getString(com.bririfen.clean.security.android.boost.R.string.clean_now_count_time);
            nCleanEntry.bgColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            nCleanEntry.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HorseBtF.this, TigerGd.class);
                    intent.putExtra("page_from", "finish_guide_item");
                    startActivity(intent);
                    finish();
                }
            };
            entries.add(nCleanEntry);
        }


        // The large files row appears only after a junk clean.
        if (pageFrom.equals("PAGE_CLEAN")) {
            FunctionEntry bigFileEntry = new FunctionEntry();
            bigFileEntry.entryType = 4;
            bigFileEntry.iconRes = R.drawable.ic_guide_large_file;
            bigFileEntry.title = getResources().getString(com.bririfen.clean.security.android.boost.R.string.large_files);
            bigFileEntry.summary = getResources().getString(com.bririfen.clean.security.android.boost.R.string.large_file_function_entry_summary);
            bigFileEntry.actionText = getResources().getString(com.bririfen.clean.security.android.boost.R.string.clean);
            bigFileEntry.bgColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            bigFileEntry.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent largeFileIntent = new Intent(HorseBtF.this, LargeFilesActivity.class);
                    startActivity(largeFileIntent);
                    finish();
                }
            };
            entries.add(bigFileEntry);
        }

        // Boost and home sources get the ignore list row, opened as BearSMg with PAGE_TARGET 1.
        if (pageFrom.equals("PAGE_BOOST") || pageFrom.equals("PAGE_HOME")) {
            FunctionEntry ignoreListEntry = new FunctionEntry();
            ignoreListEntry.entryType = 2;
            ignoreListEntry.iconRes = R.drawable.ic_guide_ignore_list;
            ignoreListEntry.title = getResources().getString(com.bririfen.clean.security.android.boost.R.string.ignore_list_function_entry_title);
            ignoreListEntry.summary = getResources().getString(com.bririfen.clean.security.android.boost.R.string.ignore_list_function_entry_summary);
            ignoreListEntry.actionText = getResources().getString(com.bririfen.clean.security.android.boost.R.string.add);
            ignoreListEntry.bgColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            ignoreListEntry.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ignoreListIntent = new Intent(HorseBtF.this, BearSMg.class);
                    ignoreListIntent.putExtra("PAGE_TARGET", 1);
                    startActivity(ignoreListIntent);
                    finish();
                }
            };
            entries.add(ignoreListEntry);
        }

        // Shares entryType 0 with the charge guide, so both use the same row layout and view type.
        if (!pageFrom.equals("PAGE_CLEAN")) {
            FunctionEntry cleanEntry = new FunctionEntry();
            cleanEntry.entryType = 0;
            cleanEntry.iconRes = R.drawable.ic_guide_junk_clean;
            cleanEntry.title = getResources().getString(com.bririfen.clean.security.android.boost.R.string.clean_function_entry_title);
            cleanEntry.summary = getResources().getString(com.bririfen.clean.security.android.boost.R.string.clean_function_entry_summary);
            cleanEntry.actionText = getResources().getString(com.bririfen.clean.security.android.boost.R.string.clean);
            cleanEntry.bgColor = getResources().getColor(R.color.boost_finish_entry_clean_image_bg);
            cleanEntry.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HorseBtF.this, HorseJC.class));
                    finish();
                }
            };
            entries.add(cleanEntry);
        }

        // Home counts as a boost source here, so neither boost nor home offers boosting again.
        if (!pageFrom.equals("PAGE_BOOST") && !pageFrom.equals("PAGE_HOME")) {
            FunctionEntry boostEntry = new FunctionEntry();
            boostEntry.entryType = 3;
            boostEntry.iconRes = R.drawable.ic_guide_booster;
            boostEntry.title = getResources().getString(com.bririfen.clean.security.android.boost.R.string.boost_function_entry_title);
            boostEntry.summary = getResources().getString(com.bririfen.clean.security.android.boost.R.string.boost_function_entry_summary);
            boostEntry.actionText = getResources().getString(com.bririfen.clean.security.android.boost.R.string.boost);
            boostEntry.bgColor = getResources().getColor(R.color.boost_finish_entry_clean_image_bg);
            boostEntry.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HorseBtF.this, BoostActivity.class));
                    finish();
                }
            };
            entries.add(boostEntry);
        }


        // The locker counts as set up only when the "apps_locker_initialized" flag in the "aos"
        // preferences is true and usage access is granted. Missing either one adds the row.
        boolean appLocked = getSharedPreferences("aos", Context.MODE_PRIVATE).getBoolean("apps_locker_initialized", false)
                && UsageAccessUtils.hasUsageAccess(this);
        if (!appLocked) {
            FunctionEntry appLockerEntry = new FunctionEntry();
            appLockerEntry.entryType = 6;
            appLockerEntry.iconRes = R.drawable.ic_guide_apps_locker;
            appLockerEntry.title = getResources().getString(com.bririfen.clean.security.android.boost.R.string.apps_locker_function_entry_title);
            appLockerEntry.summary = getResources().getString(com.bririfen.clean.security.android.boost.R.string.apps_locker_function_entry_summary);
            appLockerEntry.actionText = getResources().getString(com.bririfen.clean.security.android.boost.R.string.lock);
            appLockerEntry.bgColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            // The adapter shows icons from this set only when it holds more than four packages.
            appLockerEntry.appPackages = AppsHelper.getLockedApps(this);
            appLockerEntry.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ignoreListIntent = new Intent(HorseBtF.this, BearSMg.class);
                    ignoreListIntent.putExtra("PAGE_TARGET", 2);
                    startActivity(ignoreListIntent);
                    finish();
                }
            };
            entries.add(appLockerEntry);
        }

        // The interstitial slot is added unconditionally, so the list always ends with a type 10
        // row.
        FunctionEntry adEntry = new FunctionEntry();
        adEntry.entryType = 10;
        entries.add(adEntry);

        return entries;
    }

    /**
     * Plain row data. entryType 9 and 10 mark the ad rows. Types 0, 2, 3, 4, 6 and 8 all use the
     * same feature row layout and differ only in their fields.
     */
    final class FunctionEntry {
        public int entryType;
        public int iconRes;
        public String title;
        public String summary;
        public String actionText;
        public View.OnClickListener clickListener;
        public boolean highlighted;
        public int bgColor;
        /**
         * Packages whose icons the app locker row can show; it is null for every other row.
         */
        public HashSet<String> appPackages;
    }

    final class FunctionAdapter extends BaseAdapter {

        /**
         * Never assigned in the shown code, so it adds 0 to the adHeight sum.
         */
        private int extraOffset;
        List<FunctionEntry> items = new ArrayList<>();

        /**
         * Screen size is read when the adapter is created; the fields below are derived from it.
         */
        private int screenWidth = HorseBtF.this.getResources().getDisplayMetrics().widthPixels;
        private int screenHeight = HorseBtF.this.getResources().getDisplayMetrics().heightPixels;
        private int adWidth = screenWidth
                - HorseBtF.this.getResources().getDimensionPixelSize(com.bririfen.clean.security.android.boost.R.dimen.clean_ad_image_margin) * 2;
        private int itemMargin;
        private int adHeight;

        public FunctionAdapter(
                List<FunctionEntry> items) {

            int statusBarHeight = AppUtils.getStatusBarHeight(HorseBtF.this);

            int adMargin = HorseBtF.this.getResources().getDimensionPixelSize(com.bririfen.clean.security.android.boost.R.dimen.clean_ad_image_margin);
            int adBottomMargin = HorseBtF.this.getResources().getDimensionPixelSize(com.bririfen.clean.security.android.boost.R.dimen.clean_ad_image_bottom_margin);
            int titleHeight = HorseBtF.this.getResources().getDimensionPixelSize(R.dimen.margin_24);
            itemMargin = HorseBtF.this.getResources().getDimensionPixelSize(com.bririfen.clean.security.android.boost.R.dimen.margin_20);
            // Integer arithmetic. With a 1920 × 1080 screen, a 72 px status bar, a 30 px bottom
            // margin, a 72 px title and a 36 px margin: 1920 - 72 - (30 + 0 + 72) + 3600 / 360 -
            // 108000 / 360 = 1920 - 72 - 102 + 10 - 300 = 1456.
            adHeight = screenHeight - statusBarHeight - (adBottomMargin + extraOffset + titleHeight) + adMargin * 100 / 360 - screenWidth * 100 / 360;

            updateItems(items);
        }

        /**
         * Replaces the whole content and refreshes the list; a null list leaves the current rows
         * untouched.
         */
        public void updateItems(List<FunctionEntry> moreItems) {
            if (moreItems != null) {
                if (items.size() > 0) {
                    items.clear();
                }

                items.addAll(moreItems);
                notifyDataSetChanged();
            }
        }

        /**
         * Three view types: 0 for feature rows (BaseAdapter's default), 1 for type 9 native ad
         * rows and 2 for type 10 interstitial rows. Recycled ad views are therefore never handed
         * to another kind of row.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            FunctionEntry entry = (FunctionEntry) getItem(position);
            if (entry != null && entry.entryType == 9) {
                return 1;
            } else if (entry != null && entry.entryType == 10) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns null only for an empty list, so callers guard against null before reading
         * entryType.
         */
        @Override
        public Object getItem(int position) {
            return items != null && items.size() > 0 ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Feature rows are always inflated fresh and ignore the recycled view. The two ad row
         * kinds reuse the recycled view, so their containers keep whatever ad was drawn into them.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            FunctionEntry entry = (FunctionEntry) getItem(position);
            if (entry != null) {
                if (entry.entryType == 0 || entry.entryType == 2 || entry.entryType == 3 || entry.entryType == 4 || entry.entryType == 6 || entry.entryType == 8) {
                    view = inflater.inflate(R.layout.boost_finish_entry_item_layout, viewGroup, false);
                    View blankView = view.findViewById(R.id.blank_view);
                    View imageLayout = view.findViewById(R.id.image_layout);
                    ImageView iconView = (ImageView) view.findViewById(R.id.default_func_entry_icon);
                    TextView titleView = (TextView) view.findViewById(R.id.default_func_entry_title);
                    TextView summaryView = (TextView) view.findViewById(R.id.default_func_entry_summery);
                    TextView actionView = (TextView) view.findViewById(R.id.open_function_btn);

                    imageLayout.setBackgroundColor(entry.bgColor);
                    iconView.setImageResource(entry.iconRes);
                    titleView.setText(entry.title);
                    actionView.setText(entry.actionText);

                    // The blank spacer is shown only above the first row.
                    blankView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    summaryView.setText(entry.summary);
                    View appIconsView = view.findViewById(R.id.app_icons);
                    // Fills at most four icon slots (i runs from 1 to 4) in the HashSet's
                    // iteration order. With fewer than five packages the icon strip is hidden.
                    if (entry.entryType == 6
                            && entry.appPackages != null
                            && entry.appPackages.size() > 4) {

                        appIconsView.setVisibility(View.VISIBLE);
                        int i = 1;
                        for (String packageName : entry.appPackages) {
                            if (i >= 5) {
                                break;
                            }
                            int viewId = R.id.app_icon_4;
                            switch (i) {
                                case 1:
                                    viewId = R.id.app_icon_1;
                                    break;
                                case 2:
                                    viewId = R.id.app_icon_2;
                                    break;
                                case 3:
                                    viewId = R.id.app_icon_3;
                                    break;
                                case 4:
                                    viewId = R.id.app_icon_4;
                                    break;
                            }
                            ImageView appIconView = (ImageView) view.findViewById(viewId);
                            Picasso.with(HorseBtF.this).load("pkg://" + packageName).into(appIconView, null);
                            i++;
                        }

                    } else {
                        appIconsView.setVisibility(View.GONE);
                    }

                    // The whole row, not just the action text, triggers the entry's action.
                    view.setOnClickListener(entry.clickListener);


                } else if (entry.entryType == 9) {
                    // The ad layout is inflated only when there is no recycled view of this type.
                    if (view == null) {
                        view = inflater.inflate(R.layout.boost_finish_function_item_ad, viewGroup, false);
                    }

                    // Only a type 9 row at position 0 receives the native ad. At any other
                    // position the ad is null and the container is hidden.
                    NativeAd ad = position == 0 ? whirlNativeAd : null;

                    // Binds only while the matching flag is false. Later getView calls from
                    // scrolling or notifyDataSetChanged leave an already bound ad alone until
                    // adListener clears whirlAdLoaded for a new ad.
                    if (position == 0 && whirlAdLoaded == false
                            || position > 0 && fallbackAdShown == false) {

                        ViewGroup adLayout = (ViewGroup) view.findViewById(R.id.container);

                        ImageView iconImage = (ImageView) view.findViewById(com.bririfen.clean.security.android.boost.R.id.whirl_ad_icon);
                        TextView titleText = (TextView) view.findViewById(com.bririfen.clean.security.android.boost.R.id.whirl_ad_title);
                        TextView summaryText = (TextView) view.findViewById(com.bririfen.clean.security.android.boost.R.id.whirl_ad_desc);
                        TextView actionButton = (TextView) view.findViewById(com.bririfen.clean.security.android.boost.R.id.whirl_ad_action);
                        LinearLayout choiceContainer = (LinearLayout) view.findViewById(com.bririfen.clean.security.android.boost.R.id.whirl_ad_choice_container);

                        // Clears the AdChoices container first so a rebind does not stack a second
                        // AdChoicesView.
                        choiceContainer.removeAllViews();

                        if (ad != null) {
                            adLayout.setVisibility(View.VISIBLE);
                            Picasso.with(HorseBtF.this).load(ad.getAdIcon().getUrl()).into(iconImage, null);
                            titleText.setText(ad.getAdTitle());
                            summaryText.setText(ad.getAdBody());
                            actionButton.setText(ad.getAdCallToAction());
                            AdChoicesView adChoicesView = new AdChoicesView(HorseBtF.this, ad, true);
                            choiceContainer.addView(adChoicesView);

                            // The ad is unregistered from any earlier view before
                            // registerViewForInteraction attaches it to this layout. Only the
                            // action button is registered as clickable.
                            ad.unregisterView();

                            List<View> clickableViews = new ArrayList<View>();
                            clickableViews.add(actionButton);

                            // Marks this slot as filled so the guard above skips it on the next
                            // getView call.
                            if (position == 0) {
                                whirlAdLoaded = true;
                            } else {
                                fallbackAdShown = true;
                            }

                            ad.registerViewForInteraction(adLayout, clickableViews);
                            // Returning false lets touches on the ad continue to the views' normal
                            // handling.
                            ad.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    return false;
                                }
                            });
                        } else {
                            // The container is hidden while no ad is available. Because the guard
                            // flag stays false, the next refresh tries to bind again.
                            adLayout.setVisibility(View.GONE);
                        }
                    }
                } else if (entry.entryType == 10) {
                    // The interstitial row reuses the native ad row layout but only its container.
                    if (view == null) {
                        view = inflater.inflate(R.layout.boost_finish_function_item_ad, viewGroup, false);
                    }
                    ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.container);

                    // The interstitial is drawn at most once, and not at all if a non-first native
                    // row already set fallbackAdShown.
                    if (interstitialLoader != null && fallbackAdShown == false) {
                        // showAd reports whether an ad was placed. If it returns false the row
                        // stays hidden, and interstitialLoader's onAdLoaded refresh lets a later
                        // getView try again.
                        boolean adReady = interstitialLoader.showAd(adContainer, null, null);
                        if (adReady) {
                            adContainer.setVisibility(View.VISIBLE);
                            fallbackAdShown = true;
                        } else {
                            adContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }

            return view;
        }

    }

    /**
     * Starts a view animation from a resource and repeats it forever. It ignores a null target or
     * a resource id of 0 or less, and discards any exception from loading or starting the
     * animation.
     */
    void playLoopAnimation(View target, int animationRes) {
        try {
            if (target != null && animationRes > 0) {
                Animation rotateAnimation = AnimationUtils.loadAnimation(this, animationRes);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                target.startAnimation(rotateAnimation);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears all menu items but returns true, so the menu is still reported as shown but stays
     * empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the page; the base class still receives the selection
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels only the animators that are non-null. Animations that ran as local AnimatorSets
        // or through YoYo are not tracked here.
        super.onDestroy();

        if (nativeAd != null) {
            nativeAd.unregisterView();
        }

        if (rocketAnimator != null) {
            rocketAnimator.cancel();
        }
        if (rocketSetAnimator != null) {
            rocketSetAnimator.cancel();
        }

        if (starAnimator != null) {
            starAnimator.cancel();
        }

        if (panelAlphaAnimator != null) {
            panelAlphaAnimator.cancel();
        }

        // Cooler runs post CoolerFinishEvent; boost and home runs post BoostFinishEvent. Clean and
        // notification clean runs post nothing.
        if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
            EventBus.getDefault().post(new CoolerFinishEvent());
        } else if (pageFrom.equalsIgnoreCase("PAGE_BOOST")
                || pageFrom.equalsIgnoreCase("PAGE_HOME")) {
            EventBus.getDefault().post(new BoostFinishEvent());
        }


        // Releases this page's placement and detaches adListener from placement 36. adManager is
        // null when loadAds returned early, so this block is skipped in that case.
        if (adManager != null) {
            adManager.release(adPosition);
            adManager.removeListener(36, adListener);
        }

        if (interstitialLoader != null) {
            interstitialLoader.destroy();
        }

        // Stops the load task and clears the field so it cannot be stopped twice.
        if (adLoadTask != null) {
            adLoadTask.stop();
            adLoadTask = null;
        }
    }

    void loadAds() {
        // Skips all ad loading when ads are removed or disabled; adManager and interstitialLoader
        // then stay null.
        if (AppUtils.isAdRemoved(this)) {
            return;
        }
        if (AppUtils.isAdDisabled(this)) {
            return;
        }

        adManager = AdLoader.getInstance(this);
        // Removing before adding keeps adListener registered only once on the shared loader, even
        // if this runs again for the same listener.
        adManager.removeListener(36, adListener);
        adManager.addListener(36, adListener);
        adManager.load(36);
        // The interstitial loader belongs to this page and is destroyed in onDestroy. Its listener
        // is set before load() so an early result is not missed.
        interstitialLoader = new InterstitialAdLoader(this, 37);
        interstitialLoader.listener = new AdEventListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            // A newly loaded interstitial only refreshes the list; the type 10 row then calls
            // showAd again.
            @Override
            public void onAdLoaded(AdResponse adResponse) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAdError(AdError2 adError2) {

            }

            @Override
            public void onAdCacheLoaded(AdResponse adResponse) {

            }
        };
        interstitialLoader.load();
    }

    /**
     * Used only by the traffic ad slide-in of showResult(1).
     */
    com.nineoldandroids.animation.Animator.AnimatorListener animationListener = new com.nineoldandroids.animation.AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        }

        // Requests a fresh layout of the ad view once it has finished sliding into place.
        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            ((View) adContainer).requestLayout();
        }

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

        }
    };


    /**
     * Receives native ad results for placement 36. Both fresh and cached responses are cast to
     * NativeAdResponse and stored in whirlNativeAd.
     */
    AdEventListener adListener = new AdEventListener() {
        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdClosed() {

        }

        // If the list already exists, clears whirlAdLoaded and refreshes so the row at position 0
        // rebinds with the new ad. Otherwise the ad waits in whirlNativeAd until the adapter is
        // built.
        @Override
        public void onAdLoaded(AdResponse adResponse) {
            NativeAdResponse response = (NativeAdResponse) adResponse;
            whirlNativeAd = response.getNativeAd();

            if (adapter != null) {
                whirlAdLoaded = false;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAdError(AdError2 result) {

        }

        // A cached response is handled exactly like a fresh one: the stored ad is replaced and the
        // first row rebinds.
        @Override
        public void onAdCacheLoaded(AdResponse adResponse) {
            NativeAdResponse response = (NativeAdResponse) adResponse;
            whirlNativeAd = response.getNativeAd();

            if (adapter != null) {
                whirlAdLoaded = false;
                adapter.notifyDataSetChanged();
            }

        }
    };

}
