/*
 * Runs a CPU-cooler screen that, after an optional launch ad, either finishes at once when the
 * last cooling was within 120 seconds or shows the current temperature with falling snow flakes
 * and animates it down by a random few degrees before fading out. onCreate hands control to
 * startCooling, either directly or from the ad controller's onHidden callback. startCooling may
 * fetch a reading first; showResult then waits three seconds and drives animateTemperature, whose
 * end callbacks chain to finishCooling. The resumed, finished and cooled flags are shared with the
 * back, home and destroy handlers, which decide whether the result page opens, whether
 * CoolDoneEvent is posted and whether a failure is logged.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.event.CoolDoneEvent;
import com.bririfen.clean.security.android.boost.view.SnowFlakeViewGroup;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.util.AdLoadTask;
import com.bririfen.clean.security.android.boost.dialog.LaunchAdController;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.dialog.TemperatureReader;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.fw.basemodules.event.LogEvent;

import java.util.Random;
import de.greenrobot.event.EventBus;

public class HorseCC extends BaseActivity {

    private TextView temperatureText;
    private TextView tipsText;
    private LinearLayout coolerLayout;
    private SnowFlakeViewGroup snowView;
    private int temperature;
    private Toolbar toolbar;
    private LaunchAdController coolerHelper;
    /**
     * True while the screen counts as in use. Back, home and onDestroy clear it, and finishCooling
     * then skips tracking, the stored time and the result page but still calls finish().
     */
    private boolean resumed = true;
    /**
     * Degrees to subtract, picked in showResult's delayed runnable and read again when the second
     * animation leg starts.
     */
    private int temperatureDrop;
    private String temperatureUnit;
    /**
     * Cached unit setting, where 1 selects Fahrenheit, so each animation frame converts without
     * re-reading the setting. It is set in showResult before any animation can start.
     */
    private int unitMode;
    /**
     * Set only by finishCooling while resumed; onDestroy logs cooler_fail when it is still false.
     */
    private boolean cooled = false;
    /**
     * Set as soon as finishCooling runs, whatever resumed is; back and home post CoolDoneEvent
     * only when it is already true.
     */
    private boolean finished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cpu_cooler);

        // toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.cpu_cooler));

        handleIntent(getIntent());

        snowView = (SnowFlakeViewGroup) findViewById(R.id.id_scan_view);
        coolerLayout = (LinearLayout) findViewById(R.id.cooler_layout);
        tipsText = (TextView) findViewById(R.id.cooler_tips);
        temperatureText = (TextView) findViewById(R.id.cooler_temperature);

        // Seeds temperature from the reader's cached value; zero makes startCooling request a
        // fresh reading first.
        temperature = TemperatureReader.currentTemp;

        if (!AppUtils.isAdRemoved(this) && !AppUtils.isAdDisabled(this)) {
            new AdLoadTask(this, 29, null, true).execute();
        }

        coolerHelper = new LaunchAdController(this);
        // When the helper reports an ad is showing, cooling waits for its onHidden callback.
        // Otherwise it starts at once. Either way startCooling runs once per path.
        boolean showingAd = coolerHelper.showSplashAd(getIntent());
        coolerHelper.listener = new LaunchAdController.Listener() {
            @Override
            public final void onHidden() {
                startCooling();
            }
        };
        if (!showingAd) {
            startCooling();
        }
    }

    /**
     * Only intents whose target extra equals cooler, ignoring case, are tracked. A notification
     * click posts a LogEvent plus a tracker event, and a toggle click posts its own tracker event;
     * both are recorded if both extras are present.
     */
    private void handleIntent(Intent i) {
        if (i == null || i.getStringExtra("target") == null || !i.getStringExtra("target").equalsIgnoreCase(
                "cooler")) {
            return;
        }

        String from = i.getStringExtra("from_notification");

        if (from != null) {
            EventBus.getDefault().post(new LogEvent("fb_mobile_search"));
            EventTracker.trackEvent(this, "notification", "click_notice");
        }

        from = i.getStringExtra("from_toggle");

        if (from != null) {
            EventTracker.trackEvent(this, "notification", "click_toggle");
        }

        i.getStringExtra("from_home");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats only the tracking for intents delivered to an existing instance; the cooling
        // flow is not restarted.
        this.handleIntent(intent);
    }

    final void startCooling() {
        // More than 120000 ms since the stored cooler time starts a new run. For example, 90
        // seconds after the last run needCool is false and the screen goes straight to
        // finishCooling(true).
        boolean needCool = (System.currentTimeMillis() - AppUtils.getLastCoolerTime(this) > 120 * 1000);
        if (needCool) {
            // measure the temperature first if it is not known yet
            if (this.temperature == 0) {
                // The callback assigns the field before calling showResult, so the drop bands in
                // showResult's runnable see the new reading.
                TemperatureReader.loadTemperature(this, new TemperatureReader.TemperatureCallback() {
                    @Override
                    public final void onResult(final TemperatureReader.TemperatureResult result) {
                        temperature = result.temperature;
                        showResult();
                    }
                });
            } else {
                showResult();
            }

        } else {
            // cooled recently, finish right away
            finishCooling(true);
        }
    }

    private void showResult() {
        // The unit string and unitMode are stored here because animateTemperature's update
        // listener reads both on every frame.
        temperatureUnit = AppUtils.getTemperatureUnit(this) == 1 ? "℉" : "℃";
        unitMode = AppUtils.getTemperatureUnit(this);
        int current = TemperatureReader.currentTemp;
        // Shows the reader's cached value, converted to Fahrenheit and truncated to int when the
        // unit setting is 1.
        temperatureText.setText((AppUtils.getTemperatureUnit(this) == 1 ? (int) AppUtils.celsiusToFahrenheit((float) current) : current) + temperatureUnit);
        // start the snow flake animation
        snowView.handler.postDelayed(snowView.addFlakeRunnable, 100);
        snowView.stopped = false;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Random random = new Random();
                // Drop bands: above 55 gives 4 or 5, 51 to 55 gives 3 or 4, 46 to 50 always gives
                // 2 and anything lower always gives 1, since nextInt(1) can only return 0.
                if (temperature > 55) {
                    temperatureDrop = random.nextInt(2) + 4;
                } else if (temperature > 50 && temperature <= 55) {
                    temperatureDrop = random.nextInt(2) + 3;
                } else if (temperature > 45 && temperature <= 50) {
                    temperatureDrop = random.nextInt(1) + 2;
                } else {
                    temperatureDrop = random.nextInt(1) + 1;
                }
                // Drops above 3 are split: 58 with a drop of 5 runs 58 to 55 over 3000 ms, then 55
                // to 53 over 1000 ms. Otherwise one leg lasts a second per degree, so 47 goes to
                // 45 in 2000 ms.
                if (temperatureDrop > 3) {
                    animateTemperature(temperature, temperature - 3, 3000, true);
                } else {
                    animateTemperature(temperature, temperature - temperatureDrop, temperatureDrop * 1000, false);
                }

            }
        }, 3000);
    }

    /**
     * firstLeg marks the first leg of a split drop. Its onAnimationEnd callback starts the second leg instead
     * of fading the layout out. Only a non-split or second leg ends in finishCooling.
     */
    private void animateTemperature(int start, int end, long duration, final boolean firstLeg) {
        final ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Values arrive as Integer because both endpoints were boxed ints; each frame is
                // converted with the cached unitMode, not the current setting.
                int temp = ((Integer) animation.getAnimatedValue()).intValue();
                temperatureText.setText((unitMode == 1? (int)AppUtils.celsiusToFahrenheit((float)temp) : temp)
                        + temperatureUnit);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (firstLeg) {
                    // second, slower part of a large drop
                    animateTemperature(temperature - 3, temperature - temperatureDrop, 1000, false);
                    return;
                }

                // After the last leg the layout fades out over 500 ms following a 500 ms delay,
                // and only the fade's end calls finishCooling(false), so the cooler time is stored
                // after the whole animation.
                YoYo.AnimationComposer fadeOut = YoYo.with(Techniques.FadeOut);
                fadeOut.duration(500);
                YoYo.AnimationComposer delayedFadeOut = fadeOut.withListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishCooling(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                delayedFadeOut.delay(500);
                delayedFadeOut.playOn(coolerLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });
        animator.start();

    }

    /**
     * isFast marks the recently-cooled shortcut: that path leaves last_cpu_cooler_time unchanged
     * and passes the flag to the result page. finish() runs on every path, even when resumed is
     * false and no result page opens.
     */
    private void finishCooling(boolean isFast) {
        finished = true;
        if (resumed) {
            cooled = true;
            EventTracker.trackEvent(this, "cpucooler", "cooler_success");
            if (!isFast) {
                long time = System.currentTimeMillis();
                // commit() writes synchronously, so the new time is on disk before the result page
                // is started.
                getSharedPreferences("aos", Context.MODE_PRIVATE).edit().putLong("last_cpu_cooler_time", time).commit();
            }
            AppUtils.showResultPage(this, 0,
                    "PAGE_COOLER", isFast);
        }
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.clean, menu);
        coolerHelper.attachEggMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts like back: clearing resumed first keeps a later finishCooling from
                // opening the result page. The case has no break or return, so
                // super.onOptionsItemSelected still runs after finish().
                resumed = false;
                if (finished) {
                    EventBus.getDefault().post(new CoolDoneEvent());
                }
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press that dismisses a showing ad is consumed and the screen stays open.
            if (this.coolerHelper.dismissIfShown()) {
                return true;
            }
            resumed = false;
            if (finished) {
                EventBus.getDefault().post(new CoolDoneEvent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Sets resumed on every resume, matching its initial true value.
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
        // stop the snow flake animation and hide the flakes
        snowView.handler.removeCallbacksAndMessages(null);
        snowView.stopped = true;
        snowView.tickCount = 0;
        for (int i = 0; i < snowView.getChildCount(); i++) {
            View child = snowView.getChildAt(i);
            // centerView keeps its animation and visibility; only the other children are cleared
            // and hidden.
            if (child != snowView.centerView) {
                child.clearAnimation();
                child.setVisibility(View.GONE);
            }
        }
        if (!cooled) {
            EventTracker.trackEvent(this, "cpucooler", "cooler_fail");
        }

        coolerHelper.release();
    }

}
