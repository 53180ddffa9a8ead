/*
 * Shows a lock-pattern screen as a floating window added through WindowManager over other apps,
 * instead of as an activity. The constructor reads the pattern settings, optionally loads a custom
 * IEncrypter, inflates and sizes the views, and wires the key, pattern and exit listeners without
 * attaching anything. show() binds the locked package and adds the window; loadTopAd and
 * loadImageAd fill the two ad slots when their loaders are set. A drawn pattern reaches
 * checkPattern, which starts a PatternUnlockTask, and success is reported through notifyUnlocked.
 * dismiss() detaches the window, calls d() on any pattern task and unregisters both ad callbacks.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.LockPatternActivity;
import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.bean.UnlockRecord;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.MemoryUtils;
import com.bririfen.clean.security.android.boost.event.UnlockEvent;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.loader.AdLoadListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdManager;
import com.fw.basemodules.ad.loader.NativeAdLoader;
import com.fw.basemodules.ad.stats.AdStats;
import com.fw.basemodules.ad.view.AdListTopStyle;
import com.fw.basemodules.egg.EasterEgg;
import com.fw.basemodules.view.BalloonsView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import haibison.android.lockpattern.utils.AlpSettings;
import haibison.android.lockpattern.utils.IEncrypter;
import haibison.android.lockpattern.utils.InvalidEncrypterException;
import haibison.android.lockpattern.utils.LoadingView;
import haibison.android.lockpattern.widget.LockPatternView;

import java.util.HashSet;
import java.util.List;
import de.greenrobot.event.EventBus;

public final class LockPatternOverlay {
    /**
     * Every extra key below is prefixed with LockPatternActivity's fully qualified class name,
     * which keeps the keys namespaced to that activity.
     */
    private static final String activityName = LockPatternActivity.class.getName();
    public static final String pendingIntentForgotPatternExtra = activityName + ".PENDING_INTENT_FORGOT_PATTERN";
    public static final String retryCountExtra = activityName + ".RETRY_COUNT";
    public static final String pendingIntentCancelledExtra = activityName + ".PENDING_INTENT_CANCELLED";
    public static final String themeExtra = activityName + ".THEME";
    public static final String lockPkgNameExtra = activityName + ".LOCK_PKG_NAME";
    public static final String comparePatternExtra = activityName + ".COMPARE_PATTERN";
    public static final String verifyCaptchaExtra = activityName + ".VERIFY_CAPTCHA";
    public static final String patternExtra = activityName + ".PATTERN";
    public static final String pendingIntentOkExtra = activityName + ".PENDING_INTENT_OK";
    public static final String resultReceiverExtra = activityName + ".RESULT_RECEIVER";
    public static final String createPatternExtra = activityName + ".CREATE_PATTERN";
    private boolean autoSavePattern;
    /**
     * Null until a caller assigns it. It receives message 2 on unlock (obj is the package name),
     * message 3 half a second after goHome, and message 4 from DelayedHideTask.
     */
    public Handler handler;
    /**
     * True only between show() adding the window and dismiss() removing it, so removeView is never
     * attempted on a detached view.
     */
    public boolean overlayAttached;
    private ImageView stepNumber;
    private LinearLayout appLauncherLayout;
    public LockPatternView patternView;
    public RelativeLayout overlayLayout;
    private LinearLayout backLayout;
    public ImageView appIcon;
    /**
     * Package being locked, set by show() and read by goHome, notifyUnlocked and the ad touch
     * handlers.
     */
    public String packageName;
    public Context context;
    public RelativeLayout topAdLayout;
    TextView errorText;
    NativeAd imageNativeAd;
    private CircleImageView topAdImage;
    public ImageView toolbarIcon;
    IEncrypter customPatternHandler;
    Intent launchIntent;
    public WindowManager.LayoutParams layoutParams;
    public AdLoader bannerAdLoader;
    public String adTag;
    public AdListTopStyle adLayout;
    private RelativeLayout patternLayout;
    public AdLoader imageAdLoader;
    private boolean stealthMode;
    private BalloonsView balloonView;
    public TextView infoText;
    View progressBarGroup;
    public TextView toolbarName;
    private LinearLayout appInfoLayout;
    private EasterEgg.Callback eggCallback;
    public TextView appName;
    private int maxRetryCount;
    private LinearLayout toolbarLayout;
    private LayoutInflater inflater;
    private LinearLayout createStepLayout;
    LoadingView loadTask;
    /**
     * Starts at 0; notifyUnlocked reports attempts + 1 as the unlock count.
     */
    int attempts;
    final LockPatternView.OnPatternListener patternListener;
    private int captchaWiredDots;
    TextView adFlagView;
    public AdLoadListener imageCallback;
    public AdLoadListener bannerCallback;
    NativeAd bannerNativeAd;
    final Runnable hideRunnable;
    /**
     * Set to 0 in the constructor; it only decides which prompt text the constructor shows.
     */
    int stage;
    char[] passwordChars;
    int minPatternSize;
    public WindowManager windowManager;
    private LinearLayout eggContainer;
    public AdManager adRequester;
    public String adPlacement;

    // Sends the user to the home screen and closes the overlay.
    static void goHome(LockPatternOverlay overlay) {
        // A one-element set holding only the locked package is passed to killBackgroundApps before
        // the home screen is launched.
        HashSet hashSet = new HashSet<>();
        hashSet.add(overlay.packageName);
        MemoryUtils.killBackgroundApps(overlay.context, hashSet);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is needed because the context here need not be an activity, and starting an
        // activity from a non-activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        overlay.context.startActivity(intent);
        overlay.dismiss();
        // Unlike notifyUnlocked, this path tolerates an unset handler; when one is set, it gets
        // message 3 after 500 ms.
        if (overlay.handler != null) {
            overlay.handler.sendEmptyMessageDelayed(3, 500L);
        }
    }

    /**
     * Starts a PatternUnlockTask for a drawn pattern, driving the progress bar group. The task is
     * kept in loadTask so dismiss() can call d() on it; a null pattern does nothing.
     */
    static void checkPattern(LockPatternOverlay overlay, List pattern) {
        if (pattern != null) {
            overlay.loadTask = new PatternUnlockTask(overlay, overlay.progressBarGroup, pattern);
            overlay.loadTask.b(new Void[0]);
        }
    }

    /**
     * Reports a successful unlock. The record count is attempts + 1, so attempts of 2 gives a
     * count of 3. The window is dismissed first, then handler gets message 2 with the package
     * name, and an UnlockEvent is posted on the default EventBus. handler must be set before this
     * runs, because it is used here without a null check.
     */
    static void notifyUnlocked(LockPatternOverlay overlay) {
        UnlockRecord record = new UnlockRecord();
        record.count = overlay.attempts + 1;
        overlay.dismiss();
        Message message = Message.obtain();
        message.obj = overlay.packageName;
        message.what = 2;
        overlay.handler.sendMessage(message);
        EventBus.getDefault().post(new UnlockEvent(record, overlay.packageName));
    }

    /**
     * Builds the whole view tree and the window parameters but adds nothing to the screen; show()
     * must be called to attach the window.
     */
    public LockPatternOverlay(Context context, WindowManager windowManager, char[] passwordChars) {
        attempts = 0;
        adTag = "";
        adPlacement = "";
        handler = null;
        eggCallback = new EasterEggCallback(this);
        patternListener = new PatternStateListener(this);
        hideRunnable = new ResetRunnable(this);
        bannerCallback = new BannerAdListener(this);
        imageCallback = new ImageAdListener(this);
        this.context = context;
        this.windowManager = windowManager;
        overlayAttached = false;
        this.passwordChars = passwordChars;
        // Retry limit, minimum dots, auto-save, captcha dots and stealth mode are read once here,
        // so later settings changes do not reach an existing instance.
        maxRetryCount = AlpSettings.Display.getMaxRetries(context);
        minPatternSize = AlpSettings.Display.getMinWiredDots(context);
        autoSavePattern = AlpSettings.Security.isAutoSavePattern(context);
        captchaWiredDots = AlpSettings.Display.getCaptchaWiredDots(context);
        stealthMode = AlpSettings.Display.isStealthMode(context);
        // When an encrypter class name is configured, the class is looked up through the context's
        // class loader without running its static initializer at lookup time and is created with
        // its no-argument constructor. Any failure, including a cast to the wrong type, becomes
        // InvalidEncrypterException.
        char[] handlerClassName = AlpSettings.Security.getEncrypterClass(context);
        if (handlerClassName != null) {
            try {
                customPatternHandler = (IEncrypter) Class.forName(new String(handlerClassName), false, context.getClassLoader()).newInstance();
            } catch (Throwable e) {
                throw new InvalidEncrypterException();
            }
        }

        launchIntent = new Intent();
        overlayLayout = null;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        layoutParams = new WindowManager.LayoutParams();
        // API 19 and above use TYPE_TOAST; older releases use TYPE_SYSTEM_ALERT, which needs the
        // system-alert-window permission.
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE is not set, so the window can take focus and receive key events such
        // as back.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.activity_lock_pattern, null, false);
        // Back and home presses on the inflated root go to goHome while the overlay is attached.
        rootView.setOnKeyListener(new BackKeyListener(this));
        CharSequence charSequence;
        if (infoText != null) {
            charSequence = infoText.getText();
        } else {
            charSequence = null;
        }

        LockPatternView.DisplayMode displayMode;
        if (patternView != null) {
            displayMode = patternView.getDisplayMode();
        } else {
            displayMode = null;
        }

        List pattern;
        if (patternView != null) {
            pattern = patternView.getPattern();
        } else {
            pattern = null;
        }

        stage = 0;
        infoText = (TextView) rootView.findViewById(R.id.alp_42447968_textview_info);
        patternView = (LockPatternView) rootView.findViewById(R.id.alp_42447968_view_lock_pattern);
        backLayout = (LinearLayout) rootView.findViewById(R.id.bottom_back);
        patternLayout = (RelativeLayout) rootView.findViewById(R.id.pattern_view_layout);
        errorText = (TextView) rootView.findViewById(R.id.error_text);
        patternView.a = AppUtils.isHideLockEnabled(context);
        appLauncherLayout = (LinearLayout) rootView.findViewById(R.id.pattern_app_launcher_layout);
        appInfoLayout = (LinearLayout) rootView.findViewById(R.id.pattern_app_info_layout);
        appIcon = (ImageView) rootView.findViewById(R.id.pattern_app_icon);
        appName = (TextView) rootView.findViewById(R.id.pattern_app_name);
        adLayout = (AdListTopStyle) rootView.findViewById(R.id.ad_layout);
        // The ad row's root is restyled here: full width, a fixed height, even padding and the
        // app_lock_ad_bg colour.
        RelativeLayout root = (RelativeLayout) adLayout.findViewById(R.id
                .root);
        adFlagView = (TextView) adLayout.findViewById(R.id.ad_flag);
        TextView title = (TextView) adLayout.findViewById(R.id.ad_title);
        TextView action = (TextView) adLayout.findViewById(R.id.ad_action);
        title.setTextColor(context.getResources().getColor(R.color.white));
        android.view.ViewGroup.LayoutParams layoutParam = root.getLayoutParams();
        // The ad row fills the width and its height comes from app_lock_ad_height.
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.height = context.getResources().getDimensionPixelSize(R.dimen.app_lock_ad_height);
        root.setLayoutParams(layoutParam);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_10);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(context.getResources().getColor(R.color.app_lock_ad_bg));
        // The ad flag may wrap to two lines, after which it is cut off with an ellipsis.
        adFlagView.setMaxLines(2);
        adFlagView.setGravity(Gravity.LEFT);
        adFlagView.setEllipsize(TextUtils.TruncateAt.END);
        // setBackground exists only from API 16; older releases fall back to setBackgroundDrawable
        // with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            action.setBackground(context.getResources().getDrawable(R.drawable.guide_start_btn_bg));
        } else {
            action.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.guide_start_btn_bg));
        }
        ImageView icon = (ImageView) adLayout.findViewById(R.id.ad_icon);
        ViewGroup.LayoutParams iconLayoutParam = icon.getLayoutParams();
        iconLayoutParam.width = context.getResources().getDimensionPixelSize(R.dimen.app_lock_ad_icon_width);
        // The ad icon's height copies its width, so the icon is square.
        iconLayoutParam.height = iconLayoutParam.width;
        icon.setLayoutParams(iconLayoutParam);
        topAdLayout = (RelativeLayout) rootView.findViewById(R.id.top_ad_layout);
        topAdImage = (CircleImageView) rootView.findViewById(R.id.top_ad_img);
        toolbarLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_layout);
        toolbarIcon = (ImageView) rootView.findViewById(R.id.toolbar_app_icon);
        toolbarName = (TextView) rootView.findViewById(R.id.toolbar_app_name);
        eggContainer = (LinearLayout) rootView.findViewById(R.id.egg_container);
        balloonView = (BalloonsView) rootView.findViewById(R.id.balloon_view);
        progressBarGroup = rootView.findViewById(R.id.alp_42447968_view_group_progress_bar);
        createStepLayout = (LinearLayout) rootView.findViewById(R.id.create_step_layout);
        stepNumber = (ImageView) rootView.findViewById(R.id.step_number);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams patternViewLayoutParam = patternView.getLayoutParams();
        // The pattern view is a square two thirds of the screen width; a screen 1080 px wide gives
        // 720 x 720.
        patternViewLayoutParam.width = displayMetrics.widthPixels * 2 / 3;
        patternViewLayoutParam.height = patternViewLayoutParam.width;
        patternView.setLayoutParams(patternViewLayoutParam);
        // On large and xlarge screens, the fixed lockpatternview_size dimension replaces the
        // two-thirds size; every other size class keeps it.
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                int patternViewWidth = context.getResources().getDimensionPixelSize(R.dimen
                        .alp_42447968_lockpatternview_size);
                patternViewLayoutParam = patternView.getLayoutParams();
                patternViewLayoutParam.width = patternViewWidth;
                patternViewLayoutParam.height = patternViewWidth;
                patternView.setLayoutParams(patternViewLayoutParam);
                break;
            default:
                break;
        }
        // Haptic feedback follows the system setting. If that setting cannot be read, the error is
        // printed and feedback stays off.
        boolean enbleVibrator = false;
        try {
            enbleVibrator = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        patternView.setTactileFeedbackEnabled(enbleVibrator);
        patternView.setInStealthMode(stealthMode);
        patternView.setOnPatternListener(patternListener);
        if (pattern != null && displayMode != null) {
            patternView.setPattern(displayMode, pattern);
        }
        // With no earlier text, stage 1 shows an empty prompt and any other stage shows the
        // draw-pattern prompt; earlier text is kept as it was.
        if (TextUtils.isEmpty(charSequence)) {
            if (stage == 1) {
                infoText.setText("");
            } else {
                infoText.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
            }
        } else {
            infoText.setText(charSequence);
        }
        // KeyInterceptLayout wraps the inflated root, and it is this wrapper that show() adds to
        // and dismiss() removes from the window manager.
        overlayLayout = new KeyInterceptLayout(this, context);
        // The window sizes are the WindowManager.LayoutParams defaults (MATCH_PARENT), so the root
        // fills the overlay.
        overlayLayout.addView(rootView, new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
        // The view starts in unlock layout: the create-step indicator is hidden and the app
        // launcher and toolbar are shown.
        createStepLayout.setVisibility(View.GONE);
        appLauncherLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.VISIBLE);
        patternLayout.setBackgroundResource(R.color.theme_color_primary);
        // The bottom back area gets its own exit handler, separate from the key listener.
        backLayout.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * Fills in the locked app's icon and name, then adds the overlay window.
     */
    public final void show(String packageName) {
        // The package is stored first, because goHome, notifyUnlocked and the ad touch handlers
        // all read it later.
        this.packageName = packageName;
        Picasso.with(context).load("pkg://" + packageName).into(toolbarIcon, null);
        toolbarName.setText(AppsHelper.getAppName(context, packageName));
        // A null or empty name shows infoText instead of the app icon and name.
        if (packageName != null && !TextUtils.isEmpty(packageName)) {
            infoText.setVisibility(View.GONE);
            Picasso.with(context).load("pkg://" + packageName).noFade().into(appIcon, null);
            appName.setText(AppsHelper.getAppName(context, packageName));
        } else {
            infoText.setVisibility(View.VISIBLE);
        }
        // The view must not already be attached, since WindowManager rejects adding the same view
        // twice; call dismiss() before showing again.
        windowManager.addView(overlayLayout, layoutParams);
        overlayAttached = true;
    }

    /**
     * Binds the banner native ad into adLayout as placement 18 and labels it with the ad-flag
     * text, a middle dot and the ad's social context, then shows the slot and installs
     * AdTouchListener2. Nothing happens when bannerAdLoader is unset or has no ad. The loader must
     * be a NativeAdLoader, or the cast fails.
     */
    public final void loadTopAd() {
        if (bannerAdLoader != null) {
            bannerNativeAd = ((NativeAdLoader) bannerAdLoader).getNativeAd();
            if (bannerNativeAd != null) {
                adLayout.bindAd(bannerNativeAd, 18, adTag);
                adFlagView.setText(context.getString(R.string.ad_flag_txt) + "\u00b7" + bannerNativeAd.getAdSocialContext());
                adLayout.setVisibility(View.VISIBLE);
                bannerNativeAd.setOnTouchListener(new AdTouchListener2(this));
            }
        }
    }

    /**
     * Fills the circular top slot with the image native ad. The icon is loaded only if the ad has
     * one, the slot is shown and registered, an impression is logged as type 16, and
     * AdTouchListener is attached so a tap closes the overlay. Nothing happens without a loader or
     * an ad.
     */
    public final void loadImageAd() {
        if (imageAdLoader != null) {
            imageNativeAd = ((NativeAdLoader) imageAdLoader).getNativeAd();
            if (imageNativeAd != null) {
                if (imageNativeAd.getAdIcon() != null) {
                    Picasso.with(context).load(imageNativeAd.getAdIcon().getUrl()).into(topAdImage, null);
                }
                topAdLayout.setVisibility(View.VISIBLE);
                // Unregistering first means the ad ends up bound only to topAdLayout, even if it
                // had been registered on another view before.
                imageNativeAd.unregisterView();
                imageNativeAd.registerViewForInteraction(topAdLayout);
                AdStats.logImpression(context, imageNativeAd, adPlacement, 16, 1);
                imageNativeAd.setOnTouchListener(new AdTouchListener(this));
            }
        }
    }

    /**
     * Can be called more than once: the window is removed only while overlayAttached is true. Then
     * any pattern task gets d(), and the banner (18) and image (16) callbacks are removed from
     * adRequester. Any Exception is printed and skips the remaining steps.
     */
    public final void dismiss() {
        try {
            if (overlayAttached) {
                windowManager.removeView(overlayLayout);
                // The flag is cleared only after removeView succeeds, so a failed removal leaves
                // it true.
                overlayAttached = false;
            }
            if (loadTask != null) {
                loadTask.d();
            }
            if (adRequester != null) {
                adRequester.removeListener(18, bannerCallback);
                adRequester.removeListener(16, imageCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
