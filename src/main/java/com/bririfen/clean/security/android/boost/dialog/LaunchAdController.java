/*
 * Shows a native splash ad as an overlay on the launch activity. preloadSplashAd checks the ad
 * strategy, flags the intent and starts loading. showSplashAd later reads that flag, takes the
 * loaded ad, sizes and fills the overlay views, and schedules an automatic dismissal after four
 * seconds. Every dismissal path (the skip view, the timer and dismissIfShown) goes through
 * animateEggAway, which shrinks the icon toward the toolbar egg menu; listener classes then fade
 * out the root and notify Listener. Those classes read this controller's fields directly, so
 * showSplashAd must bind the views before any dismissal runs.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.b.SplashAdData;
import com.fw.basemodules.ad.b.SplashAdDataParser;
import com.fw.basemodules.ad.b.SplashAdEntry;
import com.fw.basemodules.ad.c.SplashAdManager;
import com.fw.basemodules.ad.c.SplashAdResult;
import com.fw.basemodules.ad.e.AdImpressionReporter;
import com.fw.basemodules.ad.strategy.SplashAdStrategyManager;
import com.fw.basemodules.d.a.StaticAdDataStore;
import com.fw.basemodules.d.a.a.SplashAdStrategy;
import com.fw.basemodules.h.StaticAdData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class LaunchAdController {

    /**
     * Overlay container: set VISIBLE in showSplashAd, and GONE after the fade-out or when no ad is
     * available.
     */
    public View launchAdRoot;

    public ImageView adBackground;
    public ImageView adImage;
    public ImageView eggIcon;
    public TextView titleView;
    public TextView summaryView;
    public TextView actionView;
    public TextView skipView;
    /**
     * Inflated egg layout used as the toolbar menu's action view; it is also registered as
     * clickable for the ad.
     */
    View eggView;
    /**
     * Upward travel of the egg in pixels, filled in by EggLayoutListener after layout; it stays 0
     * until then.
     */
    int eggOffsetY;

    public Listener listener;

    private NativeAd nativeAd;
    private SplashAdManager adLoader;
    private SplashAdResult adResult;

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the controller.
     */
    private Handler handler = new Handler();
    /**
     * True from the moment the ad is filled until the egg animation ends or release() runs;
     * dismissIfShown checks it.
     */
    boolean adShown = false;
    /**
     * Kept as a single instance so that removeCallbacks can cancel the exact task that was posted.
     */
    private Runnable hideRunnable = new HideAdRunnable(this);

    private MenuItem eggMenuItem;

    private SplashAdStrategy adConfig;

    Activity activity;

    private int screenWidth;
    private int screenHeight;
    private int adWidth;
    private int adHeight;

    private int eggTranslationX;
    /**
     * Final egg scale, margin24 / margin72. For example, 72 px over 216 px shrinks the icon to one
     * third.
     */
    private float eggScale;

    /**
     * Set only once a non-null native ad has been obtained; attachEggMenu reads it to decide
     * whether to show the egg item.
     */
    private boolean hasAd;

    /**
     * Created lazily and reused across calls to animateEggAway.
     */
    private AnimatorSet eggAnimator;

    // Fetches the ad's icon and cover image ahead of display.
    static void preloadAdImages(Context context, NativeAd ad) {
        // A null ad is skipped, and so is a missing icon or cover. Each image is loaded by URL
        // into its own new PreloadImageTarget.
        if (ad != null) {
            if (ad.getAdIcon() != null) {
                Picasso.with(context).load(ad.getAdIcon().getUrl()).into(new PreloadImageTarget());
            }
            if (ad.getAdCoverImage() != null) {
                Picasso.with(context).load(ad.getAdCoverImage().getUrl()).into(new PreloadImageTarget());
            }
        }
    }

    public LaunchAdController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the overlay was set up for a loaded ad. It returns false when the intent
     * lacks the splash_ad flag, when the strategy check fails, or when no native ad is available;
     * only in the last case are the overlay and egg menu hidden.
     */
    public final boolean showSplashAd(final Intent intent) {
        // preloadSplashAd puts this flag on the intent when its own strategy check passed.
        if (intent.getBooleanExtra("splash_ad", false)) {
            SplashAdStrategyManager adStrategyManager = SplashAdStrategyManager.a(activity);
            adConfig = adStrategyManager.a(SplashAdStrategy.class);
            if (adStrategyManager.a(adConfig, null)) {
                adLoader = SplashAdManager.a(activity);
                adResult = adLoader.c(10000);
                if (adResult == null) {
                    hideLaunchAd();
                    return false;
                } else {
                    // The result's payload is cast to NativeAd, and the cast throws if it is any
                    // other type.
                    nativeAd = (NativeAd) adResult.c();
                    if (nativeAd == null) {
                        hideLaunchAd();
                        return false;
                    } else {
                        // Both other branches return, so reaching the code below always means
                        // hasAd is true.
                        hasAd = true;
                    }
                }

                Resources res = activity.getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;

                final int margin26 = res.getDimensionPixelSize(R.dimen.margin_26);
                final int margin24 = res.getDimensionPixelSize(R.dimen.margin_24);
                final int margin12 = res.getDimensionPixelSize(R.dimen.margin_12);
                // Example: a 1080 px screen with margin26 = 78 gives adWidth 924 and adHeight 924
                // * 500 / 1024 = 451, using integer division to keep a 1024:500 shape.
                adWidth = screenWidth - margin26 * 2;
                adHeight = adWidth * 500 / 1024;
                TypedValue typedValue = new TypedValue();
                final int toolbarHeight;
                // If the theme does not resolve actionBarSize, toolbarHeight falls back to 0.
                if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                    toolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                            activity.getResources().getDisplayMetrics());
                } else {
                    toolbarHeight = 0;
                }
                final int margin72 = res.getDimensionPixelSize(R.dimen.margin_72);

                eggScale = margin24 / (float) margin72;
                // Example: screen 1080, toolbar 168, margin24 72 and margin12 36 give 540 - 48 -
                // 36 = 456 px of rightward travel.
                eggTranslationX = screenWidth / 2 - (toolbarHeight - margin24) / 2 - margin12;

                launchAdRoot = activity.findViewById(R.id.launch_ad_root_container);
                launchAdRoot.setVisibility(View.VISIBLE);
                adBackground = (ImageView) activity.findViewById(R.id.launch_ad_img_bg);
                adImage = (ImageView) activity.findViewById(R.id.launch_ad_img);
                // The cast assumes the ad image sits in a RelativeLayout. The same size is applied
                // again in the hasAd branch.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
                lp.width = adWidth;
                lp.height = adHeight;
                adImage.setLayoutParams(lp);

                eggIcon = (ImageView) activity.findViewById(R.id.launch_ad_icon);
                titleView = (TextView) activity.findViewById(R.id.launch_ad_title);
                summaryView = (TextView) activity.findViewById(R.id.launch_ad_summary);
                actionView = (TextView) activity.findViewById(R.id.launch_ad_action);
                skipView = (TextView) activity.findViewById(R.id.launch_ad_skip);
                skipView.setOnClickListener(new EggClickListener(this));

                // Inflated without a parent, so it can later be set as a menu item's action view.
                eggView = View.inflate(activity, R.layout.egg_custom_layout_clean_finish, null);

                // The offset is computed after layout because view positions are not known before
                // the first layout pass. Here startOffset is margin24 and endOffset is the toolbar
                // height.
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(new EggLayoutListener(this, margin24, toolbarHeight));

                if (hasAd) {
                    adConfig.b();
                    SplashAdData.AdResultItem adResultItem = adResult.h();
                    final String adId;
                    // Falls back to an empty id when the result has no entry list or an empty one;
                    // otherwise it uses field c of the first SplashAdEntry.
                    if (adResultItem != null && adResultItem.b != null && adResultItem.b.size() > 0) {
                        adId = ((SplashAdEntry) adResultItem.b.get(0)).c;
                    } else {
                        adId = "";
                    }
                    launchAdRoot.setVisibility(View.VISIBLE);
                    adShown = true;

                    lp = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
                    lp.width = adWidth;
                    lp.height = adHeight;
                    adImage.setLayoutParams(lp);

                    // An image load is skipped when the ad lacks that asset; the views keep their
                    // layout defaults until a bitmap arrives.
                    if (nativeAd.getAdCoverImage() != null) {
                        Picasso.with(activity).load(nativeAd.getAdCoverImage().getUrl()).into(new AdImageCallback(this));
                    }

                    if (nativeAd.getAdIcon() != null) {
                        Picasso.with(activity).load(nativeAd.getAdIcon().getUrl()).into(new EggIconCallback(this));
                    }

                    titleView.setText(nativeAd.getAdTitle());
                    summaryView.setText(nativeAd.getAdBody());
                    actionView.setText(nativeAd.getAdCallToAction());

                    // Clicks anywhere on the overlay root, and on the egg view if it exists, are
                    // routed to the ad.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(launchAdRoot);
                    if (eggView != null) {
                        clickableViews.add(eggView);
                    }

                    nativeAd.registerViewForInteraction(launchAdRoot, clickableViews);

                    AdImpressionReporter.a(activity, nativeAd, adId, 10000, 1);
                    AdImpressionReporter.a(activity, nativeAd, adId, 10000, new EmptyAdCallback(this));

                    // If attachEggMenu has already run, the egg view is installed now. Otherwise
                    // attachEggMenu installs it when the menu is created later.
                    if (eggMenuItem != null) {
                        eggMenuItem.setActionView(eggView);
                        eggMenuItem.setEnabled(true);
                        eggMenuItem.setVisible(true);
                    }

                    // Automatic dismissal after 4000 ms, unless animateEggAway or release()
                    // removes the task first.
                    handler.postDelayed(hideRunnable, 4000L);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * eggMenuItem is used without a null check, so the menu must contain action_egg. The item
     * shows the egg view only when an ad loaded and no action view is set yet. In every other case
     * it is hidden and disabled, including a second call after the view was set.
     */
    public final void attachEggMenu(Menu menu) {
        eggMenuItem = menu.findItem(R.id.action_egg);

        if (hasAd && eggMenuItem.getActionView() == null) {
            eggMenuItem.setActionView(eggView);
            eggMenuItem.setVisible(true);
        } else {
            hideEggMenu();
        }
    }

    /**
     * Returns true only when it started the dismissal, letting the caller treat the event as
     * handled.
     */
    public final boolean dismissIfShown() {
        if (adShown) {
            animateEggAway();
            return true;
        }
        return false;
    }

    /**
     * Clears adShown, cancels the pending timer and any running egg animation, then drops the
     * listener. Because the cancel happens while listener is still set, EggAnimatorListener can
     * still call onHidden through it.
     */
    public final void release() {
        adShown = false;

        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }

        if (eggAnimator != null && eggAnimator.isRunning()) {
            eggAnimator.cancel();
        }

        listener = null;

        if (adResult != null) {
            adResult.d();
        }
    }

    /**
     * The null checks let this run before the overlay views or the menu have been bound.
     */
    private void hideLaunchAd() {
        if (launchAdRoot != null) {
            launchAdRoot.setVisibility(View.GONE);
        }

        hideEggMenu();
    }

    private void hideEggMenu() {
        if (eggMenuItem != null) {
            eggMenuItem.setVisible(false);
            eggMenuItem.setEnabled(false);
        }
    }

    /**
     * Removing the timer first stops a manual dismissal from being followed by a second one. The
     * text, image and skip views vanish at once, leaving the egg icon and background for the 600
     * ms scale, move and half-fade.
     */
    final void animateEggAway() {
        handler.removeCallbacks(hideRunnable);

        adImage.setVisibility(View.INVISIBLE);
        actionView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        summaryView.setVisibility(View.INVISIBLE);
        skipView.setVisibility(View.INVISIBLE);

        if (eggAnimator == null) {
            eggAnimator = new AnimatorSet();
        }
        // A set that has started or is running is left alone, so repeated taps during the
        // animation do nothing.
        if (!eggAnimator.isStarted() && !eggAnimator.isRunning()) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(eggIcon, "scaleX", 1.0f, eggScale);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(eggIcon, "scaleY", 1.0f, eggScale);
            // A negative value moves the egg up. If the layout listener has not run yet, the value
            // is 0 and the egg only moves sideways.
            ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(eggIcon, "translationY", 0, -eggOffsetY);
            ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(eggIcon, "translationX", 0, eggTranslationX);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(eggIcon, "alpha", 1.0f, 0.5f);
            eggAnimator.playTogether(scaleXAnim, scaleYAnim, translateYAnim, translateXAnim, alphaAnim);
            eggAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            eggAnimator.setDuration(600);
            eggAnimator.addListener(new EggAnimatorListener(this));
            eggAnimator.start();
        }
    }

    /**
     * If the strategy allows a splash ad, this flags the intent for showSplashAd. When static
     * splash data parses, it hands the data to the manager with a SplashAdListener that preloads
     * the ad images once a result arrives.
     */
    public static void preloadSplashAd(Context context, Intent intent) {
        SplashAdStrategyManager adStrategyManager = SplashAdStrategyManager.a(context);
        SplashAdStrategy adConfig = adStrategyManager.a(SplashAdStrategy.class);
        if (adStrategyManager.a(adConfig, null)) {
            intent.putExtra("splash_ad", true);
            StaticAdDataStore adDataConfig = new StaticAdDataStore(context);
            StaticAdData.SplashData staticData = adDataConfig.a();
            SplashAdData adResult = null;
            // A null store result or a null k field leaves adResult null and skips loading, but
            // the intent flag stays set; showSplashAd may then find no ad.
            if (staticData != null && staticData.k != null) {
                adResult = SplashAdDataParser.a(staticData.k, 10000);
            }
            if (adResult != null) {
                SplashAdManager adManager = SplashAdManager.a(context);
                adManager.a(adResult.a, new SplashAdListener(adManager, adResult, context));
                adManager.a(adResult);
            }
        }
    }

    /**
     * Called when the egg animation ends, at the moment the fade-out begins.
     */
    public interface Listener {
        void onHidden();
    }
}
