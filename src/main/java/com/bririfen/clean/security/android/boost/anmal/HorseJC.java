/*
 * Drives the junk scan-and-clean screen on top of CleanerService. onCreate binds the service,
 * either at once or after the launch ad hides, and onServiceConnected chooses one of four starts:
 * a clean that has already finished, a scan result already in hand, a new scan, or a scan still
 * running. The scan listener methods pass their data to CleanHandler as messages, and the handler
 * animates a progress bar on a 0–10000 scale and the size text. When the bar reaches 10000,
 * showJunkList shows three category rows and a 4-second countdown. A tap or the countdown's end
 * slides the rows out and starts the service's CleanTask, with a 3-second count-down of the size;
 * finishClean then opens the result page. The active and cleanSucceeded flags decide whether
 * finishClean and onDestroy record the clean as a success.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.appsmanager.ScreenUtils;
import com.bririfen.clean.security.android.boost.bean.CacheNode;
import com.bririfen.clean.security.android.boost.event.CleanFinishedEvent;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.service.CleanerService;
import com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView;
import com.bririfen.clean.security.android.boost.view.RadarScanView;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.LaunchAdController;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.fw.basemodules.ad.interstitial.InterstitialAdLoader;
import com.fw.basemodules.event.AnalyticsEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * onServiceConnected sets this activity as the service's callback, so the ScanListener methods
 * below are the only way scan data reaches the screen.
 */
