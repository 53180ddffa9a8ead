/*
 * Hosts the lock-pattern screen. onCreate reads the library's retry limit, its minimum dot count
 * and an optional encrypter class, wires listener objects that call back into the package-private
 * methods here, and picks the create or check layout from the intent action. Drawn patterns arrive
 * through statusHandler and are handed to background tasks, which receive progressView and the
 * drawn cells. The create flow moves through stage, which setPatternStage and
 * onCreateModeButtonClick advance or reset. The exits shown here go through finishWithCode, so the
 * extras collected in resultIntent become the result.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.event.ItemHolder;
import com.bririfen.clean.security.android.boost.event.ItemTitle;

import haibison.android.lockpattern.utils.AlpSettings;
import haibison.android.lockpattern.utils.IEncrypter;
import haibison.android.lockpattern.utils.InvalidEncrypterException;
import haibison.android.lockpattern.widget.LockPatternView;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Pattern screen of the app lock, after the lock-pattern library's LockPatternActivity. The intent
 * action picks the flow: ACTION_CREATE_PATTERN draws a pattern, redraws it to confirm and stores
 * it; ACTION_COMPARE_PATTERN checks a drawn pattern against EXTRA_PATTERN or the stored one;
 * ACTION_VERIFY_PATTERN checks it against the cell list in EXTRA_PATTERN, which
 * ACTION_CONFIRM_PATTERN replays. The result is RESULT_OK, RESULT_CANCELED or 2 once the
 * retries run out; EXTRA_RETRY_COUNT carries the wrong attempts.
 */
public class LockPatternActivity extends BaseActivity {
    /**
     * Action and extra names are prefixed with the full class name so they cannot clash with keys
     * used by other components.
     */
    private static final String CLASSNAME = LockPatternActivity.class.getName();
    public static final String ACTION_CREATE_PATTERN = CLASSNAME + ".CREATE_PATTERN";
    public static final String ACTION_COMPARE_PATTERN = CLASSNAME + ".COMPARE_PATTERN";
    public static final String ACTION_VERIFY_PATTERN = CLASSNAME + ".VERIFY_CAPTCHA";
    public static final String ACTION_CONFIRM_PATTERN = CLASSNAME + ".CONFIRM_PATTERN";
    public static final String EXTRA_PATTERN = CLASSNAME + ".PATTERN";
    public static final String EXTRA_RETRY_COUNT = CLASSNAME + ".RETRY_COUNT";
    public static final String EXTRA_PACKAGE_NAME = CLASSNAME + ".LOCK_PKG_NAME";

    /**
     * Create flow stages: the first draw, then the redraw that confirms it.
     */
    static final class LockPatternDisplayMode {
        static final int INITIAL = 0;
        static final int CONFIRM = 1;
    }

