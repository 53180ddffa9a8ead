/*
 * Shows the result screen after a junk clean, phone boost, CPU cooler or notification clean run,
 * and offers further features or an ad once its animations finish. onCreate reads the source page
 * and freed amount from the intent and maps the source to an ad page type. It picks one of seven
 * layouts from the style of the first loaded ad result, then plays a rocket entry animation.
 * Static helpers that take the activity as an argument run the later stages: star and rocket
 * animations, fading in the size summary, and showResultContent, which shows a native ad, the
 * feature entries from buildEntries, or a smart lock promotion. All of them read the fields
 * onCreate fills, so onCreate must run first. onDestroy cancels running animators and posts a
 * completion event for the cooler and boost sources.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.dialog.AppDialogManager;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.bririfen.clean.security.android.boost.event.BoostFinishEvent;
import com.bririfen.clean.security.android.boost.event.CoolerFinishEvent;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.view.FinishFullScreenAd;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.config.AdLoader;
import com.fw.basemodules.ad.config.AdResult;
import com.fw.basemodules.ad.fetch.AdFetchTask;
import com.fw.basemodules.ad.fetch.AdFetcher;
import com.fw.basemodules.ad.transferflows.TransferFlowAd;
import com.fw.basemodules.ad.view.AdFullScreenStyle2;
import com.fw.basemodules.ad.view.AdFullScreenStyle3;
import com.fw.basemodules.ad.view.AdFullScreenStyle4;
import com.fw.basemodules.ad.view.AdFullScreenStyle5;
import com.fw.basemodules.ad.view.AdFullScreenStyle6;
import com.fw.basemodules.ad.view.AdFullScreenStyle7;
import com.fw.basemodules.ad.view.NativeAdView;
import com.fw.basemodules.util.SystemUtils;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import de.greenrobot.event.EventBus;

public class BoostFinishActivity extends BaseActivity {
    /**
     * Bound in onCreate from R.id.header_container and passed, with the list view, to the call
     * that follows the text view lookups there.
     */
    private LinearLayout headerContainer;

    /**
     * Layout holding the function entries
     */
    LinearLayout completeLayout;

    /**
     * Read from the TOTAL_BOOSTED_MEMORY extra, 0 when absent. For PAGE_NOTIFICATION_CLEAN it is
     * shown as a plain count with singular or plural strings; for every other source it is passed
     * to AppUtils.formatSizeParts as a size.
     */
    long totalBoostedMemory;

    /**
     * Read from the PAGE_FROM extra. Later code calls equals on it and switches on it, so it must
     * hold one of the PAGE_* strings before those run.
     */
    String pageFrom;

    /**
     * Ad page type derived from pageFrom in onCreate: PAGE_NOTIFICATION_CLEAN gives 17, PAGE_HOME
     * 1, PAGE_BOOST 10, PAGE_CLEAN 9 and PAGE_COOLER 5; any other source leaves it at 0. It is
     * passed to AdLoader, AdFetcher and the Facebook native ad binding.
     */
    int pageType;

    String adId = "";

    /**
     * Set from the IS_DIRECT_FINISH extra
     */
    boolean directFinish = false;

    /**
     * Filled by buildEntries when showResultContent runs in mode 0; its size feeds the height
     * calculation for completeLayout.
     */
    List entries;

    EntryAdapter entryAdapter;

    /**
     * Set to true by showResultContent whichever mode it is given.
     */
    boolean adShown = false;

    /**
     * Defaults to activity_boost_finish_new and is replaced in onCreate when the first ad result
     * names a style from 1 to 7.
     */
    private int layoutId;

    ImageView adFlagImage;
    View boostCompleteLayout;
    ImageView rocket;
    ImageView star1, star2, star3;
    /**
     * Only fadeAnimator is assigned in this class; onDestroy cancels each of the three when it is
     * non-null.
     */
    ObjectAnimator alphaAnimator, cancelAnimator, fadeAnimator;
    AnimatorSet animatorSet;
    /**
     * Rocket width in pixels, read in onCreate; the star start offsets in playStarsAnimation are
     * measured from it.
     */
    int rocketWidth;
    /**
     * Start offset of the rocket's entry slide, (screenWidth + rocketWidth) / 2. For a 1080 px
     * screen and a 300 px rocket this gives 690. If the rocket is centred, its left edge sits at
     * 390, and shifting it by -690 puts that edge at -300, fully off screen to the left.
     */
    private int rocketCenterX;
    /**
     * Vertical start offset of the rocket entry animation, read from
     * R.dimen.complete_rocket_trans_y.
     */
    private int rocketTransY;
    Toolbar toolbar;
    View cleanedSizeInfo;
    TextView cleanedSize;
    TextView cleanedInfoSummary;

    // Ad native view (Facebook, AdMob)
    NativeAd facebookNativeAd;
    /**
     * Either a NativeAppInstallAd or a NativeContentAd; showResultContent casts to the second
     * whenever the first check fails.
     */
    com.google.android.gms.ads.formats.NativeAd admobNativeAd;

    /**
     * Third choice in showResultContent, used only when neither the Facebook nor the AdMob ad is
     * set.
     */
    TransferFlowAd transferFlowAd;

    /**
     * Not assigned in this class but dereferenced in showResultContent mode 1, so it must be set
     * before that mode runs.
     */
    NativeAdView nativeAdView = null;
    /**
     * Only one of these seven fields is bound in onCreate, the one whose class matches the chosen
     * layout; the rest stay null, and showResultContent styles the first non-null one.
     */
    FinishFullScreenAd finishFullScreenAd;
    AdFullScreenStyle2 fullScreenStyle2Ad;
    AdFullScreenStyle3 fullScreenStyle3Ad;
    AdFullScreenStyle4 fullScreenStyle4Ad;
    AdFullScreenStyle5 fullScreenStyle5Ad;
    AdFullScreenStyle6 fullScreenStyle6Ad;
    AdFullScreenStyle7 fullScreenStyle7Ad;

    /**
     * Attached to the native ad slide-in in showResultContent mode 1.
     */
    Animator.AnimatorListener slideInListener = new BoostFinishRelayoutListener(this);
    /**
     * Created in onCreate and used by EntryAdapter.getView, so rows cannot be built before
     * onCreate.
     */
    private LayoutInflater layoutInflater;
    TextView fileSizeText;
    TextView tipText;
    ListView listView;

    /**
     * new Handler() binds to the calling thread's looper, so this must be called on a thread that
     * has one. Even with a zero delay, BoostFinishResultTask runs on a later pass of that looper,
     * not inside this call.
     */
    static void postResultTask(BoostFinishActivity activity) {
        new Handler().postDelayed(new BoostFinishResultTask(activity), 0L);
    }

    /**
     * Shows the result content: 1 the native ad, 0 the function entries, 2 the smart lock promotion.
     */
    static void showResultContent(BoostFinishActivity activity, int mode) {
        // Every mode first hides the rocket animation layout and stops any animation on the size
        // text. A mode other than 0, 1 or 2, or mode 2 without a FinishFullScreenAd, does nothing
        // beyond this.
        activity.boostCompleteLayout.setVisibility(View.GONE);
        activity.cleanedSize.clearAnimation();
        activity.adShown = true;
        if (mode == 1) {
            new ArrayList<>();
            // Only one ad source is bound, in priority order: Facebook, then AdMob, then the
            // transfer flow ad. If all three are null, nothing is bound.
            if (activity.facebookNativeAd != null) {
                activity.nativeAdView.setNativeAdFacebook(activity.facebookNativeAd, activity.pageType, activity.adId);
            } else if (activity.admobNativeAd != null) {
                // AdMob native ads come in two kinds, each with its own binding method on
                // NativeAdView.
                if (activity.admobNativeAd instanceof NativeAppInstallAd) {
                    activity.nativeAdView.setNativeAdAdMobForApp((NativeAppInstallAd) activity.admobNativeAd);
                } else {
                    activity.nativeAdView.setNativeAdAdMobForContent((NativeContentAd) activity.admobNativeAd);
                }
            } else if (activity.transferFlowAd != null) {
                activity.nativeAdView.setNativeAdTransferFlows(activity.transferFlowAd);
            }
            // Restyles whichever full-screen ad view onCreate bound. Styles 2 to 7 also make the
            // toolbar background transparent; the default FinishFullScreenAd keeps the toolbar and
            // gets a white-text action button instead.
            if (activity.finishFullScreenAd != null) {
                activity.finishFullScreenAd.backgroundView.setBackgroundResource(R.color.theme_color_primary);
                activity.finishFullScreenAd.actionButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
                activity.finishFullScreenAd.actionButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else if (activity.fullScreenStyle2Ad != null) {
                activity.toolbar.setBackgroundResource(R.color.transparent);
                activity.fullScreenStyle2Ad.backgroundView.setBackgroundResource(R.color.theme_color_primary);
                activity.fullScreenStyle2Ad.actionButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
            } else if (activity.fullScreenStyle3Ad != null) {
                activity.toolbar.setBackgroundResource(R.color.transparent);
                activity.fullScreenStyle3Ad.backgroundView.setBackgroundResource(R.color.theme_color_primary);
            } else if (activity.fullScreenStyle4Ad != null) {
                activity.toolbar.setBackgroundResource(R.color.transparent);
                activity.fullScreenStyle4Ad.backgroundView.setBackgroundResource(R.color.theme_color_primary);
                activity.fullScreenStyle4Ad.actionButton.setBackgroundResource(R.drawable.ad_button_bg_blue_round);
            } else if (activity.fullScreenStyle5Ad != null) {
                activity.toolbar.setBackgroundResource(R.color.transparent);
                activity.fullScreenStyle5Ad.backgroundView.setBackgroundResource(R.color.theme_color_primary);
            } else if (activity.fullScreenStyle6Ad != null) {
                activity.toolbar.setBackgroundResource(R.color.transparent);
                activity.fullScreenStyle6Ad.backgroundView.setBackgroundResource(R.color.full_screen_ad_bg_blue);
            } else if (activity.fullScreenStyle7Ad != null) {
                activity.toolbar.setBackgroundResource(R.color.transparent);
                activity.fullScreenStyle7Ad.backgroundView.setBackgroundResource(R.color.theme_color_primary);
                // Style 7 also clears the toolbar title.
                activity.setTitle("");
            }
            // Slides the ad view up over 600 ms; slideInListener receives the animation callbacks.
            View adView = (View) activity.nativeAdView;
            YoYo.with(Techniques.SlideInUp)
                    .duration(600L)
                    .withListener(activity.slideInListener)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(adView);
        } else if (mode == 0) {
            // Entries are built at this point rather than in onCreate, so they reflect the charge
            // module, notification access and app lock state when the result appears.
            activity.entries = activity.buildEntries();
            activity.completeLayout.setVisibility(View.VISIBLE);
            if (activity.totalBoostedMemory > 0L) {
                // The notification cleaner reports a count. A count of 1 uses the singular string;
                // any other count uses the plural string with the number inserted and highlighted.
                if (activity.pageFrom.equals("PAGE_NOTIFICATION_CLEAN")) {
                    if (activity.totalBoostedMemory == 1L) {
                        AppUtils.setHighlightText(activity, activity.fileSizeText, 1.0F, "1",
                                activity.getString(R.string.bottom_sheet_list_title1), R.color.white);
                    } else {
                        AppUtils.setHighlightText(activity, activity.fileSizeText, 1.0F, "" + activity.totalBoostedMemory,
                                activity.getString(R.string.bottom_sheet_list_title2,
                                        String.valueOf(activity.totalBoostedMemory)), R.color.white);
                    }
                    activity.tipText.setText(R.string.cleaned);
                } else {
                    // formatSizeParts splits the size into a number and a unit. The two are joined
                    // with a space and only the number is highlighted; if it returned {"12.5",
                    // "MB"}, the text would be "12.5 MB" with "12.5" in white.
                    String[] sizeParts = AppUtils.formatSizeParts(activity.totalBoostedMemory);
                    String sizeText = sizeParts[0] + " " + sizeParts[1];
                    AppUtils.setHighlightText(activity, activity.fileSizeText, 1.0F, sizeParts[0], sizeText, R.color.white);
                    if (activity.pageFrom.equalsIgnoreCase("PAGE_CLEAN")) {
                        activity.tipText.setText(R.string.cleaned);
                    } else {
                        activity.tipText.setText(R.string.released);
                    }
                }
            } else {
                // Nothing was freed, so the size line is hidden and a per-source message, allowed
                // two lines, takes its place. An unknown source leaves the tip text unchanged.
                activity.fileSizeText.setVisibility(View.GONE);
                activity.tipText.setMaxLines(2);
                switch (activity.pageFrom) {
                    case "PAGE_CLEAN":
                        activity.tipText.setText(R.string.junk_files_cleaned);
                        break;
                    case "PAGE_BOOST":
                        activity.tipText.setText(R.string.process_clean_done_title2);
                        break;
                    case "PAGE_COOLER":
                        activity.tipText.setText(R.string.cooling_completed);
                        break;
                    case "PAGE_NOTIFICATION_CLEAN":
                        activity.tipText.setText(R.string.all_cleaned);
                        break;
                    case "PAGE_HOME":
                        activity.tipText.setText(R.string.process_clean_done_title2);
                        break;
                    default:
                        break;
                }
            }
            // Gives completeLayout the screen height left after the action bar, all entry rows, an
            // 8 dp margin and the status bar. For example, 1920 - 168 - 4 × 240 - 24 - 72 = 696
            // px. When more rows push the result below guide_file_translation_distance, that
            // minimum is used instead.
            int screenHeight = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.completeLayout.getLayoutParams();
            int statusBarHeight = AppUtils.getStatusBarHeight(activity);
            int remainingHeight = screenHeight - activity.getResources().getDimensionPixelSize(R.dimen.actionbar_height)
                    - activity.entries.size()
                    * activity.getResources().getDimensionPixelSize(R.dimen.boost_finish_entry_item_height)
                    - activity.getResources().getDimensionPixelSize(R.dimen.margin_8) - statusBarHeight;
            int minHeight = activity.getResources().getDimensionPixelSize(R.dimen.guide_file_translation_distance);
            if (remainingHeight < minHeight) {
                layoutParams.height = minHeight;
            } else {
                layoutParams.height = remainingHeight;
            }
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            activity.completeLayout.setLayoutParams(layoutParams);
            // Fades the entries area in over one second; BoostFinishEntriesFadeListener receives
            // the animation callbacks.
            activity.fadeAnimator = ObjectAnimator.ofFloat(activity.completeLayout, "alpha", 0.0F, 1.0F);
            activity.fadeAnimator.setDuration(1000L);
            activity.fadeAnimator.addListener(new BoostFinishEntriesFadeListener(activity));
            activity.fadeAnimator.start();
        } else if (mode == 2 && activity.finishFullScreenAd != null) {
            activity.finishFullScreenAd.setVisibility(View.VISIBLE);
            activity.adFlagImage.setVisibility(View.GONE);
            RelativeLayout rootLayout = (RelativeLayout) activity.finishFullScreenAd.findViewById(R.id.root_layout);
            ImageView adImage = (ImageView) activity.finishFullScreenAd.findViewById(R.id.ad_img);
            TextView adTitle = (TextView) activity.finishFullScreenAd.findViewById(R.id.ad_title);
            TextView adSummary = (TextView) activity.finishFullScreenAd.findViewById(R.id.ad_summary);
            TextView adAction = (TextView) activity.finishFullScreenAd.findViewById(R.id.ad_action);
            adImage.setImageResource(R.drawable.ic_finish_page_ad_charge);
            adTitle.setText(R.string.smart_lock);
            adSummary.setText(R.string.finish_ad_page_charge_summary);
            adAction.setText(R.string.ok);
            // A tap anywhere on the promotion card goes to BoostFinishChargeAdClick.
            rootLayout.setOnClickListener(new BoostFinishChargeAdClick(activity));
            YoYo.with(Techniques.SlideInUp)
                    .duration(600L)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(activity.finishFullScreenAd);
            // Records that the smart lock promotion was shown on the clean finish page.
            AnalyticsTracker.getInstance(activity).trackEvent("lockscreen_guide", "clean_finish", "show");
        }
    }

    /**
     * Each star starts offset from its resting place, spins one full turn and flies back to
     * translation 0. All three stars move together for 1 s at a constant rate, and
     * BoostFinishStarsAnimListener receives the callbacks. Star 1 turns counter-clockwise; stars 2
     * and 3 turn clockwise.
     */
    static void playStarsAnimation(BoostFinishActivity activity) {
        AnimatorSet set = new AnimatorSet();
        ImageView star1 = activity.star1;
        // Half the gap between the rocket and star widths, less a margin. For example, a 300 px
        // rocket, 40 px star and 20 px margin give X = 130 - 20 = 110 and Y = 130, so star 1 comes
        // in from the right and below.
        int star1StartX = (activity.rocketWidth
                - activity.getResources().getDimensionPixelSize(R.dimen.complete_star1_width)) / 2
                - activity.getResources().getDimensionPixelSize(R.dimen.complete_star1_margin);
        int star1StartY = (activity.rocketWidth
                - activity.getResources().getDimensionPixelSize(R.dimen.complete_star1_width)) / 2;
        AnimatorSet star1Set = new AnimatorSet();
        star1Set.playTogether(ObjectAnimator.ofFloat(star1, "rotation", 0.0F, -360.0F),
                ObjectAnimator.ofFloat(star1, "translationX", star1StartX, 0.0F),
                ObjectAnimator.ofFloat(star1, "translationY", star1StartY, 0.0F));
        ImageView star2 = activity.star2;
        // Star 2 gets the half gap plus a margin on each axis; X is negated when animated, so it
        // comes in from the left.
        int star2StartX = activity.getResources().getDimensionPixelSize(R.dimen.complete_star2_margin)
                + (activity.rocketWidth
                - activity.getResources().getDimensionPixelSize(R.dimen.complete_star2_width)) / 2;
        int star2StartY = activity.getResources().getDimensionPixelSize(R.dimen.margin_5)
                + (activity.rocketWidth
                - activity.getResources().getDimensionPixelSize(R.dimen.complete_star2_width)) / 2;
        AnimatorSet star2Set = new AnimatorSet();
        star2Set.playTogether(ObjectAnimator.ofFloat(star2, "rotation", 0.0F, 360.0F),
                ObjectAnimator.ofFloat(star2, "translationX", -star2StartX, 0.0F),
                ObjectAnimator.ofFloat(star2, "translationY", star2StartY, 0.0F));
        ImageView star3 = activity.star3;
        // Both star 3 offsets are negated when animated. The Y offset subtracts the half gap and
        // the rocket's top margin from star 3's top margin, so its sign depends on those
        // dimensions.
        int star3StartX = activity.getResources().getDimensionPixelSize(R.dimen.complete_star3_margin)
                + (activity.rocketWidth
                - activity.getResources().getDimensionPixelSize(R.dimen.complete_star2_width)) / 2;
        int star3StartY = activity.getResources().getDimensionPixelSize(R.dimen.complete_star3_margin_top)
                - (activity.rocketWidth
                - activity.getResources().getDimensionPixelSize(R.dimen.complete_star3_width)) / 2
                - activity.getResources().getDimensionPixelSize(R.dimen.complete_rocket_margin_top);
        AnimatorSet star3Set = new AnimatorSet();
        star3Set.playTogether(ObjectAnimator.ofFloat(star3, "rotation", 0.0F, 360.0F),
                ObjectAnimator.ofFloat(star3, "translationX", -star3StartX, 0.0F),
                ObjectAnimator.ofFloat(star3, "translationY", -star3StartY, 0.0F));
        set.playTogether(star1Set, star2Set, star3Set);
        set.setDuration(1000L);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new BoostFinishStarsAnimListener(activity));
        set.start();
    }

    /**
     * Drifts the rocket from -50 px to its resting X over 4 s. The entry animation in onCreate
     * ends at -50, so the drift starts without a jump.
     */
    static void playRocketFloatAnimation(BoostFinishActivity activity) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(activity.rocket, "translationX", -50.0F, 0.0F));
        set.setDuration(4000L);
        set.addListener(new BoostFinishRocketAnimListener(activity));
        set.setInterpolator(new LinearInterpolator());
        set.start();
    }

    /**
     * Fades the size summary in over 600 ms; BoostFinishSizeInfoFadeListener receives the
     * callbacks.
     */
    static void fadeInCleanedSizeInfo(BoostFinishActivity activity) {
        YoYo.with(Techniques.FadeIn)
                .duration(600L)
                .withListener(new BoostFinishSizeInfoFadeListener(activity))
                .playOn(activity.cleanedSizeInfo);
    }

    /**
     * Star 1 spins the opposite way to stars 2 and 3, matching the direction of their one-off
     * entry spins.
     */
    static void startStarsLoopAnimation(BoostFinishActivity activity) {
        activity.startLoopAnimation(activity.star1, R.anim.snow_rotate_reverse_anim);
        activity.startLoopAnimation(activity.star2, R.anim.snow_rotate_anim);
        activity.startLoopAnimation(activity.star3, R.anim.snow_rotate_anim);
    }

    /**
     * Fills the size summary shown under the rocket, as opposed to the texts mode 0 of
     * showResultContent fills below it.
     */
    static void showCleanedSizeInfo(BoostFinishActivity activity) {
        activity.cleanedSizeInfo.setVisibility(View.VISIBLE);
        if (activity.totalBoostedMemory > 0L) {
            // Chooses the summary string by source: PAGE_BOOST and PAGE_HOME get "released",
            // PAGE_CLEAN and PAGE_NOTIFICATION_CLEAN get "cleaned", and PAGE_COOLER gets the
            // cooler waiting tip. Any other source yields 0.
            int summaryRes = !activity.pageFrom.equalsIgnoreCase("PAGE_BOOST")
                    && !activity.pageFrom.equalsIgnoreCase("PAGE_HOME")
                    ? activity.pageFrom.equalsIgnoreCase("PAGE_CLEAN") ? R.string.cleaned
                    : activity.pageFrom.equalsIgnoreCase("PAGE_COOLER") ? R.string.cpu_cooler_waiting_tips
                    : activity.pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN") ? R.string.cleaned : 0
                    : R.string.released;
            activity.cleanedInfoSummary.setText(summaryRes);
            if (activity.cleanedSize.getVisibility() != View.VISIBLE) {
                activity.cleanedSize.setVisibility(View.VISIBLE);
            }
            // As in showResultContent, the notification cleaner shows a count with singular or
            // plural text, and it also sets the lower tip text.
            if (activity.pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")) {
                if (activity.totalBoostedMemory == 1L) {
                    AppUtils.setHighlightText(activity, activity.cleanedSize, 1.0F, "1",
                            activity.getString(R.string.bottom_sheet_list_title1), R.color.white);
                } else {
                    AppUtils.setHighlightText(activity, activity.cleanedSize, 1.0F, "" + activity.totalBoostedMemory,
                            activity.getString(R.string.bottom_sheet_list_title2,
                                    String.valueOf(activity.totalBoostedMemory)), R.color.white);
                }
                activity.tipText.setText(R.string.cleaned);
            } else {
                String[] sizeParts = AppUtils.formatSizeParts(activity.totalBoostedMemory);
                // Here the number and unit are joined without a space, unlike the text in
                // showResultContent.
                AppUtils.setHighlightText(activity, activity.cleanedSize, 1.0F, sizeParts[0], sizeParts[0] + sizeParts[1],
                        R.color.white);
            }
        } else {
            // Nothing was freed, so the size line is hidden, except for a cooler run that is still
            // cooling. An unknown source changes nothing.
            switch (activity.pageFrom) {
                case "PAGE_CLEAN":
                    activity.cleanedSize.setVisibility(View.INVISIBLE);
                    activity.cleanedInfoSummary.setText(R.string.junk_files_cleaned);
                    break;
                case "PAGE_BOOST":
                case "PAGE_HOME":
                    activity.cleanedSize.setVisibility(View.INVISIBLE);
                    activity.cleanedInfoSummary.setText(R.string.process_clean_done_title2);
                    break;
                case "PAGE_COOLER":
                    // A cooler run that did not finish directly shows a highlighted "60" inside
                    // "60s" beside the waiting tip.
                    if (activity.directFinish) {
                        activity.cleanedSize.setVisibility(View.INVISIBLE);
                        activity.cleanedInfoSummary.setText(R.string.cooling_completed);
                        break;
                    }
                    activity.cleanedSize.setVisibility(View.VISIBLE);
                    activity.cleanedInfoSummary.setText(R.string.cpu_cooler_waiting_tips);
                    AppUtils.setHighlightText(activity, activity.cleanedSize, 1.0F, "60", "60s", R.color.white);
                    break;
                case "PAGE_NOTIFICATION_CLEAN":
                    // The notification cleaner forces directFinish, so it always shows the "all
                    // cleaned" text.
                    activity.directFinish = true;
                    if (activity.directFinish) {
                        activity.cleanedSize.setVisibility(View.INVISIBLE);
                        activity.cleanedInfoSummary.setText(R.string.all_cleaned);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the function entries shown below the result.
     */
    final List buildEntries() {
        // Entries appear in the order they are added. The charge entry appears when the charge
        // module is off, and the app lock entry unless app lock is set up with usage access. The
        // rest depend on the source. PAGE_CLEAN can add notification cleaner, large files and
        // booster. PAGE_BOOST and PAGE_HOME add ignore list and junk clean. PAGE_COOLER and
        // PAGE_NOTIFICATION_CLEAN add junk clean and booster.
        final List entries = new ArrayList();
        // battery
        if (!SystemUtils.isChargeModuleEnabled(BoostFinishActivity.this)) {
            // The charge entry is the only one marked highlighted. It shares type 0 with the junk
            // clean entry, so the type alone does not tell them apart.
            EntryItem chargeEntryItem = new EntryItem();
            chargeEntryItem.type = 0;
            chargeEntryItem.iconRes = R.drawable.ic_guide_charge;
            chargeEntryItem.title = getResources().getString(R.string.charge_function_entry_title);
            chargeEntryItem.summary = getResources().getString(R.string.charge_function_entry_summary);
            chargeEntryItem.buttonText = getResources().getString(R.string.enable);
            chargeEntryItem.highlighted = true;
            chargeEntryItem.backgroundColor = getResources().getColor(R.color.boost_finish_entry_battery_image_bg);
            chargeEntryItem.clickListener = new BoostFinishSettingsClick(this);
            entries.add(chargeEntryItem);
        }
        // notification cleaner
        if (pageFrom.equals("PAGE_CLEAN") && Build.VERSION.SDK_INT >= 18
                && (!NotificationAccessChecker.isTurnedOnThroughGuide(this)
                || !NotificationAccessChecker.isAccessEnabled(this))) {
            final EntryItem notificationEntry = new EntryItem();
            notificationEntry.type = 8;
            notificationEntry.iconRes = R.drawable.ic_guide_notification_cleaner;
            notificationEntry.title = getResources().getString(R.string.notification_cleaner);
            notificationEntry.summary = getResources().getString(R.string.junk_notifications_lagging_device);
            notificationEntry.buttonText = getResources().getString(R.string.clean_now_count_time);
            notificationEntry.backgroundColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            notificationEntry.clickListener = new BoostFinishGuideClick(this);
            entries.add(notificationEntry);
        }
        // large file
        if (pageFrom.equals("PAGE_CLEAN")) {
            final EntryItem largeFile = new EntryItem();
            largeFile.type = 4;
            largeFile.iconRes = R.drawable.ic_guide_large_file;
            largeFile.title = getResources().getString(R.string.large_files);
            largeFile.summary = getResources().getString(R.string.large_file_function_entry_summary);
            largeFile.buttonText = getResources().getString(R.string.clean);
            largeFile.backgroundColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            largeFile.clickListener = new BoostFinishLargeFilesClick(this);
            entries.add(largeFile);
        }
        // Ignore list
        if (pageFrom.equals("PAGE_BOOST") || pageFrom.equals("PAGE_HOME")) {
            final EntryItem ignoreListEntryItem = new EntryItem();
            ignoreListEntryItem.type = 2;
            ignoreListEntryItem.iconRes = R.drawable.ic_guide_ignore_list;
            ignoreListEntryItem.title = getResources().getString(R.string.ignore_list_function_entry_title);
            ignoreListEntryItem.summary = getResources().getString(R.string.ignore_list_function_entry_summary);
            ignoreListEntryItem.buttonText = getResources().getString(R.string.add);
            ignoreListEntryItem.backgroundColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            ignoreListEntryItem.clickListener = new BoostFinishAppsManagerClick(BoostFinishActivity.this);
            entries.add(ignoreListEntryItem);
        }
        // Clean now
        if (!pageFrom.equals("PAGE_CLEAN")) {
            final EntryItem cleanItem = new EntryItem();
            cleanItem.type = 0;
            cleanItem.iconRes = R.drawable.ic_guide_junk_clean;
            cleanItem.title = getResources().getString(R.string.clean_function_entry_title);
            cleanItem.summary = getResources().getString(R.string.clean_function_entry_summary);
            cleanItem.buttonText = getResources().getString(R.string.clean);
            cleanItem.backgroundColor = getResources().getColor(R.color.boost_finish_entry_clean_image_bg);
            cleanItem.clickListener = new BoostFinishCleanClick(this);
            entries.add(cleanItem);
        }
        // Phone booster
        if (!pageFrom.equals("PAGE_BOOST") && !pageFrom.equals("PAGE_HOME")) {
            final EntryItem boosterItem = new EntryItem();
            boosterItem.type = 3;
            boosterItem.iconRes = R.drawable.ic_guide_booster;
            boosterItem.title = getResources().getString(R.string.boost_function_entry_title);
            boosterItem.summary = getResources().getString(R.string.boost_function_entry_summary);
            boosterItem.buttonText = getResources().getString(R.string.boost);
            boosterItem.backgroundColor = getResources().getColor(R.color.boost_finish_entry_clean_image_bg);
            boosterItem.clickListener = new BoostFinishBoostClick(this);
            entries.add(boosterItem);
        }
        // Apps lock
        final SharedPreferences sharedPreferences = getSharedPreferences("aos", MODE_PRIVATE);
        final boolean isAppsLockInitialized = sharedPreferences.getBoolean("apps_locker_initialized", false);
        boolean bHasUsageAccess = isAppsLockInitialized && UsageAccessUtils.hasUsageAccess(this);

        if (!bHasUsageAccess) {
            final EntryItem appLockerItem = new EntryItem();
            appLockerItem.type = 6;
            appLockerItem.iconRes = R.drawable.ic_guide_apps_locker;
            appLockerItem.title = getResources().getString(R.string.apps_locker_function_entry_title);
            appLockerItem.summary = getResources().getString(R.string.apps_locker_function_entry_summary);
            appLockerItem.buttonText = getResources().getString(R.string.lock);
            appLockerItem.backgroundColor = getResources().getColor(R.color.boost_finish_entry_ignore_list_image_bg);
            // The locked package names are carried along so the row can show their icons.
            appLockerItem.lockedApps = AppsHelper.getLockedApps(BoostFinishActivity.this);
            appLockerItem.clickListener = new BoostFinishAppsStatusClick(BoostFinishActivity.this);
            entries.add(appLockerItem);
        }

        return entries;
    }

    /**
     * Entry item: an EntryItem = a function entry button
     */
    final class EntryItem {
        /**
         * Entry type
         */
        public int type;
        /**
         * entry icon
         */
        public int iconRes;
        /**
         * Title
         */
        public String title;
        /**
         * Summary
         */
        public String summary;
        /**
         * Button text
         */
        public String buttonText;
        /**
         * Background color
         */
        public int backgroundColor;
        /**
         * The click event listener for the button
         */
        public View.OnClickListener clickListener;
        /**
         * Package names of the locked apps, shown as icons
         */
        public HashSet lockedApps;

        /**
         * Highlighted flag
         */
        public boolean highlighted = false;
    }

    /**
     * Builds the feature entry rows from a private copy of the list it is given.
     */
    final class EntryAdapter extends BaseAdapter {
        private int extraHeight;
        List<EntryItem> items = new ArrayList<>();
        /**
         * Field initializers run before the constructor body, so screen sizes and imageWidth are
         * ready when availableHeight is computed.
         */
        private int screenWidth = BoostFinishActivity.this.getResources().getDisplayMetrics().widthPixels;
        private int screenHeight = BoostFinishActivity.this.getResources().getDisplayMetrics().heightPixels;
        /**
         * Screen width less the image margin on both sides, for example 1080 - 2 × 16 = 1048 px.
         */
        private int imageWidth = screenWidth - BoostFinishActivity.this.getResources()
                .getDimensionPixelSize(R.dimen.clean_ad_image_margin) * 2;
        private int itemMargin;
        private int availableHeight;

        public EntryAdapter(List list) {
            int statusBarHeight = AppUtils.getStatusBarHeight(BoostFinishActivity.this);
            int imageMargin = BoostFinishActivity.this.getResources()
                    .getDimensionPixelSize(R.dimen.clean_ad_image_margin);
            int imageBottomMargin = BoostFinishActivity.this.getResources()
                    .getDimensionPixelSize(R.dimen.clean_ad_image_bottom_margin);
            int margin24 = BoostFinishActivity.this.getResources().getDimensionPixelSize(R.dimen.margin_24);
            itemMargin = BoostFinishActivity.this.getResources().getDimensionPixelSize(R.dimen.margin_20);
            // Integer arithmetic: screenWidth * 100 / 360 is about 27.8% of the width, so 1080 px
            // removes 300 px, and an image margin of 36 adds back 10.
            availableHeight = screenHeight - statusBarHeight - (imageBottomMargin + extraHeight + margin24)
                    + imageMargin * 100 / 360 - screenWidth * 100 / 360;
            setItems(list);
        }

        /**
         * A null list leaves the current items in place. Otherwise the items are replaced with the
         * new elements and the view is notified.
         */
        public final void setItems(List list) {
            if (list != null) {
                if (items.size() > 0) {
                    items.clear();
                }
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final View getView(int position, View view, ViewGroup group) {
            EntryItem item = (EntryItem) getItem(position);
            if (item != null && (item.type == 0 || item.type == 2 || item.type == 3 || item.type == 4
                    || item.type == 6 || item.type == 8)) {
                view = layoutInflater.inflate(R.layout.boost_finish_entry_item_layout, group, false);
                View blankView = view.findViewById(R.id.blank_view);
                View imageLayout = view.findViewById(R.id.image_layout);
                ImageView iconView = (ImageView) view.findViewById(R.id.default_func_entry_icon);
                TextView titleView = (TextView) view.findViewById(R.id.default_func_entry_title);
                TextView summaryView = (TextView) view.findViewById(R.id.default_func_entry_summery);
                TextView buttonView = (TextView) view.findViewById(R.id.open_function_btn);
                imageLayout.setBackgroundColor(item.backgroundColor);
                iconView.setImageResource(item.iconRes);
                titleView.setText(item.title);
                buttonView.setText(item.buttonText);
                // Only the first row shows the blank spacer above it.
                blankView.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
                summaryView.setText(item.summary);
                // Locked app icons appear only on the app lock row, and only when more than four
                // apps are locked. Then exactly four icons are filled, since index runs from 1 to
                // 4. HashSet iteration order is unspecified, so which four apps appear is not
                // fixed.
                if (item.type == 6 && item.lockedApps != null && item.lockedApps.size() > 4) {
                    view.findViewById(R.id.app_icons).setVisibility(View.VISIBLE);
                    Iterator iterator = item.lockedApps.iterator();
                    for (int index = 1; iterator.hasNext() && index < 5; index++) {
                        String packageName = (String) iterator.next();
                        int iconId;
                        switch (index) {
                            case 1:
                                iconId = R.id.app_icon_1;
                                break;
                            case 2:
                                iconId = R.id.app_icon_2;
                                break;
                            case 3:
                                iconId = R.id.app_icon_3;
                                break;
                            default:
                                iconId = R.id.app_icon_4;
                                break;
                        }
                        Picasso.with(BoostFinishActivity.this).load("pkg://" + packageName)
                                .into((ImageView) view.findViewById(iconId), null);
                    }
                } else {
                    view.findViewById(R.id.app_icons).setVisibility(View.GONE);
                }
                // The whole row, not only its button, triggers the entry's click listener.
                view.setOnClickListener(item.clickListener);
            }
            return view;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final Object getItem(int position) {
            // Returns null for an empty list; a position past the end throws from List.get.
            return items != null && items.size() > 0 ? items.get(position) : null;
        }
    }

    /**
     * Starts looping animation for a view.
     *
     * @param view         The view or view group that we want to animation
     * @param animationRes The animation resource id
     */
    final void startLoopAnimation(final View view, final int animationRes) {
        // A null view or a non-positive resource id is ignored. Any exception while loading or
        // starting the animation is swallowed, leaving the view still.
        if (view != null && animationRes > 0) {
            try {
                final Animation animation = AnimationUtils.loadAnimation(BoostFinishActivity.this, animationRes);
                // Overrides the resource's repeat count so the animation loops until cleared.
                animation.setRepeatCount(Animation.INFINITE);
                view.startAnimation(animation);
            } catch (Exception ex) {
            }
        }
    }

    public final void loadAd() {
        // Fetches ads for this screen's pageType. The fetch runnable is scheduled with no delay on
        // the fetcher's own scheduler, and results reach BoostFinishAdLoadListener through the
        // callback set before scheduling.
        final AdFetchTask mAf = new AdFetcher(this, pageType);
        mAf.callback = new BoostFinishAdLoadListener(this);
        mAf.scheduler.schedule(new AdFetchTask.FetchRunnable(mAf), 0L, TimeUnit.SECONDS);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning true with a cleared menu keeps the options menu empty.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's back arrow arrives as android.R.id.home because the toolbar is the support
        // action bar; it closes the screen.
        if (id == android.R.id.home) { // go up
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Facebook ad's binding to its view.
        if (facebookNativeAd != null) {
            facebookNativeAd.unregisterView();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (cancelAnimator != null) {
            cancelAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // Tells listeners on the default EventBus that the cooler or boost flow is over. The other
        // sources post nothing.
        if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
            EventBus.getDefault().post(new CoolerFinishEvent());
        } else if (pageFrom.equalsIgnoreCase("PAGE_BOOST") || pageFrom.equalsIgnoreCase("PAGE_HOME")) {
            EventBus.getDefault().post(new BoostFinishEvent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations disables the window transition, so the rocket animation is
        // the first motion seen.
        overridePendingTransition(0, 0);
        final Intent intent = getIntent();
        if (intent != null) {
            totalBoostedMemory = intent.getLongExtra("TOTAL_BOOSTED_MEMORY", 0L);
            pageFrom = intent.getStringExtra("PAGE_FROM");
            // directFinish is read only when PAGE_FROM is present; otherwise it keeps its false
            // default.
            if (pageFrom != null) {
                switch (pageFrom) {
                    case "PAGE_NOTIFICATION_CLEAN":
                        pageType = 17;
                        break;
                    case "PAGE_HOME":
                        pageType = 1;
                        break;
                    case "PAGE_BOOST":
                        pageType = 10;
                        break;
                    case "PAGE_CLEAN":
                        pageType = 9;
                        break;
                    case "PAGE_COOLER":
                        pageType = 5;
                        break;
                    default:
                        break;
                }
                directFinish = intent.getBooleanExtra("IS_DIRECT_FINISH", false);
            }
        }
        layoutId = R.layout.activity_boost_finish_new;
        // When ads are removed, no ad result is loaded and the default layout is kept.
        final boolean isAdRemoved = AppUtils.isAdRemoved(this);
        if (!isAdRemoved) {
            // Ads are loaded synchronously for pageType, and only the first result item's
            // layoutStyle is consulted. A missing result, an empty list, a null item or a style
            // outside 1 to 7 keeps the default layout.
            final AdResult adResult = AdLoader.loadAds(this, pageType, null);
            if (adResult != null) {
                if (adResult.items != null && adResult.items.size() > 0) {
                    final AdResult.AdResultItem adResultItem = (AdResult.AdResultItem) adResult.items.get(0);
                    if (adResultItem != null) {
                        switch (adResultItem.layoutStyle) {
                            case 1:
                                layoutId = R.layout.activity_boost_finish_new;
                                break;
                            case 2:
                                layoutId = R.layout.activity_boost_finish_new2;
                                break;
                            case 3:
                                layoutId = R.layout.activity_boost_finish_new3;
                                break;
                            case 4:
                                layoutId = R.layout.activity_boost_finish_new4;
                                break;
                            case 5:
                                layoutId = R.layout.activity_boost_finish_new5;
                                break;
                            case 6:
                                layoutId = R.layout.activity_boost_finish_new6;
                                break;
                            case 7:
                                layoutId = R.layout.activity_boost_finish_new7;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // 1.初始化view
        setContentView(layoutId);
        // The inflater must exist before EntryAdapter builds any rows.
        layoutInflater = LayoutInflater.from(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Making the toolbar the support action bar routes setTitle and the home button through
        // it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);

        // Titles follow the source; an unknown source falls back to the phone boost title.
        switch (pageFrom) {
            case "PAGE_NOTIFICATION_CLEAN":
                setTitle(R.string.notification_cleaner);
                break;
            case "PAGE_HOME":
                setTitle(getString(R.string.phone_boost));
                break;
            case "PAGE_BOOST":
                setTitle(getString(R.string.phone_boost));
                break;
            case "PAGE_CLEAN":
                setTitle(getString(R.string.junk_clean));
                break;
            case "PAGE_COOLER":
                setTitle(getString(R.string.cpu_cooler));
                break;
            default:
                setTitle(getString(R.string.phone_boost));
                break;
        }
        listView = (ListView) findViewById(R.id.clean_complete_lv);

        headerContainer = (LinearLayout) findViewById(R.id.header_container);

        completeLayout = (LinearLayout) findViewById(R.id.id_clean_complete_layout);

        fileSizeText = (TextView) findViewById(R.id.clean_files_size);
        tipText = (TextView) findViewById(R.id.clean_complete_tip);
        g.a.f_2.a(listView).a(headerContainer).b().a();

        adFlagImage = (ImageView) findViewById(R.id.ad_flag_img);
        // Every layout uses R.id.ad_layout for a different view class, so the cast must match the
        // layout chosen above.
        if (layoutId == R.layout.activity_boost_finish_new) {
            finishFullScreenAd = (FinishFullScreenAd) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new2) {
            fullScreenStyle2Ad = (AdFullScreenStyle2) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new3) {
            fullScreenStyle3Ad = (AdFullScreenStyle3) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new4) {
            fullScreenStyle4Ad = (AdFullScreenStyle4) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new5) {
            fullScreenStyle5Ad = (AdFullScreenStyle5) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new6) {
            fullScreenStyle6Ad = (AdFullScreenStyle6) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new7) {
            fullScreenStyle7Ad = (AdFullScreenStyle7) findViewById(R.id.ad_layout);
        }

        boostCompleteLayout = findViewById(R.id.boost_complete_layout);
        rocket = (ImageView) findViewById(R.id.rocket);
        star1 = (ImageView) findViewById(R.id.star1);
        star2 = (ImageView) findViewById(R.id.star2);
        star3 = (ImageView) findViewById(R.id.star3);

        cleanedSizeInfo = findViewById(R.id.cleaned_size_info);
        cleanedSize = (TextView) findViewById(R.id.cleaned_size);
        cleanedInfoSummary = (TextView) findViewById(R.id.cleaned_info_summary);

        // Rocket width and start offsets for the entry animation below and for the star offsets.
        rocketWidth = getResources().getDimensionPixelSize(R.dimen.complete_rocket_width);
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        rocketCenterX = (screenWidth + rocketWidth) / 2;
        rocketTransY = getResources().getDimensionPixelSize(R.dimen.complete_rocket_trans_y);

        // Shows the rocket area; showResultContent hides it again.
        boostCompleteLayout.setVisibility(View.VISIBLE);

        // The rocket slides in from off screen left to -50 px, rises from rocketTransY to 0, and
        // unfolds from 100° on both axes, all over 500 ms with acceleration.
        // BoostFinishEnterAnimListener receives the callbacks.
        final AnimatorSet set = new AnimatorSet();
        final ObjectAnimator translationX = ObjectAnimator.ofFloat(rocket, "translationX", -rocketCenterX, -50);
        final ObjectAnimator translationY = ObjectAnimator.ofFloat(rocket, "translationY", rocketTransY, 0);
        final ObjectAnimator rotateY = ObjectAnimator.ofFloat(rocket, "rotationY", 100f, 0f);
        final ObjectAnimator rotateX = ObjectAnimator.ofFloat(rocket, "rotationX", 100f, 0f);

        set.addListener(new BoostFinishEnterAnimListener(this));

        set.playTogether(translationX, translationY, rotateY, rotateX);
        set.setDuration(500);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();

        // 2.处理逻辑
        // Record boosted times
        if (totalBoostedMemory > 0 && (pageFrom.equalsIgnoreCase("PAGE_CLEAN")
                || pageFrom.equalsIgnoreCase("PAGE_BOOST"))) {
            AppDialogManager.create(this);
            AppDialogManager.recordCleanTimes(this, totalBoostedMemory);
        }
    }
}