public class HorseJC extends BaseActivity implements CleanerService.ScanListener {
    View scanningLayout;
    View scanLoadingLayout;
    ListView listView;
    ValueAnimator particleAnimator;
    ReverseCircularParticlesView particlesView;
    View cleanButtonLayout;
    View cleanButtonBackground;
    View timeProgressLayout;
    ImageView cleanButtonIcon;
    CircleProgressBar timeProgressBar;
    TextView timeProgressText;
    TextView cleanStopButton;
    ValueAnimator cleanAnimator;
    private ValueAnimator junkCountAnimator;
    ValueAnimator countdownAnimator;
    AnimatorSet listShowAnimatorSet;
    AnimatorSet listHideAnimatorSet;
    List<Animation> itemAnimations;
    private ValueAnimator sizeAnimator;
    ArrayAdapter adapter;
    /**
     * Total size shown and cleaned, in bytes. It is set from the scan, the intent extra or stored
     * preferences, and onSizeScanned and showScanResult both replace a zero with
     * AppUtils.randomInRange(200, 1000).
     */
    long junkSize;
    /**
     * Value of the "junk_size" extra. When positive, onServiceConnected skips scanning and shows a
     * result, and showScanResult divides this value across the three categories.
     */
    private long intentJunkSize;
    /**
     * Value of the "useless_count" extra. It is the end value of the count-up animator in
     * showScanResult, so it sets how many names flick past in the status line.
     */
    private int uselessCount;
    /**
     * Snapshot of cleanerService.scannedNodes taken in onSizeScanned or showScanResult;
     * showJunkList reads it to get the per-category sizes.
     */
    List<CacheNode> junkItems;
    CleanerService cleanerService;
    /**
     * Pixel distance, read from a dimension resource, by which the loading layout is lifted when
     * the list appears; the list moves up 1.2 times this distance.
     */
    int loadingTranslation;
    /**
     * Wait before scanTimeoutRunnable runs: 50 ms for each app being scanned.
     */
    private long scanDelay;
    /**
     * appCount minus the last count reported by onItemScanned is the number of latch releases
     * scanTimeoutRunnable still owes the service.
     */
    private int appCount;
    private int scannedCount;
    private LaunchAdController boostHelper;
    TextView scanStatusText;
    ProgressBar progressBar;
    ValueAnimator progressAnimator;
    /**
     * Progress added per app-cache item on the 0–10000 scale, sized so that all apps together
     * bring the bar to 7000.
     */
    int progressStep;
    /**
     * Running target for app-cache items. It is kept apart from currentProgress so each item moves
     * the bar on from the last target, not from wherever an animation stopped.
     */
    int scanProgress;
    /**
     * Last value written to the progress bar by any progress animator. Memory items and the final
     * run to 10000 start from this value.
     */
    int currentProgress;
    /**
     * scannedSize before the latest item message. It is the start value of the 500 ms size
     * animation.
     */
    long lastSize;
    long scannedSize;
    private Toolbar toolbar;
    private RadarScanView radarScanView;
    TextView junkFilesInfo;
    /**
     * Set by showScanResult. Once set, onItemScanned and onSizeScanned stop posting messages, so
     * late scan callbacks do not move a result screen that is already showing.
     */
    private boolean scanFinished = false;
    /**
     * Set only in finishClean while active is true. onDestroy reads it to choose between the
     * success flags and the clean_fail event.
     */
    boolean cleanSucceeded = false;
    /**
     * Cleared when the user leaves by Home, Back or onDestroy, and set again in onResume. A clean
     * that ends while it is false still closes the page but is not recorded as a success.
     */
    boolean active = true;
    private boolean cleanStarted = false;
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Registering the callback here is what routes onScanStarted, onItemScanned,
            // onSizeScanned and onScanFinished to this activity.
            HorseJC.this.cleanerService = ((CleanerService.CleanerServiceBinder) iBinder).getService();
            HorseJC.this.cleanerService.callback = HorseJC.this;
            // A finished clean with no pending-clean flag goes straight to the result page. The
            // scanning layout is hidden first so it does not flash.
            if (HorseJC.this.getSharedPreferences("aos", Context.MODE_PRIVATE).getBoolean("is_clean_complete", false) && !AppUtils.hasPendingCleanFlag(HorseJC.this)) {
                HorseJC.this.stopRadarScan();
                HorseJC.this.scanningLayout.setVisibility(View.GONE);
                HorseJC.this.finishClean();
            } else if ((HorseJC.this.getSharedPreferences("aos", Context.MODE_PRIVATE).getBoolean("is_scan_complete", false) && AppUtils.getJunkSize(HorseJC.this) > 0L) || HorseJC.this.intentJunkSize > 0L) {
                HorseJC.this.showScanResult();
            } else if (!HorseJC.this.cleanerService.isScanning()) {
                HorseJC.this.startScanAnimation();
                HorseJC.this.cleanerService.startScan();
                HorseJC.this.setCleanState(0);
            } else {
                if (HorseJC.this.radarScanView != null) {
                    HorseJC.this.radarScanView.startScan();
                }
                if (HorseJC.this.cleanerService.isScanning() && HorseJC.this.cleanerService.junkSize > 0L) {
                    HorseJC.this.showJunkSize(HorseJC.this.cleanerService.junkSize);
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            // Clears the callback before dropping the reference, so the service stops calling into
            // this activity.
            HorseJC.this.cleanerService.callback = null;
            HorseJC.this.cleanerService = null;
        }
    };
    /**
     * Entry point of the clean when the user taps before the countdown ends. cleanStarted makes
     * any later tap do nothing.
     */
    View.OnClickListener cleanClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (!HorseJC.this.cleanStarted) {
                HorseJC.this.cleanStarted = true;
                if (HorseJC.this.countdownAnimator != null) {
                    HorseJC.this.countdownAnimator.cancel();
                    HorseJC.this.timeProgressLayout.setVisibility(View.GONE);
                }
                // hideListItems starts the slide-out chain that ends in playRestoreAnimation, and
                // that method starts the service's CleanTask.
                HorseJC.this.hideListItems();
                HorseJC.this.progressBar.setProgress(0);
                HorseJC.this.progressBar.setVisibility(View.GONE);
                EventTracker.trackEvent(HorseJC.this, "junkclean", "cleannow");
            }
        }
    };
    // Releases the scan latch for the apps that have not reported yet.
    Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            HorseJC.this.handler.sendEmptyMessage(2);
            CleanerService service = HorseJC.this.cleanerService;
            // Example: with 40 apps and 33 reported, the latch is counted down 7 times. If the
            // reported count reaches appCount or more, the loop does not run.
            int remaining = HorseJC.this.appCount - HorseJC.this.scannedCount;
            synchronized (service.taskLatch) {
                for (int i = 0; i < remaining; i++) {
                    service.taskLatch.countDown();
                }
            }
        }
    };
    /**
     * Attached to the count-up animator in showScanResult. When that animator ends, the pending
     * timeout is cancelled and the ready-to-clean list is shown.
     */
    private Animator.AnimatorListener countAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            HorseJC.this.handler.removeCallbacks(HorseJC.this.scanTimeoutRunnable);
            HorseJC.this.showJunkList();
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }
    };
    /**
     * Created with the activity, so messages from the scan callbacks are handled on the activity's
     * thread. It keeps only a weak reference, so queued messages do not keep a finished activity
     * alive.
     */
    CleanHandler handler = new CleanHandler(this);

    /**
     * Runs when the list has finished sliding in. It enables the clean button, which onCreate
     * disabled, and animates a 0–100 ring over 4 seconds; when the ring ends, the rows slide out
     * and the clean starts without a tap.
     */
    private void startCountdown() {
        this.timeProgressLayout.setVisibility(View.VISIBLE);
        this.cleanButtonIcon.setVisibility(View.GONE);
        this.cleanButtonLayout.setEnabled(true);
        this.cleanButtonLayout.setOnClickListener(this.cleanClickListener);
        this.timeProgressBar.setMax(100);
        this.countdownAnimator = ValueAnimator.ofInt(0, 100);
        this.countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator != null) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    if (HorseJC.this.timeProgressLayout != null) {
                        HorseJC.this.timeProgressBar.setProgress(value);
                    }
                    // The digit changes only on frames whose value is an exact multiple of 25, so
                    // 0, 25, 50, 75 and 100 show 4, 3, 2, 1 and 0.
                    if (value % 25 == 0 && HorseJC.this.timeProgressText != null) {
                        HorseJC.this.timeProgressText.setText("" + (4 - value / 25));
                    }
                    if (HorseJC.this.cleanStopButton != null) {
                        HorseJC.this.cleanStopButton.setText(R.string.clean_now_count_time);
                    }
                    // showJunkList set the bar's maximum to 100, so the bottom bar fills along
                    // with the ring.
                    HorseJC.this.updateProgress(value, 100L);
                }
            }
        });
        this.countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                HorseJC.this.timeProgressLayout.setVisibility(View.GONE);
                HorseJC.this.progressBar.setVisibility(View.GONE);
                HorseJC.this.progressBar.setProgress(0);
                HorseJC.this.hideListItems();
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }
        });
        this.countdownAnimator.setDuration(4000L);
        this.countdownAnimator.start();
        // Stops the fade pulse started by setCleanState so the bordered background stays still
        // during the countdown.
        this.cleanButtonBackground.clearAnimation();
        this.cleanButtonBackground.setBackgroundResource(R.drawable.clean_btn_border);
    }

    /**
     * Reverses the lift done in showJunkList, bringing the loading layout from -loadingTranslation
     * and 0.67 scale back to 0 and full size. When this finishes, the clean itself begins.
     */
    private void playRestoreAnimation() {
        this.listHideAnimatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.scanLoadingLayout, "translationY", new float[]{-this.loadingTranslation, 0.0f});
        ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(this.scanLoadingLayout, "scaleX", new float[]{0.67f, 1.0f});
        ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(this.scanLoadingLayout, "scaleY", new float[]{0.67f, 1.0f});
        this.listHideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                // cleanerService is read here without a null check, so this method is only safe
                // while the service is bound.
                CleanerService service = HorseJC.this.cleanerService;
                service.stopScan();
                // A CleanTask is created and started only if the service has none, so reaching
                // this point twice does not start a second one.
                if (service.cleanTask == null) {
                    service.cleanTask = service.new CleanTask();
                    service.cleanTask.start(new Void[0]);
                }
                HorseJC.this.scanStatusText.setText(HorseJC.this.getString(R.string.clean_junk_files));
                HorseJC.this.startCleanAnimation(HorseJC.this.junkSize);
                HorseJC.this.setCleanState(1);
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }
        });
        this.listHideAnimatorSet.setDuration(500L);
        this.listHideAnimatorSet.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat2, objectAnimatorOfFloat3);
        this.listHideAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        this.listHideAnimatorSet.start();
    }

    /**
     * Picks a display name from a list of CacheNode. A negative index becomes 0 and an index past
     * the end wraps, e.g. 7 in a list of 3 gives 1. Returns null for a null or empty list, or when
     * the item is null or its name is empty.
     */
    static String getJunkName(int index, List<?> list) {
        String name = null;
        if (list != null && !list.isEmpty()) {
            if (index < 0) {
                index = 0;
            }
            if (index > list.size() - 1) {
                index %= list.size();
            }
            CacheNode junkItem = (CacheNode) list.get(index);
            if (junkItem != null && !TextUtils.isEmpty(junkItem.label)) {
                name = junkItem.label;
            }
        }
        return name;
    }

    private void startCleanAnimation(long size) {
        if (this.particleAnimator != null) {
            this.particleAnimator.cancel();
            this.particleAnimator = null;
        }
        // The particle circle is centered in a square 340 dp wide. Both start ranges equal the
        // radius, so new particles appear at the edge of that square.
        int radius = (int) ScreenUtils.dpToPx(170.0f);
        ReverseCircularParticlesView particles = this.particlesView;
        particles.centerX = radius;
        particles.centerY = radius;
        particles.diameter = radius * 2;
        this.particlesView.setColor(getResources().getColor(R.color.particle_color));
        this.particlesView.setParticlesCount(8);
        this.particlesView.setMinStep(16);
        this.particlesView.setStartAlpha(250);
        this.particlesView.setOutStartRange(radius);
        this.particlesView.setInStartRange(radius);
        this.particlesView.setAlphaStep(5);
        this.particlesView.setAngleStep(0.0);
        this.particlesView.setParticleRadiusSingle(4);
        ReverseCircularParticlesView view = this.particlesView;
        // createParticle can return null, so the loop keeps calling it until the set holds
        // particlesCount (8) particles.
        view.particles = new HashSet<>(view.particlesCount);
        while (view.particles.size() < view.particlesCount) {
            ReverseCircularParticlesView.Particle particle = view.createParticle();
            if (particle != null) {
                view.particles.add(particle);
            }
        }
        // The animator repeats forever, and each onAnimationRepeat moves the particles one step.
        // cleanAnimator's end handler cancels it.
        this.particleAnimator = ValueAnimator.ofInt(0, 1);
        this.particleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.particleAnimator.setDuration(6L);
        this.particleAnimator.setInterpolator(new LinearInterpolator());
        this.particleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
                HorseJC.this.particlesView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            // Moves every particle towards the center and replaces the ones that arrived.
            @Override
            public final void onAnimationRepeat(Animator animator) {
                ReverseCircularParticlesView rcpv = HorseJC.this.particlesView;
                rcpv.missingCount = 0;
                Iterator<ReverseCircularParticlesView.Particle> iterator = rcpv.particles.iterator();
                while (iterator.hasNext()) {
                    ReverseCircularParticlesView.Particle particle = iterator.next();
                    // Each step takes speed off the distance from the center and alphaStep (5) off
                    // the opacity. A particle at 10 px or closer is removed, and the loop below
                    // replaces it.
                    int distance = particle.radius - particle.speed;
                    int alpha = particle.alpha - rcpv.alphaStep;
                    double angle = particle.angle;
                    if (distance <= 10) {
                        iterator.remove();
                        rcpv.missingCount++;
                        continue;
                    }
                    double newAngle;
                    int x;
                    int y;
                    // Position is the center plus a polar offset. Y grows downward on screen, so
                    // the top quadrants subtract sin and the left quadrants subtract cos.
                    // angleStep is 0 here, so each particle moves in a straight line toward the
                    // center.
                    if (particle.quadrant == ReverseCircularParticlesView.Particle.Quadrant.TOP_RIGHT) {
                        newAngle = angle + rcpv.angleStep;
                        x = (int) (rcpv.centerX + Math.cos(newAngle) * distance);
                        y = (int) (rcpv.centerY - Math.sin(newAngle) * distance);
                    } else if (particle.quadrant == ReverseCircularParticlesView.Particle.Quadrant.TOP_LEFT) {
                        newAngle = angle + rcpv.angleStep;
                        x = (int) (rcpv.centerX - Math.cos(newAngle) * distance);
                        y = (int) (rcpv.centerY - Math.sin(newAngle) * distance);
                    } else if (particle.quadrant == ReverseCircularParticlesView.Particle.Quadrant.BOTTOM_LEFT) {
                        newAngle = angle + rcpv.angleStep;
                        x = (int) (rcpv.centerX - Math.cos(newAngle) * distance);
                        y = (int) (rcpv.centerY + Math.sin(newAngle) * distance);
                    } else {
                        newAngle = angle + rcpv.angleStep;
                        x = (int) (rcpv.centerX + Math.cos(newAngle) * distance);
                        y = (int) (rcpv.centerY + Math.sin(newAngle) * distance);
                    }
                    particle.x = x;
                    particle.y = y;
                    particle.radius = distance;
                    particle.alpha = alpha;
                    particle.angle = newAngle;
                }
                // The refill loop runs until every removed particle is replaced, calling
                // createParticle again whenever it returns null.
                while (rcpv.missingCount > 0) {
                    ReverseCircularParticlesView.Particle particle = rcpv.createParticle();
                    if (particle != null) {
                        rcpv.particles.add(particle);
                        rcpv.missingCount--;
                    }
                }
                rcpv.postInvalidate();
            }
        });
        this.particleAnimator.start();
        this.timeProgressLayout.setVisibility(View.GONE);
        this.cleanButtonIcon.setVisibility(View.VISIBLE);
        this.cleanButtonIcon.setImageResource(R.drawable.ic_clean_on_button);
        // The size counts down from total to 0 over 3 seconds while the bar fills. Example: with
        // total 1000 and remaining 250, updateProgress(750, 1000) sets 75. With a total of 0,
        // updateProgress takes its branch for an unknown total.
        final float total = size;
        this.cleanAnimator = new ValueAnimator();
        this.cleanAnimator.setObjectValues(total, 0.0f);
        this.cleanAnimator.setDuration(3000L);
        this.cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                long remaining = (long) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                HorseJC.this.showJunkSize(remaining);
                HorseJC.this.updateProgress((long) total - remaining, (long) total);
            }
        });
        this.cleanAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
                HorseJC.this.scanningLayout.setVisibility(View.VISIBLE);
                HorseJC.this.progressBar.setVisibility(View.VISIBLE);
            }

            // Stops the particles, fades the scanning layout out over 200 ms, and only then calls
            // finishClean, so the result page opens after the fade.
            @Override
            public final void onAnimationEnd(Animator animator) {
                HorseJC.this.scanningLayout.setVisibility(View.VISIBLE);
                if (HorseJC.this.particleAnimator != null) {
                    HorseJC.this.particleAnimator.cancel();
                    HorseJC.this.particleAnimator = null;
                }
                HorseJC.this.particlesView.clearAnimation();
                HorseJC.this.particlesView.setVisibility(View.GONE);
                ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(HorseJC.this.scanningLayout, "alpha", new float[]{1.0f, 0.0f});
                objectAnimatorOfFloat.setDuration(200L);
                objectAnimatorOfFloat.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animator2) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator2) {
                        HorseJC.this.finishClean();
                    }

                    @Override
                    public final void onAnimationCancel(Animator animator2) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animator2) {
                    }
                });
                objectAnimatorOfFloat.start();
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }
        });
        this.cleanAnimator.start();
    }

    /**
     * Reached from the clean animation and from onServiceConnected. The page always closes, but
     * the success event, the result page and cleanSucceeded only happen while active is true. The
     * time is stored only when some junk was counted.
     */
    void finishClean() {
        if (this.active) {
            EventTracker.trackEvent(this, "junkclean", "clean_success");
            this.cleanSucceeded = true;
            AppUtils.showResultPage(this, this.junkSize, "PAGE_CLEAN", true);
            if (this.junkSize > 0L) {
                SharedPreferences.Editor editor = getSharedPreferences("aos", Context.MODE_PRIVATE).edit();
                editor.putLong("clean_complete_last_time", System.currentTimeMillis());
                editor.apply();
            }
        }
        finish();
    }

    /**
     * Shows a stored or passed-in result without scanning. The size comes from the intent, then
     * AppUtils.getJunkSize, then a random value. The count comes from the intent, then the
     * "scanned_empty_files_count" preference, then a random value from 100 to 399.
     */
    private void showScanResult() {
        this.scanFinished = true;
        showScanningViews();
        // showScanningViews has just set the maximum to 10000, and it is reset to 100 because
        // updateProgress gives percentages.
        this.progressBar.setMax(100);
        setCleanState(0);
        if (this.intentJunkSize > 0L) {
            this.junkSize = this.intentJunkSize;
        } else {
            this.junkSize = AppUtils.getJunkSize(this);
        }
        if (this.uselessCount == 0) {
            this.uselessCount = getSharedPreferences("aos", Context.MODE_PRIVATE).getInt("scanned_empty_files_count", 0);
        }
        if (this.junkSize == 0L) {
            this.junkSize = AppUtils.randomInRange(200, 1000);
        }
        if (this.uselessCount == 0) {
            this.uselessCount = new Random().nextInt(300) + 100;
        }
        final float count = this.uselessCount;
        final long size = this.junkSize;
        if (this.junkItems == null) {
            this.junkItems = new ArrayList<>(this.cleanerService.scannedNodes);
        }
        // With no scanned nodes, three category nodes are built, either from stored per-category
        // sizes or from a random split of the intent size. Example: total 1000, 65% cache and 3%
        // thumbnails give cache 650, thumbnails 30 and memory 320.
        if (this.junkItems == null || this.junkItems.isEmpty()) {
            this.junkItems = new ArrayList<>();
            long[] sizes;
            if (this.intentJunkSize == 0L) {
                sizes = new long[4];
                SharedPreferences sharedPreferences = getSharedPreferences("aos", Context.MODE_PRIVATE);
                sizes[0] = sharedPreferences.getLong("scanned_junk_size", 0L);
                sizes[1] = sharedPreferences.getLong("scanned_sys_cache_size", 0L);
                sizes[2] = sharedPreferences.getLong("scanned_process_cache_size", 0L);
                sizes[3] = sharedPreferences.getLong("scanned_thumbnail_size", 0L);
            } else {
                long total = this.intentJunkSize;
                Random random = new Random();
                int cachePercent = random.nextInt(10) + 60;
                int thumbnailPercent = random.nextInt(5) + 1;
                long cacheSize = cachePercent * total / 100L;
                long thumbnailSize = thumbnailPercent * total / 100L;
                sizes = new long[]{total, cacheSize, total - cacheSize - thumbnailSize, thumbnailSize};
            }
            CacheNode junkItem = new CacheNode(this, getString(R.string.cache_junk), CacheNode.CacheType.APP_SYSTEM_CACHE, sizes[1], CacheNode.Status.READY, true);
            this.junkItems.add(junkItem);
            CacheNode junkItem2 = new CacheNode(this, getString(R.string.memory_junk), CacheNode.CacheType.PROCESS_MEMORY, sizes[2], CacheNode.Status.READY, true);
            this.junkItems.add(junkItem2);
            CacheNode junkItem3 = new CacheNode(this, getString(R.string.gallery_thumbnails), CacheNode.CacheType.PHOTO_THUMBNAILS, sizes[3], CacheNode.Status.READY, true);
            this.junkItems.add(junkItem3);
        }
        this.junkCountAnimator = new ValueAnimator();
        this.junkCountAnimator.setObjectValues(0.0f, count);
        this.junkCountAnimator.setDuration(2000L);
        this.junkCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated float is cut to a whole index, and the size grows in proportion.
                // Example: count 200, size 1,000,000 and index 50 give 250,000. Names come from
                // the first node's children when it has any; otherwise from the top-level list,
                // with getJunkName wrapping the index.
                int index = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                long current = (long) (index * size / count);
                List<CacheNode> list = HorseJC.this.junkItems;
                String junkName = (list != null && list.size() > 0 && list.get(0).children != null && list.get(0).children.size() > 0)
                        ? HorseJC.getJunkName(index, list.get(0).children)
                        : HorseJC.getJunkName(index, list);
                HorseJC.this.showJunkSize(current);
                HorseJC.this.scanStatusText.setText(junkName);
                HorseJC.this.updateProgress(current, HorseJC.this.junkSize);
            }
        });
        this.junkCountAnimator.addListener(this.countAnimatorListener);
        this.junkCountAnimator.start();
    }

    /**
     * Opens a new scan. The bar is set to 500 of 10000 and animated to 1000 over 2 seconds. The
     * size runs from 5120 KiB up to a random value between 5120 and 25599 KiB, and scannedSize
     * follows it, so the first item animation starts from the size already shown.
     */
    private void startScanAnimation() {
        showScanningViews();
        this.progressBar.setProgress(500);
        animateProgressTo(1000, 2000L);
        animateSizeTo(5120, new Random().nextInt(20480) + 5120, 2000L, true);
    }

    /**
     * Each visible row slides out 200 ms after the one before, so three rows start at 0, 200 and
     * 400 ms. Only the last row's animation carries a listener; when it ends, the list is hidden
     * and playRestoreAnimation starts the clean. The animations are kept so onDestroy can cancel
     * them and remove their listeners.
     */
    private void hideListItems() {
        this.itemAnimations = new ArrayList<>();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            View childAt = this.listView.getChildAt(i);
            if (childAt != null) {
                Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
                slideOut.setStartOffset(i * 200);
                if (i == this.adapter.getCount() - 1) {
                    slideOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public final void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            if (HorseJC.this.listView != null) {
                                HorseJC.this.listView.setVisibility(View.GONE);
                            }
                            if (HorseJC.this.timeProgressLayout != null) {
                                HorseJC.this.timeProgressLayout.setVisibility(View.GONE);
                            }
                            HorseJC.this.playRestoreAnimation();
                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                this.itemAnimations.add(slideOut);
                childAt.startAnimation(slideOut);
            }
        }
    }

    /**
     * Called when the scan progress reaches 10000, or when the count-up in showScanResult ends. It
     * switches the bar to a full 100 and reduces the items to one size per category; if a type
     * appears more than once, the last one wins, and a missing type shows 0.
     */
    private void showJunkList() {
        stopRadarScan();
        this.scanStatusText.setText(getString(R.string.ready_clean));
        this.progressBar.setMax(100);
        this.progressBar.setProgress(100);
        List<CacheNode> items = this.junkItems;
        Map<CacheNode.CacheType, Long> sizes = new HashMap<>();
        if (items != null && items.size() != 0) {
            for (CacheNode next : items) {
                if (next.type == CacheNode.CacheType.APP_SYSTEM_CACHE) {
                    sizes.put(CacheNode.CacheType.APP_SYSTEM_CACHE, next.size);
                    continue;
                }
                if (next.type == CacheNode.CacheType.PHOTO_THUMBNAILS) {
                    sizes.put(CacheNode.CacheType.PHOTO_THUMBNAILS, next.size);
                    continue;
                }
                if (next.type == CacheNode.CacheType.PROCESS_MEMORY) {
                    sizes.put(CacheNode.CacheType.PROCESS_MEMORY, next.size);
                }
            }
            if (!sizes.containsKey(CacheNode.CacheType.APP_SYSTEM_CACHE)) {
                sizes.put(CacheNode.CacheType.APP_SYSTEM_CACHE, 0L);
            }
            if (!sizes.containsKey(CacheNode.CacheType.PHOTO_THUMBNAILS)) {
                sizes.put(CacheNode.CacheType.PHOTO_THUMBNAILS, 0L);
            }
            if (!sizes.containsKey(CacheNode.CacheType.PROCESS_MEMORY)) {
                sizes.put(CacheNode.CacheType.PROCESS_MEMORY, 0L);
            }
        } else {
            sizes.put(CacheNode.CacheType.APP_SYSTEM_CACHE, this.junkSize / 3L);
            sizes.put(CacheNode.CacheType.PHOTO_THUMBNAILS, 0L);
            sizes.put(CacheNode.CacheType.PROCESS_MEMORY, this.junkSize * 2L / 3L);
        }
        final List<JunkRow> rows = new ArrayList<>();
        rows.add(new JunkRow(getString(R.string.cache_junk), AppUtils.formatSize(sizes.get(CacheNode.CacheType.APP_SYSTEM_CACHE).longValue())));
        rows.add(new JunkRow(getString(R.string.gallery_thumbnails), AppUtils.formatSize(sizes.get(CacheNode.CacheType.PHOTO_THUMBNAILS).longValue())));
        rows.add(new JunkRow(getString(R.string.memory_junk), AppUtils.formatSize(sizes.get(CacheNode.CacheType.PROCESS_MEMORY).longValue())));
        this.adapter = new ArrayAdapter<JunkRow>(this, 0, rows) {
            @Override
            public final View getView(int i, View view, ViewGroup viewGroup) {
                JunkRow junkRow = rows.get(i);
                View row = LayoutInflater.from(HorseJC.this).inflate(R.layout.clean_list_item, null);
                ((TextView) row.findViewById(R.id.clean_files_title)).setText(junkRow.title);
                ((TextView) row.findViewById(R.id.clean_files_summary)).setText(junkRow.summary);
                return row;
            }
        };
        this.listView.setAdapter(this.adapter);
        // The loading layout rises and shrinks to 0.67 while the list rises 1.2 times as far. When
        // this ends, the list is shown and the countdown starts.
        this.listShowAnimatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.scanLoadingLayout, "translationY", new float[]{0.0f, -this.loadingTranslation});
        ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(this.scanLoadingLayout, "scaleX", new float[]{1.0f, 0.67f});
        ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(this.scanLoadingLayout, "scaleY", new float[]{1.0f, 0.67f});
        ObjectAnimator objectAnimatorOfFloat4 = ObjectAnimator.ofFloat(this.listView, "translationY", new float[]{0.0f, -1.2f * this.loadingTranslation});
        this.listShowAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                HorseJC.this.listView.setVisibility(View.VISIBLE);
                HorseJC.this.startCountdown();
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }
        });
        this.listShowAnimatorSet.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat4, objectAnimatorOfFloat2, objectAnimatorOfFloat3);
        this.listShowAnimatorSet.setDuration(500L);
        this.listShowAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        this.listShowAnimatorSet.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clean);
        // An interstitial ad is loaded only when ads are neither removed nor disabled.
        if (!AppUtils.isAdRemoved(this) && !AppUtils.isAdDisabled(this)) {
            new InterstitialAdLoader(this, 1).load();
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.clean_function_entry_title));
        this.loadingTranslation = getResources().getDimensionPixelSize(R.dimen.clean_loading_layout_translation);
        this.scanningLayout = findViewById(R.id.scanning_layout);
        this.scanLoadingLayout = findViewById(R.id.scan_loading_layout);
        this.listView = (ListView) findViewById(R.id.lv);
        this.radarScanView = (RadarScanView) findViewById(R.id.scan_loading);
        this.junkFilesInfo = (TextView) findViewById(R.id.junk_files_info);
        this.scanStatusText = (TextView) findViewById(R.id.scan_status);
        this.particlesView = (ReverseCircularParticlesView) findViewById(R.id.particles_view);
        this.particlesView.setVisibility(View.GONE);
        this.radarScanView.setAlpha(0.2f);
        this.cleanButtonLayout = findViewById(R.id.clean_bottom_btn_layout);
        this.cleanButtonBackground = findViewById(R.id.clean_btn_bg);
        this.cleanButtonIcon = (ImageView) findViewById(R.id.clean_bottom_btn_tag_icon);
        this.timeProgressLayout = findViewById(R.id.timeProgressbarLayout);
        this.timeProgressBar = (CircleProgressBar) findViewById(R.id.timeProgressbar);
        this.timeProgressText = (TextView) findViewById(R.id.timeProgress);
        this.cleanStopButton = (TextView) findViewById(R.id.clean_stop_btn);
        this.progressBar = (ProgressBar) findViewById(R.id.clean_bottom_progressBar);
        // The clean button stays disabled, with no listener, until startCountdown enables it.
        this.cleanButtonLayout.setEnabled(false);
        this.cleanButtonLayout.setOnClickListener(null);
        // Reads the intent extras before the service is bound, so onServiceConnected sees
        // intentJunkSize.
        handleIntent(getIntent());
        this.boostHelper = new LaunchAdController(this);
        // If a splash ad is shown, binding waits for the listener's onHidden. Otherwise the
        // service is bound at once, so each path binds once.
        boolean splashShown = this.boostHelper.showSplashAd(getIntent());
        this.boostHelper.listener = new LaunchAdController.Listener() {
            @Override
            public final void onHidden() {
                HorseJC.this.bindService(new Intent(HorseJC.this, CleanerService.class), HorseJC.this.serviceConnection, Context.BIND_AUTO_CREATE);
            }
        };
        if (!splashShown) {
            bindService(new Intent(this, CleanerService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Reads the preset size and count, and logs where the launch came from. A launch from the
     * notification also cancels notification 119. Any launch not from the notification clears the
     * pending-clean and clean-result flags, which onServiceConnected checks before jumping to the
     * result page.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            this.intentJunkSize = intent.getLongExtra("junk_size", 0L);
            this.uselessCount = intent.getIntExtra("useless_count", 0);
            String fromToggle = intent.getStringExtra("from_toggle");
            String fromNotification = intent.getStringExtra("from_notification");
            intent.getStringExtra("from_floating_notification");
            if (fromToggle != null) {
                EventTracker.trackEvent(this, "notification", "click_toggle");
            } else if (fromNotification != null) {
                NotificationHelper.cancelNotification(this, 119, false);
                EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_search"));
                EventTracker.trackEvent(this, "notification", "click_notice");
            }
            if (fromNotification == null && AppUtils.hasPendingCleanFlag(this)) {
                AppUtils.setPendingCleanFlag(this, false);
                AppUtils.setCleanResultFlag(this, false);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    final void stopRadarScan() {
        if (this.radarScanView != null) {
            this.radarScanView.stopScan();
        }
    }

    @Override
    public final void onScanStarted(List<ApplicationInfo> list) {
        this.appCount = list.size();
        this.scanDelay = list.size() * 50;
        this.progressStep = (7000 - this.progressBar.getProgress()) / list.size();
        this.scanProgress = this.progressBar.getProgress();
        this.handler.postDelayed(this.scanTimeoutRunnable, this.scanDelay);
    }

    @Override
    public final void onScanFinished() {
        this.handler.removeCallbacks(this.scanTimeoutRunnable);
        this.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onItemScanned(int count, long size, CacheNode junkItem) {
        this.scannedCount = count;
        if (!this.scanFinished && this.listView.getAdapter() == null) {
            Message message = this.handler.obtainMessage();
            message.obj = junkItem;
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putLong("size", size);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    @Override
    public final void onSizeScanned(long size) {
        if (!this.scanFinished) {
            this.scannedSize = size;
            this.junkItems = new ArrayList<>(this.cleanerService.scannedNodes);
            this.junkSize = size == 0L ? AppUtils.randomInRange(200, 1000) : size;
            Bundle bundle = new Bundle();
            bundle.putLong("size", size);
            Message message = this.handler.obtainMessage();
            message.obj = bundle;
            message.what = 1;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Switches the bar to the 0–10000 scale used during scanning and resets it to 0. Callers that
     * later show percentages set the maximum back to 100.
     */
    private void showScanningViews() {
        if (this.radarScanView != null) {
            this.radarScanView.setVisibility(View.VISIBLE);
            this.radarScanView.startScan();
        }
        if (this.progressBar.getVisibility() == View.GONE) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        this.cleanStopButton.setVisibility(View.VISIBLE);
        this.scanningLayout.setVisibility(View.VISIBLE);
        this.progressBar.setMax(10000);
        this.progressBar.setProgress(0);
    }

    private void showJunkSize(long size) {
        // formatSizeParts returns the number and the unit separately, so only the number is drawn
        // at twice the text size.
        String[] sizeParts = AppUtils.formatSizeParts(size);
        String text = sizeParts[0] + " " + sizeParts[1];
        AppUtils.setHighlightText(this, this.junkFilesInfo, 2.0f, sizeParts[0], text, R.color.white);
    }

    /**
     * Targets above 10000 are ignored. The animation starts from the bar's current value and
     * replaces any progress animation already running.
     */
    final void animateProgressTo(int target, long duration) {
        if (target <= 10000) {
            if (this.progressAnimator != null) {
                this.progressAnimator.cancel();
            }
            this.progressAnimator = ValueAnimator.ofInt(this.progressBar.getProgress(), target);
            this.progressAnimator.setDuration(duration);
            this.progressAnimator.setInterpolator(new LinearInterpolator());
            this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    HorseJC.this.currentProgress = (Integer) valueAnimator.getAnimatedValue();
                    HorseJC.this.progressBar.setProgress(HorseJC.this.currentProgress);
                }
            });
            this.progressAnimator.start();
        }
    }

    /**
     * fromKb and toKb are in KiB and are shown as bytes, e.g. 5120 shows 5 MiB. Only when
     * updateScannedSize is set does the animated value also become scannedSize.
     */
    final void animateSizeTo(int fromKb, int toKb, long duration, final boolean updateScannedSize) {
        if (this.sizeAnimator != null) {
            this.sizeAnimator.cancel();
        }
        this.sizeAnimator = ValueAnimator.ofInt(fromKb, toKb);
        this.sizeAnimator.setDuration(duration);
        this.sizeAnimator.setInterpolator(new LinearInterpolator());
        this.sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                long size = ((Integer) valueAnimator.getAnimatedValue()).intValue() * 1024L;
                HorseJC.this.showJunkSize(size);
                if (updateScannedSize) {
                    HorseJC.this.scannedSize = size;
                }
            }
        });
        this.sizeAnimator.start();
    }

    /**
     * Returns a percentage for a progress bar whose max is 100. With a known total it is done/total,
     * e.g. 250 of 1000 gives 25. With no total, done is placed against 1 GiB (1073741824 bytes): 1
     * GiB or more gives 90, up to 10% gives 10, up to 30% gives 30, otherwise the raw percent,
     * e.g. 512 MiB gives 50.
     */
    private void updateProgress(long done, long total) {
        int progress = total > 0L ? (int) (done * 100L / total)
                : done >= 1073741824L ? 90
                : done * 100L / 1073741824L <= 10L ? 10
                : done * 100L / 1073741824L <= 30L ? 30 : (int) (done * 100L / 1073741824L);
        this.progressBar.setProgress(progress);
    }

    /**
     * 0 shows the scanning icon and label and 1 the cleaning ones. Any other value only hides the
     * countdown. In every case the button background starts a fade pulse.
     */
    final void setCleanState(int state) {
        if (state == 0) {
            this.cleanButtonIcon.setImageResource(R.drawable.action_resource_search);
            this.cleanStopButton.setText(R.string.scanning);
        } else if (state == 1) {
            this.cleanButtonIcon.setImageResource(R.drawable.ic_clean_on_button);
            this.cleanStopButton.setText(R.string.cleaning);
        }
        this.timeProgressLayout.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out);
        this.cleanButtonBackground.startAnimation(animation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clean, menu);
        // Lets the launch-ad controller add its own menu item to the toolbar menu.
        this.boostHelper.attachEggMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Leaving by the Home arrow clears active, so a clean that ends after this is not recorded
        // as a success.
        if (menuItem.getItemId() == android.R.id.home) {
            this.active = false;
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the page lets a clean that finishes later be recorded as a success again.
        this.active = true;
        EventTracker.trackEvent(this, "junkclean", "-");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The launch ad may consume BACK. Otherwise active is cleared so a clean
        // that finishes later is not recorded as a success.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.boostHelper.dismissIfShown()) {
                return true;
            }
            this.active = false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The animators lose their listeners before they are ended, so no end callback rebuilds the
     * list, restarts the countdown or starts the clean on a destroyed page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.active = false;
        stopRadarScan();
        if (this.radarScanView != null) {
            this.radarScanView.stopScan();
        }
        if (this.particleAnimator != null) {
            this.particleAnimator.cancel();
            this.particleAnimator = null;
        }
        if (this.junkCountAnimator != null) {
            this.junkCountAnimator.removeAllListeners();
            this.junkCountAnimator.end();
        }
        if (this.cleanAnimator != null) {
            this.cleanAnimator.removeAllListeners();
            this.cleanAnimator.end();
        }
        if (this.cleanerService != null) {
            this.cleanerService.stopScan();
        }
        if (this.listShowAnimatorSet != null) {
            this.listShowAnimatorSet.removeAllListeners();
            this.listShowAnimatorSet.end();
        }
        if (this.countdownAnimator != null) {
            // The countdown also loses its update listeners, because they call updateProgress on
            // the bar.
            this.countdownAnimator.removeAllUpdateListeners();
            this.countdownAnimator.removeAllListeners();
            this.countdownAnimator.end();
        }
        if (this.listHideAnimatorSet != null) {
            this.listHideAnimatorSet.removeAllListeners();
            this.listHideAnimatorSet.end();
        }
        if (this.cleanButtonBackground != null) {
            this.cleanButtonBackground.clearAnimation();
        }
        if (this.itemAnimations != null) {
            for (Animation animation : this.itemAnimations) {
                animation.cancel();
                animation.setAnimationListener(null);
            }
        }
        if (this.listView != null && this.adapter != null) {
            for (int i = 0; i < this.adapter.getCount(); i++) {
                View childAt = this.listView.getChildAt(i);
                if (childAt != null) {
                    childAt.clearAnimation();
                }
            }
        }
        if (this.handler != null) {
            // The second call also removes any queued messages 0–3, so no size or progress update
            // runs after destroy.
            this.handler.removeCallbacks(this.scanTimeoutRunnable);
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.serviceConnection != null) {
            // The call is wrapped because unbinding a connection that was never bound throws. That
            // happens, for example, when the splash ad was never hidden.
            try {
                unbindService(this.serviceConnection);
            } catch (Exception e) {
            }
        }
        // The success branch sets the pending-clean and clean-result flags and posts
        // CleanFinishedEvent. handleIntent and onServiceConnected read these flags on the next
        // launch.
        if (!this.cleanSucceeded) {
            EventTracker.trackEvent(this, "junkclean", "clean_fail");
        } else {
            AppUtils.setPendingCleanFlag(this, true);
            AppUtils.setCleanResultFlag(this, true);
            AppUtils.setAutoCleanFlag(this, false);
            EventBus.getDefault().post(new CleanFinishedEvent());
        }
        this.boostHelper.release();
    }

    /**
     * One row of the result list: a category title and its size, already formatted for display.
     */
    final class JunkRow {
        String title;
        String summary;

        public JunkRow(String title, String summary) {
            this.title = title;
            this.summary = summary;
        }
    }

    /**
     * Applies scan updates on the activity's thread. Message 0 is a scanned item, 1 the final
     * size, 2 the timeout and 3 the end of the scan. Once the weak reference is cleared, messages
     * are dropped.
     */
    static final class CleanHandler extends Handler {
        private final WeakReference<HorseJC> activityRef;

        CleanHandler(HorseJC horseJC) {
            this.activityRef = new WeakReference<>(horseJC);
        }

        @Override
        public final void handleMessage(Message message) {
            final HorseJC horseJC = this.activityRef.get();
            if (horseJC != null) {
                switch (message.what) {
                    case 0: {
                        CacheNode junkItem = (CacheNode) message.obj;
                        Bundle data = message.getData();
                        // scannedSize only grows, so the size text does not go backward. The
                        // animation works in KiB and drops any remainder below 1024, so 3000 bytes
                        // becomes 2.
                        horseJC.lastSize = horseJC.scannedSize;
                        long size = data.getLong("size");
                        if (size > horseJC.lastSize) {
                            horseJC.scannedSize = size;
                        }
                        horseJC.animateSizeTo((int) (horseJC.lastSize / 1024L), (int) (horseJC.scannedSize / 1024L), 500L, false);
                        horseJC.scanStatusText.setText(junkItem.label);
                        int from;
                        int to;
                        // A cache item adds progressStep to scanProgress (for example 1000 to
                        // 1150), and a memory item jumps from the current value to 8000. Any other
                        // type leaves the bar as it is.
                        if (junkItem.type == CacheNode.CacheType.APP_SYSTEM_CACHE) {
                            from = horseJC.scanProgress;
                            horseJC.scanProgress += horseJC.progressStep;
                            to = horseJC.scanProgress;
                        } else if (junkItem.type == CacheNode.CacheType.PROCESS_MEMORY) {
                            from = horseJC.currentProgress;
                            to = 8000;
                        } else {
                            to = 0;
                            from = 0;
                        }
                        if (to != 0) {
                            if (horseJC.progressAnimator != null) {
                                horseJC.progressAnimator.cancel();
                            }
                            horseJC.progressAnimator = ValueAnimator.ofInt(from, to);
                            horseJC.progressAnimator.setDuration(300L);
                            horseJC.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            horseJC.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    horseJC.currentProgress = (Integer) valueAnimator.getAnimatedValue();
                                    horseJC.progressBar.setProgress(horseJC.currentProgress);
                                }
                            });
                            horseJC.progressAnimator.start();
                        }
                        break;
                    }
                    case 1:
                        horseJC.handler.removeCallbacks(horseJC.scanTimeoutRunnable);
                        horseJC.scannedSize = ((Bundle) message.obj).getLong("size");
                        if (horseJC.progressBar != null) {
                            // Raises currentProgress to at least the bar's value, so the final run
                            // to 10000 never starts below what is already shown.
                            if (horseJC.currentProgress < horseJC.progressBar.getProgress()) {
                                horseJC.currentProgress = horseJC.progressBar.getProgress();
                            }
                            // The run to 10000 starts only if a progress animator has existed
                            // before. When it reaches 10000, showJunkList opens the result list.
                            if (horseJC.progressAnimator != null) {
                                horseJC.progressAnimator.cancel();
                                horseJC.progressAnimator = ValueAnimator.ofInt(horseJC.currentProgress, 10000);
                                horseJC.progressAnimator.setDuration(300L);
                                horseJC.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                horseJC.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        horseJC.currentProgress = (Integer) valueAnimator.getAnimatedValue();
                                        horseJC.progressBar.setProgress(horseJC.currentProgress);
                                        if (horseJC.currentProgress >= 10000) {
                                            horseJC.showJunkList();
                                        }
                                    }
                                });
                                horseJC.progressAnimator.start();
                            }
                        }
                        break;
                    case 2:
                        // Sent by scanTimeoutRunnable. If the cache phase is still below 7000, the
                        // bar is eased from scanProgress to 7000 over one second.
                        if (horseJC.scanProgress < 7000 && horseJC.progressAnimator != null) {
                            horseJC.progressAnimator.cancel();
                            horseJC.progressAnimator = ValueAnimator.ofInt(horseJC.scanProgress, 7000);
                            horseJC.progressAnimator.setDuration(1000L);
                            horseJC.progressAnimator.setInterpolator(new DecelerateInterpolator());
                            horseJC.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    horseJC.currentProgress = (Integer) valueAnimator.getAnimatedValue();
                                    horseJC.progressBar.setProgress(horseJC.currentProgress);
                                }
                            });
                            horseJC.progressAnimator.start();
                        }
                        break;
                    case 3:
                        // The status shows the memory label while the bar moves to 8000 over 3.6
                        // seconds, until message 1 takes it to 10000.
                        horseJC.scanStatusText.setText(R.string.memory_junk);
                        horseJC.animateProgressTo(8000, 3600L);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