    /**
     * Null unless the library settings name an encrypter class, which onCreate instantiates by
     * reflection.
     */
    IEncrypter patternStore;
    LockPatternView lockPatternView;
    TextView messageText;
    TextView errorText;
    Button continueButton;
    private View progressView;
    /**
     * Shared result holder: extras that this class puts here are returned by finishWithCode with
     * whatever result code is given.
     */
    Intent resultIntent;
    int retryCount;
    /**
     * Read once in onCreate from the library settings, so a later settings change applies only on
     * the next launch.
     */
    int maxRetries;
    /**
     * The fewest cells a create-flow pattern must join; onPatternDetected rejects shorter
     * patterns.
     */
    private int minWiredDots;
    /**
     * Set through setPatternStage here and read by proceedAfterPattern and onPatternDetected to
     * choose the next step.
     */
    int stage = LockPatternDisplayMode.INITIAL;
    /**
     * 1 leaves the compare prompt empty.
     */
    int hintMode;
    LockPatternView.OnPatternListener statusHandler;
    /**
     * Clears the drawing; it is posted with a delay after a rejected pattern and run at once on a
     * stage change.
     */
    Runnable clearPatternRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pattern);
        resultIntent = new Intent();
        maxRetries = AlpSettings.Display.getMaxRetries(this);
        minWiredDots = AlpSettings.Display.getMinWiredDots(this);
        char[] encrypterClass = AlpSettings.Security.getEncrypterClass(this);
        if (encrypterClass != null) {
            try {
                // Any failure, including a missing class or a type that is not an IEncrypter (the
                // cast is inside the try), is rethrown as InvalidEncrypterException from onCreate.
                patternStore = (IEncrypter) Class.forName(new String(encrypterClass), false,
                        getClassLoader()).newInstance();
            } catch (Throwable e) {
                throw new InvalidEncrypterException();
            }
        }

        messageText = (TextView) findViewById(R.id.alp_42447968_textview_info);
        errorText = (TextView) findViewById(R.id.error_text);
        lockPatternView = (LockPatternView) findViewById(R.id.alp_42447968_view_lock_pattern);
        progressView = findViewById(R.id.alp_42447968_view_group_progress_bar);
        // Setting a click listener also makes progressView clickable, so it consumes taps on
        // itself.
        progressView.setOnClickListener(new LockPatternNoOpClickListener(this));
        continueButton = (Button) findViewById(R.id.alp_42447968_button_confirm);
        continueButton.setOnClickListener(new LockPatternButtonClickListener(this));
        findViewById(R.id.alp_42447968_button_cancel).setOnClickListener(new LockPatternResetListener(this));
        View stepLayout = findViewById(R.id.create_step_layout);
        stepLayout.setOnClickListener(new LockPatternResetClickListener(this));
        findViewById(R.id.pattern_app_launcher_layout).setVisibility(View.GONE);
        findViewById(R.id.toolbar_layout).setVisibility(View.GONE);

        statusHandler = new LockPatternViewListener(this);
        clearPatternRunnable = new LockPatternRefreshRunnable(this);
        lockPatternView.setOnPatternListener(statusHandler);
        // Create shows the steps with the redraw and continue buttons; the other flows only a back
        // bar, which the button listener turns into a cancel.
        View backLayout = findViewById(R.id.bottom_back);
        if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
            stepLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
            findViewById(R.id.alp_42447968_viewgroup_footer).setVisibility(View.VISIBLE);
            setPatternStage(LockPatternDisplayMode.INITIAL);
        } else {
            stepLayout.setVisibility(View.GONE);
            backLayout.setOnClickListener(new LockPatternButtonClickListener(this));
            lockPatternView.a = AppUtils.isHideLockEnabled(this);
            // The listener's cleared callback is invoked once up front, as if a drawing had just
            // been cleared, before the user draws anything.
            statusHandler.onPatternCleared();
        }
    }

    /**
     * Continue after the first draw; after a confirmed redraw the pattern is stored (when the
     * library's auto-save is on, as CleanApplication sets it) and handed back in EXTRA_PATTERN.
     */
    final void onCreateModeButtonClick() {
        if (stage == LockPatternDisplayMode.INITIAL) {
            setPatternStage(LockPatternDisplayMode.CONFIRM);
            return;
        }
        // EXTRA_PATTERN must already be on this activity's intent at this point, because new
        // String below throws on null when auto-save is on.
        char[] pattern = getIntent().getCharArrayExtra(EXTRA_PATTERN);
        if (AlpSettings.Security.isAutoSavePattern(this)) {
            // commit writes synchronously, so the pattern is stored before the result is set.
            AlpSettings.a(this).edit()
                    .putString(getString(R.string.alp_42447968_pkey_sys_pattern), new String(pattern)).commit();
        }
        resultIntent.putExtra(EXTRA_PATTERN, pattern);
        // The apps locker waits for this to go on to usage access, then locks the chosen apps.
        EventBus.getDefault().post(new ItemHolder(null));
        finishWithCode(RESULT_OK);
    }

    /**
     * Extras already put on resultIntent are still returned with the cancel.
     */
    final void onCompareModeButtonClick() {
        finishWithCode(RESULT_CANCELED);
    }

    /**
     * Create flow: a pattern with too few dots is shown as wrong and cleared; otherwise the first
     * draw is recorded and the redraw compared with it.
     */
    final void onPatternDetected(List pattern) {
        // For example, with minWiredDots 4 a three-cell pattern is shown in Wrong mode with the
        // plural "connect 4 dots" message, then cleared one second later.
        if (pattern.size() < minWiredDots) {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            messageText.setText(getResources().getQuantityString(R.plurals.alp_42447968_pmsg_connect_x_dots,
                    minWiredDots, minWiredDots));
            // The delay is in milliseconds; setPatternStage removes this pending callback, so a
            // stage change is never followed by a late clear.
            lockPatternView.postDelayed(clearPatternRunnable, 1000L);
            return;
        }
        if (stage == LockPatternDisplayMode.INITIAL) {
            new LockPatternRecordTask(this, progressView, pattern).b(new Void[0]);
        } else {
            new LockPatternConfirmTask(this, progressView, pattern).b(new Void[0]);
        }
    }

    /**
     * Compare, verify and confirm flows: checks the drawn pattern.
     */
    final void onPatternCleared(List pattern) {
        new LockPatternCheckTask(this, progressView, pattern).b(new Void[0]);
    }

    /**
     * The app's own lock screen hands its package on to MainActivity, which opens the apps locker.
     */
    final void onPatternCorrect() {
        // Null when the launcher added no package; then no event is posted and only the result is
        // set.
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        if (packageName != null) {
            EventBus.getDefault().post(new ItemTitle(null, packageName));
        }
        finishWithCode(RESULT_OK);
    }

    /**
     * Labels the create button for the stage: continue after the first draw, confirm after the
     * redraw.
     */
    final void proceedAfterPattern() {
        continueButton.setText(stage == LockPatternDisplayMode.INITIAL
                ? R.string.alp_42447968_cmd_continue : R.string.alp_42447968_cmd_confirm);
    }

    /**
     * Same as setPatternStage(INITIAL), which also cancels any pending delayed clear.
     */
    final void resetPattern() {
        setPatternStage(LockPatternDisplayMode.INITIAL);
    }

    /**
     * Clears the drawing and shows the stage's prompt; going back to INITIAL also drops the first
     * draw.
     */
    final void setPatternStage(int stage) {
        this.stage = stage;
        // The pending delayed clear is removed first so it cannot fire after the stage has
        // changed; the run that follows clears the drawing at once instead.
        lockPatternView.removeCallbacks(clearPatternRunnable);
        clearPatternRunnable.run();
        proceedAfterPattern();
    }

    final void finishWithCode(int resultCode) {
        // setResult comes before finish so the caller receives resultCode together with
        // resultIntent's extras.
        setResult(resultCode, resultIntent);
        finish();
    }
}
