/*
 * Runs the junk-clean screen. It binds CleanerService unless the splash ad handles the launch
 * intent, receives scan callbacks as its ScanListener, and passes them as numbered messages to
 * ActivityHandler, which animates the bottom progress bar on a 0 to 10000 scale. Static helpers
 * that take the activity as an argument set up the later stages: the scan-count animation, the
 * result list with its exit and enter transitions, the countdown ring, the particle clean
 * animation and finishClean. They share the activity's fields, chiefly cacheNodes, totalJunkSize
 * and the progress marks progressAtStart and progressStored. Back, home or destruction clears
 * exitedNormally, which suppresses the result page, and onDestroy posts CleanFinishedEvent only
 * when cleanDone is set.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.dialog.LaunchAdController;
import com.bririfen.clean.security.android.boost.event.CleanFinishedEvent;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.service.CleanerService;
import com.bririfen.clean.security.android.boost.view.RadarScanView;
import com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.fw.basemodules.ad.fetch.AdFetcher;


import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import de.greenrobot.event.EventBus;

/**
 * The scan callbacks mostly record numbers and post messages; the matching UI work runs in
 * ActivityHandler.handleMessage on the handler's thread.
 */
public class CleanActivity extends BaseActivity implements CleanerService.ScanListener {
  RadarScanView scanView;

  private Toolbar toolbar;
  ListView listView;

  TextView scanStatusText;
  TextView junkInfoText;
  /**
   * Adapter of the three result rows, set by showScanResult; once listView has an adapter,
   * onItemScanned stops posting item messages.
   */
  ArrayAdapter filesAdapter;

  View scanLoadingLayout;
  View scanningLayout;
  View bottomButtonLayout;
  View cleanButtonBg;
  View timeProgressLayout;

  ImageView bottomButtonIcon;
  CircleProgressBar timeProgressBar;
  TextView timeProgressText;
  TextView stopButton;
  ProgressBar bottomProgressBar;
  ReverseCircularParticlesView particlesView;

  /**
   * Nodes shown as the scan result: a copy of the service's scannedNodes, or three nodes built in
   * startScanAnimation when that copy is empty.
   */
  List cacheNodes;
  /**
   * Row slide-out animations, kept so onDestroy can cancel them and drop their listeners.
   */
  List slideAnimations;

  ValueAnimator progressAnimator;
  private ValueAnimator rangeAnimator;
  ValueAnimator particleAnimator;
  ValueAnimator timeAnimator;
  ValueAnimator sizeAnimator;
  ValueAnimator countdownAnimator;
  AnimatorSet exitAnimatorSet;
  AnimatorSet enterAnimatorSet;

  /**
   * Pixel offset from the clean_loading_layout_translation dimension; the exit transition moves
   * the loading layout up by it and the list by 1.2 times it.
   */
  int loadingTranslation;
  int itemCount;
  /**
   * Delay, 50 ms per scanned item, before countdownRunnable runs.
   */
  private long scanDelay;
  int itemIndex;
  /**
   * Share of the scan range (up to 7000 of 10000) given to each scanned item; see onScanStarted.
   */
  int stepPerItem;
  /**
   * Progress mark the next APP_SYSTEM_CACHE item animates from; each such item advances it by
   * stepPerItem.
   */
  int progressAtStart;

  /**
   * Highest bar value seen when the size message arrives; start point of the PROCESS_MEMORY and
   * final 10000 animations.
   */
  int progressStored;
  /**
   * junk_size extra of the launching intent; when positive it overrides the measured size and
   * drives the size split in startScanAnimation.
   */
  long intentJunkSize;
  /**
   * Junk size shown and cleaned; also the denominator in showCleaningProgress.
   */
  long totalJunkSize;

  /**
   * Running scanned size; handler case 0 only raises it, case 1 overwrites it with the reported
   * final size.
   */
  long totalSize;
  /**
   * totalSize before the latest item message, the start of the 500 ms range animation.
   */
  long previousSize;
  CleanerService cleanerService;
  /**
   * Count shown by the scan-count animation; it comes from the intent, a stored preference or a
   * random fallback.
   */
  int uselessCount;
  /**
   * Set once startScanAnimation runs; afterwards onItemScanned and onSizeScanned no longer post
   * messages.
   */
  boolean scanStarted = false;
  /**
   * Set by finishClean only on a normal exit; onDestroy reads it to choose between the fail event
   * and the success flags.
   */
  boolean cleanDone = false;
  /**
   * True after each onResume; Back, home and onDestroy clear it, and finishClean shows the result
   * page only while it holds.
   */
  boolean exitedNormally = true;
  boolean animationDone = false;

  ServiceConnection serviceConnection = new CleanServiceConnection(this);
  View.OnClickListener nowClickListener = new CleanNowClickListener(this);

  Runnable countdownRunnable = new CleanServiceCountdownRunnable(this);

  Animator.AnimatorListener timerStopListener = new CleanTimerStopListener(this);
  private LaunchAdController launchAdController;
  /**
   * Created with the activity, so it posts to the looper of the thread that built the activity; it
   * holds the activity only weakly.
   */
  ActivityHandler handler = new ActivityHandler(this);

  /**
   * Shows the countdown ring and arms the bottom button with nowClickListener; the button stays
   * disabled from onCreate until here. It also clears the fade started by updateStageUi and
   * switches the button to its border background.
   */
  static void startCleanCountdown(CleanActivity activity) {
    activity.timeProgressLayout.setVisibility(View.VISIBLE);
    activity.bottomButtonIcon.setVisibility(View.GONE);
    activity.bottomButtonLayout.setEnabled(true);
    activity.bottomButtonLayout.setOnClickListener(activity.nowClickListener);
    activity.timeProgressBar.setMax(100);
    // Runs 0 to 100 over 4000 ms, matching the ring's max of 100; CountdownProgressUpdater and
    // CountdownEndListener receive its updates and its end.
    activity.countdownAnimator = ValueAnimator.ofInt(0, 100);
    activity.countdownAnimator.addUpdateListener(new CountdownProgressUpdater(activity));
    activity.countdownAnimator.addListener(new CountdownEndListener(activity));
    activity.countdownAnimator.setDuration(4000L);
    activity.countdownAnimator.start();
    activity.cleanButtonBg.clearAnimation();
    activity.cleanButtonBg.setBackgroundResource(R.drawable.clean_btn_border);
  }

  /**
   * Reverses the loading-layout part of the exit transition from showScanResult: the layout slides
   * back from -loadingTranslation and grows from 0.67 to full scale over 500 ms.
   */
  static void playEnterAnimation(CleanActivity activity) {
    activity.enterAnimatorSet = new AnimatorSet();
    ObjectAnimator translation = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "translationY",
        new float[]{-activity.loadingTranslation, 0.0F});
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "scaleX", new float[]{0.67F, 1.0F});
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "scaleY", new float[]{0.67F, 1.0F});
    activity.enterAnimatorSet.addListener(new EnterAnimatorListener(activity));
    activity.enterAnimatorSet.setDuration(500L);
    activity.enterAnimatorSet.playTogether(translation, scaleX, scaleY);
    activity.enterAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    activity.enterAnimatorSet.start();
  }

  // Returns the label of the item at the given index, wrapping past the end of the list.
  static String getItemLabel(int index, List items) {
    String label;
    if (items != null && !items.isEmpty()) {
      int position;
      // A negative index reads the first item.
      if (index < 0) {
        position = 0;
      } else {
        position = index;
      }
      // An index past the last item wraps by modulo: with 3 items, index 5 reads item 2 and index
      // 3 reads item 0.
      CacheNode node = (CacheNode) items.get(position
          > items.size() - 1 ? index % items.size() : position);
      // A null node or an empty label yields null, as does a null or empty list.
      label = node != null && !TextUtils.isEmpty(node.label) ? node.label : null;
    } else {
      label = null;
    }
    return label;
  }

  /**
   * Static bridges to the private updateStageUi, showJunkSize and updateProgressBySize for code
   * that holds only the activity reference.
   */
  static void setStage(CleanActivity activity, int phase) {
    activity.updateStageUi(phase);
  }

  static void displayJunkSize(CleanActivity activity, long junkSize) {
    activity.showJunkSize(junkSize);
  }

  static void setProgressBySize(CleanActivity activity, long currentSize, long totalSize) {
    activity.updateProgressBySize(currentSize, totalSize);
  }

  /**
   * Updates the text and the bar while cleaning; the bar value is a percentage of totalJunkSize,
   * so 300 cleaned of 1200 gives 25, matching the bar max of 100 set by startScanAnimation.
   */
  static void showCleaningProgress(CleanActivity activity, long cleanedSize, String label) {
    activity.showJunkSize(cleanedSize);
    activity.scanStatusText.setText(label);
    activity.updateProgressBySize(cleanedSize, activity.totalJunkSize);
  }

  /**
   * Starts the clean stage: an endlessly repeating particle animator and a 3-second animator that
   * counts the junk size down to zero. Any earlier particle animator is cancelled first, so two
   * never drive the view at once.
   */
  static void startCleanAnimation(CleanActivity activity, long junkSize) {
    if (activity.particleAnimator != null) {
      activity.particleAnimator.cancel();
      activity.particleAnimator = null;
    }
    // 170 dp converted to pixels sets the centre and both spawn ranges, so particles start on a
    // circle of that radius inside a square twice as wide.
    int range = (int) ScreenUtils.dpToPx(170.0F);
    ReverseCircularParticlesView view = activity.particlesView;
    view.centerX = range;
    view.centerY = range;
    view.diameter = range * 2;
    activity.particlesView.setColor(activity.getResources().getColor(R.color.particle_color));
    activity.particlesView.setParticlesCount(8);
    activity.particlesView.setMinStep(16);
    activity.particlesView.setStartAlpha(250);
    activity.particlesView.setOutStartRange(range);
    activity.particlesView.setInStartRange(range);
    activity.particlesView.setAlphaStep(5);
    activity.particlesView.setAngleStep(0.0);
    activity.particlesView.setParticleRadiusSingle(4);
    ReverseCircularParticlesView particleView = activity.particlesView;
    // Fill the particle set up to the configured count.
    particleView.particles = new HashSet<>(particleView.particlesCount);
    // The loop ends only once particlesCount non-null particles are in the set; a particle equal
    // to one already present does not raise the size, so another one is created.
    while (particleView.particles.size() < particleView.particlesCount) {
      ReverseCircularParticlesView.Particle particle = particleView.createParticle();
      if (particle != null) {
        particleView.particles.add(particle);
      }
    }
    activity.particleAnimator = ValueAnimator.ofInt(0, 1);
    // This 6 ms animator keeps repeating and drives the particle
    // listener until it is cancelled.
    activity.particleAnimator.setRepeatCount(ValueAnimator.INFINITE);
    activity.particleAnimator.setDuration(6L);
    activity.particleAnimator.setInterpolator(new LinearInterpolator());
    activity.particleAnimator.addListener(new ParticleFrameListener(activity));
    activity.particleAnimator.start();
    // Replaces the countdown ring with the clean icon on the bottom button.
    activity.timeProgressLayout.setVisibility(View.GONE);
    activity.bottomButtonIcon.setVisibility(View.VISIBLE);
    activity.bottomButtonIcon.setImageResource(R.drawable.ic_clean_on_button);
    // Converted to float because the animator runs on Float values from the junk size down to 0
    // over 3000 ms; CleanSizeUpdater also receives the start value.
    float startSize = junkSize;
    activity.timeAnimator = new ValueAnimator();
    activity.timeAnimator.setObjectValues(startSize, 0.0F);
    activity.timeAnimator.setDuration(3000L);
    activity.timeAnimator.addUpdateListener(new CleanSizeUpdater(activity, startSize));
    activity.timeAnimator.addListener(new CleanSizeEndListener(activity));
    activity.timeAnimator.start();
  }

  /**
   * Shows the result page and records the completion time only on a normal exit; the activity
   * finishes in every case. The timestamp goes to the aos preferences under
   * clean_complete_last_time, and only when some junk was counted.
   */
  static void finishClean(CleanActivity activity) {
    if (activity.exitedNormally) {
      EventTracker.trackEvent(activity, "junkclean", "clean_success");
      activity.cleanDone = true;
      AppUtils.showResultPage(activity, activity.totalJunkSize, "PAGE_CLEAN", true);
      if (activity.totalJunkSize > 0L && activity != null) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("aos", Context.MODE_PRIVATE).edit();
        editor.putLong("clean_complete_last_time", System.currentTimeMillis());
        editor.apply();
      }
    }
    activity.finish();
  }

  /**
   * Starts the scan-count stage. Setting scanStarted first stops the scan callbacks from posting
   * more messages, and prepareScanView resets the bar before its max is set to 100.
   */
  static void startScanAnimation(CleanActivity activity) {
    activity.scanStarted = true;
    activity.prepareScanView();
    activity.bottomProgressBar.setMax(100);
    activity.updateStageUi(0);
    // The junk size comes from the intent when positive, otherwise from AppUtils.getJunkSize, and
    // when both are zero from AppUtils.randomInRange(200, 1000).
    if (activity.intentJunkSize > 0L) {
      activity.totalJunkSize = activity.intentJunkSize;
    } else {
      activity.totalJunkSize = AppUtils.getJunkSize(activity);
    }
    // uselessCount keeps any intent value; zero falls back to the stored scanned_empty_files_count
    // and then to a random 100 to 399.
    if (activity.uselessCount == 0) {
      activity.uselessCount = activity == null ? 0
          : activity.getSharedPreferences("aos", Context.MODE_PRIVATE).getInt("scanned_empty_files_count", 0);
    }
    if (activity.totalJunkSize == 0L) {
      activity.totalJunkSize = AppUtils.randomInRange(200, 1000);
    }
    if (activity.uselessCount == 0) {
      activity.uselessCount = new Random().nextInt(300) + 100;
    }
    float targetCount = activity.uselessCount;
    long junkSize = activity.totalJunkSize;
    Animator.AnimatorListener endListener = activity.timerStopListener;
    // Needs a bound cleanerService when onSizeScanned captured no nodes; taking a new ArrayList
    // keeps the result apart from the service's own list.
    if (activity.cacheNodes == null) {
      activity.cacheNodes = new ArrayList<>(activity.cleanerService.scannedNodes);
    }
    // With no scanned nodes, three nodes for cache, memory and thumbnails are built, in that
    // order, from stored or derived sizes.
    if (activity.cacheNodes == null || activity.cacheNodes.isEmpty()) {
      activity.cacheNodes = new ArrayList<>();
      // Sizes: total, system cache, process memory, thumbnails.
      long[] sizes;
      // Without an intent size, the sizes saved by an earlier scan are read from the aos
      // preferences, each defaulting to 0.
      if (activity.intentJunkSize == 0L) {
        sizes = new long[4];
        if (activity != null) {
          SharedPreferences preferences = activity.getSharedPreferences("aos", Context.MODE_PRIVATE);
          sizes[0] = preferences.getLong("scanned_junk_size", 0L);
          sizes[1] = preferences.getLong("scanned_sys_cache_size", 0L);
          sizes[2] = preferences.getLong("scanned_process_cache_size", 0L);
          sizes[3] = preferences.getLong("scanned_thumbnail_size", 0L);
        }
      } else {
        // With an intent size the total is split: cache takes 60 to 69 percent, thumbnails 1 to 5
        // percent and memory the rest. For 1000 with 65 and 3 that gives 650, 30 and 320.
        long total = activity.intentJunkSize;
        Random random = new Random();
        int cachePercent = random.nextInt(10) + 60;
        int thumbnailPercent = random.nextInt(5) + 1;
        long cacheSize = cachePercent * total / 100L;
        long thumbnailSize = thumbnailPercent * total / 100L;
        sizes = new long[]{total, cacheSize, total - cacheSize - thumbnailSize, thumbnailSize};
      }
      CacheNode cacheNode = new CacheNode(activity, activity.getString(R.string.cache_junk),
          CacheNode.CacheType.APP_SYSTEM_CACHE, sizes[1], CacheNode.Status.READY, true);
      activity.cacheNodes.add(cacheNode);
      CacheNode memoryNode = new CacheNode(activity, activity.getString(R.string.memory_junk),
          CacheNode.CacheType.PROCESS_MEMORY, sizes[2], CacheNode.Status.READY, true);
      activity.cacheNodes.add(memoryNode);
      new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
      CacheNode thumbnailNode = new CacheNode(activity, activity.getString(R.string.gallery_thumbnails),
          CacheNode.CacheType.PHOTO_THUMBNAILS, sizes[3], CacheNode.Status.READY, true);
      activity.cacheNodes.add(thumbnailNode);
    }
    activity.cacheNodes = activity.cacheNodes;
    // Counts from 0 to uselessCount over 2000 ms; ScanCountUpdater receives the junk size and the
    // target, and timerStopListener handles the end.
    activity.sizeAnimator = new ValueAnimator();
    activity.sizeAnimator.setObjectValues(0.0F, targetCount);
    activity.sizeAnimator.setDuration(2000L);
    activity.sizeAnimator.addUpdateListener(new ScanCountUpdater(activity, junkSize, targetCount));
    activity.sizeAnimator.addListener(endListener);
    activity.sizeAnimator.start();
  }

  /**
   * prepareScanView sets the bar to 0 of 10000. The bar then jumps to 500 and animates to 1000
   * over 2 s, while the range animator runs from 5120 to a random value from 5120 to 25599 with
   * isRing true.
   */
  static void startInitialProgress(CleanActivity activity) {
    activity.prepareScanView();
    activity.bottomProgressBar.setProgress(500);
    activity.animateProgressTo(1000, 2000L);
    activity.animateProgressRange(5120, new Random().nextInt(20480) + 5120, 2000L, true);
  }

  /**
   * Sets animationDone and always returns true.
   */
  static boolean markAnimationDone(CleanActivity activity) {
    activity.animationDone = true;
    return true;
  }

  /**
   * Slides each visible result row out to the right, staggered 200 ms per position, so the third
   * row starts after 400 ms.
   */
  static void playSlideOutAnimations(CleanActivity activity) {
    activity.slideAnimations = new ArrayList<>();
    for (int i = 0; i < activity.filesAdapter.getCount(); i++) {
      // getChildAt covers only rows that currently have views; positions without one get no
      // animation.
      View child = activity.listView.getChildAt(i);
      if (child != null) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
        animation.setStartOffset(i * 200);
        // SlideOutEndListener is attached only to the animation at the adapter's last position,
        // the one that starts last.
        if (i == activity.filesAdapter.getCount() - 1) {
          animation.setAnimationListener(new SlideOutEndListener(activity));
        }
        activity.slideAnimations.add(animation);
        child.startAnimation(animation);
      }
    }
  }

  /**
   * Ends the scan stage: stops the radar, fills the bar to 100 of 100, builds the three result
   * rows and plays the exit transition, which lifts and shrinks the loading layout.
   */
  static void showScanResult(CleanActivity activity) {
    activity.stopRadarScan();
    activity.scanStatusText.setText(activity.getString(R.string.ready_clean));
    activity.bottomProgressBar.setMax(100);
    activity.bottomProgressBar.setProgress(100);
    List nodes = activity.cacheNodes;
    Map sizes = new HashMap<>();
    if (nodes != null && nodes.size() != 0) {
      // One size per type; a later node of the same type replaces an earlier one, and a type with
      // no node gets 0.
      for (CacheNode node : (List<CacheNode>) nodes) {
        if (node.type == CacheNode.CacheType.APP_SYSTEM_CACHE) {
          sizes.put(CacheNode.CacheType.APP_SYSTEM_CACHE, node.size);
          continue;
        }
        if (node.type == CacheNode.CacheType.PHOTO_THUMBNAILS) {
          sizes.put(CacheNode.CacheType.PHOTO_THUMBNAILS, node.size);
          continue;
        }
        if (node.type == CacheNode.CacheType.PROCESS_MEMORY) {
          sizes.put(CacheNode.CacheType.PROCESS_MEMORY, node.size);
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
      // Without nodes, the total is split one third cache, two thirds memory and nothing for
      // thumbnails, using integer division: 1000 gives 333 and 666.
      sizes.put(CacheNode.CacheType.APP_SYSTEM_CACHE, activity.totalJunkSize * 1L / 3L);
      sizes.put(CacheNode.CacheType.PHOTO_THUMBNAILS, 0L);
      sizes.put(CacheNode.CacheType.PROCESS_MEMORY, activity.totalJunkSize * 2L / 3L);
    }
    // Rows always come in the order cache, thumbnails, memory, whatever order the nodes had.
    List items = new ArrayList<>();
    items.add(activity.new CleanItem(activity.getString(R.string.cache_junk),
        AppUtils.formatSize(((Long) sizes.get(CacheNode.CacheType.APP_SYSTEM_CACHE)).longValue())));
    items.add(activity.new CleanItem(activity.getString(R.string.gallery_thumbnails),
        AppUtils.formatSize(((Long) sizes.get(CacheNode.CacheType.PHOTO_THUMBNAILS)).longValue())));
    items.add(activity.new CleanItem(activity.getString(R.string.memory_junk),
        AppUtils.formatSize(((Long) sizes.get(CacheNode.CacheType.PROCESS_MEMORY)).longValue())));
    activity.filesAdapter = new CleanItemAdapter(activity, activity, items, items);
    activity.listView.setAdapter(activity.filesAdapter);
    activity.exitAnimatorSet = new AnimatorSet();
    ObjectAnimator translation = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "translationY",
        new float[]{0.0F, -activity.loadingTranslation});
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "scaleX", new float[]{1.0F, 0.67F});
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "scaleY", new float[]{1.0F, 0.67F});
    // The list moves 1.2 times as far as the loading layout while the layout shrinks to 0.67 of
    // its size.
    ObjectAnimator listTranslation = ObjectAnimator.ofFloat(activity.listView, "translationY",
        new float[]{0.0F, -1.2F * activity.loadingTranslation});
    activity.exitAnimatorSet.addListener(new ExitAnimatorListener(activity));
    activity.exitAnimatorSet.playTogether(translation, listTranslation, scaleX, scaleY);
    activity.exitAnimatorSet.setDuration(500L);
    activity.exitAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    activity.exitAnimatorSet.start();
  }

  /**
   * Drops the reference without cancelling the animator and always returns null.
   */
  static ValueAnimator clearParticleAnimator(CleanActivity activity) {
    activity.particleAnimator = null;
    return null;
  }

  /**
   * Collects the view references, keeps the bottom button disabled until the countdown, reads the
   * intent, and then lets LaunchAdController try a splash ad before binding the service.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_clean);
    // Ads are fetched only when they are neither removed nor disabled.
    if (!AppUtils.isAdRemoved(this) && !AppUtils.isAdDisabled(this)) {
      new AdFetcher(this, 9).load();
    }

    this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
    this.setSupportActionBar(this.toolbar);
    this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
    this.setTitle(this.getString(R.string.clean_function_entry_title));
    this.loadingTranslation = this.getResources().getDimensionPixelSize(R.dimen.clean_loading_layout_translation);
    this.scanningLayout = this.findViewById(R.id.scanning_layout);
    this.scanLoadingLayout = this.findViewById(R.id.scan_loading_layout);
    this.listView = ((ListView) this.findViewById(R.id.lv));
    this.scanView = ((RadarScanView) this.findViewById(R.id.scan_loading));
    this.junkInfoText = ((TextView) this.findViewById(R.id.junk_files_info));
    this.scanStatusText = ((TextView) this.findViewById(R.id.scan_status));
    this.particlesView = ((ReverseCircularParticlesView) this.findViewById(R.id.particles_view));
    this.particlesView.setVisibility(View.GONE);
    this.scanView.setAlpha(0.2f);
    this.bottomButtonLayout = this.findViewById(R.id.clean_bottom_btn_layout);
    this.cleanButtonBg = this.findViewById(R.id.clean_btn_bg);
    this.bottomButtonIcon = ((ImageView) this.findViewById(R.id.clean_bottom_btn_tag_icon));
    this.timeProgressLayout = this.findViewById(R.id.timeProgressbarLayout);
    this.timeProgressBar = ((CircleProgressBar) this.findViewById(R.id.timeProgressbar));
    this.timeProgressText = ((TextView) this.findViewById(R.id.timeProgress));
    this.stopButton = ((TextView) this.findViewById(R.id.clean_stop_btn));
    this.bottomProgressBar = ((ProgressBar) this.findViewById(R.id.clean_bottom_progressBar));
    this.bottomButtonLayout.setEnabled(false);
    this.bottomButtonLayout.setOnClickListener(null);
    this.handleIntent(this.getIntent());
    this.launchAdController = new LaunchAdController(this);
    // When the splash ad handles the intent, the service is not bound here.
    boolean handledByAd = this.launchAdController.showSplashAd(this.getIntent());
    launchAdController.listener = new CleanServiceBindListener(this);
    if (!handledByAd) {
      // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed; serviceConnection
      // receives the binding.
      this.bindService(new Intent(this, CleanerService.class), this.serviceConnection, 1);
      return;
    }
  }

  /**
   * Reads junk_size and useless_count, then reports the launch source. A toggle extra wins over a
   * notification extra, which wins over the floating one, and none of them means a plain
   * junk_clean launch.
   */
  private void handleIntent(Intent intent) {
    if (null != intent) {
      this.intentJunkSize = intent.getLongExtra("junk_size", 0L);
      this.uselessCount = intent.getIntExtra("useless_count", 0);
      String fromToggle = intent.getStringExtra("from_toggle");
      String fromNotification = intent.getStringExtra("from_notification");
      String fromFloatingNotification = intent.getStringExtra("from_floating_notification");
      if (fromToggle != null) {
        EventReporter.reportClean(this, "toggle_clean");
        EventTracker.trackEvent(this, "notification", "click_toggle");
      } else if (fromNotification != null) {
        // Cancels notification 119 when the screen was opened from it.
        NotificationHelper.cancelNotification(this, 119, false);
        EventReporter.reportClean(this, "notify_clean");
        EventReporter.reportNotificationClick(this, "clean_notice", fromNotification);
        EventTracker.trackEvent(this, "notification", "click_notice");
      } else if (fromFloatingNotification != null) {
        EventReporter.reportClean(this, "floatingpage_clean");
      } else {
        EventReporter.reportClean(this, "junk_clean");
      }

      // When the pending clean flag is set and the launch is not from the notification, both that
      // flag and the result flag are cleared.
      if (fromNotification == null && AppUtils.hasPendingCleanFlag(this)) {
        AppUtils.setPendingCleanFlag(this, false);
        AppUtils.setCleanResultFlag(this, false);
      }

    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    this.handleIntent(intent);
  }

  /**
   * Stops the radar view when it exists.
   */
  final void stopRadarScan() {
    if (this.scanView != null) {
      this.scanView.stopScan();
    }

  }

  @Override
  public final void onScanStarted(List list) {
    this.itemCount = list.size();
    this.scanDelay = 50 * list.size();
    this.stepPerItem = (7000 - this.bottomProgressBar.getProgress()) / list.size();
    this.progressAtStart = this.bottomProgressBar.getProgress();
    this.handler.postDelayed(this.countdownRunnable, this.scanDelay);
  }

  @Override
  public final void onScanFinished() {
    this.handler.removeCallbacks(this.countdownRunnable);
    this.handler.sendEmptyMessage(3);
  }

  @Override
  public final void onItemScanned(int index, long progress, CacheNode cacheNode) {
    this.itemIndex = index;
    if (!this.scanStarted && this.listView.getAdapter() == null) {

      Message message = handler.obtainMessage();
      message.obj = cacheNode;
      message.what = 0;
      Bundle data = new Bundle();
      data.putLong("size", progress);
      message.setData(data);
      this.handler.sendMessage(message);
    }
  }

  @Override
  public final void onSizeScanned(long size) {
    if (!this.scanStarted) {
      this.totalSize = size;
      long size2 = this.totalSize;
      this.cacheNodes = new ArrayList(this.cleanerService.scannedNodes);
      if (size2 == 0) {
        size2 = AppUtils.randomInRange(200, 1000);
      }

      this.totalJunkSize = size2;
      Bundle bundle = new Bundle();
      bundle.putLong("size", size);
      Message message = this.handler.obtainMessage();
      message.obj = bundle;
      message.what = 1;
      this.handler.sendMessage(message);
    }
  }

  /**
   * Shows the radar, bar, stop button and scanning layout, and resets the bar to 0 of 10000;
   * callers that work in percent set max 100 afterwards.
   */
  final void prepareScanView() {
    if (scanView != null) {
      scanView.setVisibility(View.VISIBLE);
      scanView.startScan();
    }
    if (bottomProgressBar.getVisibility() == View.GONE)
      bottomProgressBar.setVisibility(View.VISIBLE);
    stopButton.setVisibility(View.VISIBLE);
    scanningLayout.setVisibility(View.VISIBLE);
    bottomProgressBar.setMax(10000);
    bottomProgressBar.setProgress(0);
  }

  /**
   * Splits the size into a number and a unit, joins them with a space, and passes the number part
   * with a factor of 2.0 to AppUtils.setHighlightText for junkInfoText.
   */
  private void showJunkSize(long junkSize) {
    String[] sizeParts = AppUtils.formatSizeParts(junkSize);
    String display = sizeParts[0] + " " + sizeParts[1];
    AppUtils.setHighlightText(this, junkInfoText, 2.0F, sizeParts[0], display, R.color.white);

  }

  /**
   * Targets above 10000, the scan-stage max, are ignored. The shared progressAnimator is cancelled
   * and replaced by one that starts from the bar's current value, so the bar does not jump.
   */
  final void animateProgressTo(int progress, long duration) {
    if (progress <= 10000) {
      if (progressAnimator != null) {
        progressAnimator.cancel();
      }

      progressAnimator = ValueAnimator.ofInt(new int[]{bottomProgressBar.getProgress(), progress});
      progressAnimator.setDuration(duration);
      progressAnimator.setInterpolator(new LinearInterpolator());
      progressAnimator.addUpdateListener(new CleanProgressSyncUpdater(this));
      progressAnimator.start();
    }
  }

  /**
   * Row model for the result list: a label and its already formatted size.
   */
  final class CleanItem {
    public CleanItem(String label, String size) {
      this.label = label;
      this.size = size;
    }
    String label;
    String size;
  }

  /**
   * Runs on its own rangeAnimator, separate from progressAnimator, and cancels only the previous
   * range animation; values are in KB when called from the handler.
   */
  final void animateProgressRange(int startProgress, int endProgress, long duration, boolean isRing) {
    if (rangeAnimator != null) {
      rangeAnimator.cancel();
    }
    rangeAnimator = ValueAnimator.ofInt(startProgress, endProgress);
    rangeAnimator.setDuration(duration);
    rangeAnimator.setInterpolator(new LinearInterpolator());
    rangeAnimator.addUpdateListener(new CleanSizeAnimatorUpdateListener(this, isRing));
    rangeAnimator.start();
  }

  /**
   * Gives the percent of totalSize when that is positive: 300 of 1200 gives 25. Without a total,
   * currentSize is measured against 1 GiB: 1 GiB or more gives 90, up to 10 percent shows 10, up
   * to 30 percent shows 30, and anything else shows the percent itself, so 200 MiB (19) shows 30
   * and 500 MiB (48) shows 48.
   */
  private void updateProgressBySize(long currentSize, long totalSize) {
    int progress = 0;
    if (totalSize > 0L) {
      progress = (int) (currentSize * 100L / totalSize);
    } else if (currentSize >= 1024 * 1024 * 1024) {
      progress = 90;
    } else if (currentSize * 100L / (1024 * 1024 * 1024) <= 10L) {
      progress = 10;
    } else if (currentSize * 100L / (1024 * 1024 * 1024) <= 30L) {
      progress = 30;
    } else {
      progress = (int) (currentSize * 100L / (1024 * 1024 * 1024));
    }
    bottomProgressBar.setProgress(progress);
  }

  /**
   * Phase 0 shows the search icon and scanning text, phase 1 the clean icon and cleaning text, and
   * any other phase changes neither. Every call hides the countdown ring and restarts the fade on
   * the button background, which startCleanCountdown clears.
   */
  private void updateStageUi(int phase) {
    if (phase == 0) {
      bottomButtonIcon.setImageResource(R.drawable.action_resource_search);
      stopButton.setText(R.string.scanning);
    } else if (phase == 1) {
      bottomButtonIcon.setImageResource(R.drawable.ic_clean_on_button);
      stopButton.setText(R.string.cleaning);
    }
    timeProgressLayout.setVisibility(View.GONE);
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out);
    cleanButtonBg.startAnimation(anim);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.clean, menu);
    this.launchAdController.attachEggMenu(menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Leaving through home counts as an interrupted exit.
    if (item.getItemId() == android.R.id.home) {
      this.exitedNormally = false;
      this.finish();
    }

    // The home item still reaches the superclass after finish is called.
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.exitedNormally = true;
    EventTracker.trackEvent(this, "junkclean", "-");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A visible ad consumes the first press of Back; otherwise the exit is
    // marked as interrupted.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (this.launchAdController.dismissIfShown()) {
        return true;
      }
      this.exitedNormally = false;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.exitedNormally = false;
    this.stopRadarScan();
    if (this.scanView != null) {
      this.scanView.stopScan();
    }
    if (particleAnimator != null) {
      particleAnimator.cancel();
      particleAnimator = null;
    }

    if (this.sizeAnimator != null) {
      this.sizeAnimator.end();
      this.sizeAnimator.addListener(null);
    }

    if (this.timeAnimator != null) {
      this.timeAnimator.end();
      this.timeAnimator.addListener(null);
    }

    // Stops the service's scan while the connection is still bound, before the unbind below.
    if (this.cleanerService != null) {
      this.cleanerService.stopScan();
    }

    if (this.exitAnimatorSet != null) {
      this.exitAnimatorSet.end();
      this.exitAnimatorSet.addListener(null);
    }

    if (this.countdownAnimator != null) {
      this.countdownAnimator.end();
      this.countdownAnimator.addUpdateListener(null);
      this.countdownAnimator.addListener(null);
    }

    if (this.enterAnimatorSet != null) {
      this.enterAnimatorSet.end();
      this.enterAnimatorSet.addListener(null);
    }

    if (this.cleanButtonBg != null) {
      this.cleanButtonBg.clearAnimation();
    }

    if (this.slideAnimations != null) {
      for (Animation animation : (List<Animation>) this.slideAnimations) {
        animation.cancel();
        animation.setAnimationListener(null);
      }
    }

    if (this.listView != null && this.filesAdapter != null) {
      for (int i = 0; i < filesAdapter.getCount(); i++) {
        View view = this.listView.getChildAt(i);
        if (view != null) {
          view.clearAnimation();
        }
      }
    }

    // Drops the countdown runnable and every pending message, so queued messages 0 to 3 never
    // reach a destroyed screen.
    if (handler != null) {
      this.handler.removeCallbacks(this.countdownRunnable);
      this.handler.removeCallbacksAndMessages((Object) null);
    }

    // unbindService throws IllegalArgumentException when the connection is not bound; the
    // exception is swallowed.
    if (this.serviceConnection != null) {
      try {
        this.unbindService(this.serviceConnection);
      } catch (Exception exception) {
        ;
      }
    }
    // Without cleanDone, a clean_fail event is logged; otherwise the pending and result flags are
    // set, auto clean is cleared and CleanFinishedEvent is posted on the default EventBus.
    if (!cleanDone) {
      EventTracker.trackEvent(this, "junkclean", "clean_fail");
    } else {
      AppUtils.setPendingCleanFlag(this, true);
      AppUtils.setCleanResultFlag(this, true);
      AppUtils.setAutoCleanFlag(this, false);
      EventBus.getDefault().post(new CleanFinishedEvent());
    }
    this.launchAdController.release();
  }

  /**
   * Holds the activity through a WeakReference so queued messages do not keep it alive; messages
   * that arrive after it is collected are dropped.
   */
  final static class ActivityHandler extends Handler {

    private final WeakReference activityRef;

    ActivityHandler(CleanActivity clean) {
      this.activityRef = new WeakReference(clean);
    }

    @Override
    public final void handleMessage(Message message) {
      CleanActivity cleanActivity = (CleanActivity) this.activityRef.get();
      if (cleanActivity != null) {
        int startProgress;
        int endProgress;
        switch (message.what) {
          // For each scanned item, the range animation runs from the previous to the new total in
          // KB: 2,048,000 to 3,072,000 bytes becomes 2000 to 3000.
          case 0:
            CacheNode cacheNode = (CacheNode) message.obj;
            Bundle data = message.getData();
            cleanActivity.previousSize = cleanActivity.totalSize;
            long scannedSize = data.getLong("size");
            // totalSize only grows here; a smaller reported size leaves it unchanged and gives a
            // range animation that starts and ends at the same value.
            if (scannedSize > cleanActivity.previousSize) {
              cleanActivity.totalSize = scannedSize;
            }

            cleanActivity.animateProgressRange(Long.valueOf(cleanActivity.previousSize / 1024L).intValue(), Long.valueOf(cleanActivity.totalSize / 1024L).intValue(), 500L, false);
            cleanActivity.scanStatusText.setText(cacheNode.label);
            cleanActivity.bottomProgressBar.getProgress();
            endProgress = 0;
            startProgress = 0;
            // Each cache item advances progressAtStart by stepPerItem and animates that step, for
            // example 1000 to 2500 with a step of 1500. A memory item animates from progressStored
            // to 8000, and other types leave the bar alone.
            if (cacheNode.type == CacheNode.CacheType.APP_SYSTEM_CACHE) {
              startProgress = cleanActivity.progressAtStart;
              cleanActivity.progressAtStart += cleanActivity.stepPerItem;
              endProgress = cleanActivity.progressAtStart;
            } else if (cacheNode.type == CacheNode.CacheType.PROCESS_MEMORY) {
              startProgress = cleanActivity.progressStored;
              endProgress = 8000;
            }

            // An endProgress of 0 marks a type that gets no bar animation.
            if (endProgress != 0) {
              if (cleanActivity.progressAnimator != null) {
                cleanActivity.progressAnimator.cancel();
              }

              cleanActivity.progressAnimator = ValueAnimator.ofInt(new int[]{startProgress, endProgress});
              cleanActivity.progressAnimator.setDuration(300L);
              cleanActivity.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
              cleanActivity.progressAnimator.addUpdateListener(new CleanProgressStepUpdater(cleanActivity));
              cleanActivity.progressAnimator.start();
            }

            break;
          case 1:
            // The final size has arrived: the countdown is dropped, progressStored is raised to
            // the bar's value if lower, and an existing progress animation is replaced by a 300 ms
            // run to the full 10000. With no progressAnimator the bar stays where it is.
            cleanActivity.handler.removeCallbacks(cleanActivity.countdownRunnable);
            cleanActivity.totalSize = (((Bundle) message.obj)).getLong("size");
            if (cleanActivity.bottomProgressBar != null) {
              if (cleanActivity.progressStored < cleanActivity.bottomProgressBar.getProgress()) {
                cleanActivity.progressStored = cleanActivity.bottomProgressBar.getProgress();
              }

              if (cleanActivity.progressAnimator != null) {
                cleanActivity.progressAnimator.cancel();
                cleanActivity.progressAnimator = ValueAnimator.ofInt(new int[]{cleanActivity.progressStored, 10000});
                cleanActivity.progressAnimator.setDuration(300L);
                cleanActivity.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                cleanActivity.progressAnimator.addUpdateListener(new CleanProgressFinishUpdater(cleanActivity));
                cleanActivity.progressAnimator.start();
              }
            }


            break;
          case 2:

            // Runs only while progressAtStart is below 7000 and some progress animation exists,
            // filling the rest of the 7000 scan range over one second.
            if (cleanActivity.progressAtStart < 7000 && cleanActivity.progressAnimator != null) {
              cleanActivity.progressAnimator.cancel();
              cleanActivity.progressAnimator = ValueAnimator.ofInt(new int[]{cleanActivity.progressAtStart, 7000});
              cleanActivity.progressAnimator.setDuration(1000L);
              cleanActivity.progressAnimator.setInterpolator(new DecelerateInterpolator());
              cleanActivity.progressAnimator.addUpdateListener(new CleanProgressBarUpdater(cleanActivity));
              cleanActivity.progressAnimator.start();
            }

            break;
          case 3:

            // Sent by onScanFinished: shows the memory label and moves the bar to 8000 over 3.6 s.
            cleanActivity.scanStatusText.setText(R.string.memory_junk);
            cleanActivity.animateProgressTo(8000, 3600L);
            break;

          default:
            break;


        }

      }
    }
  }
}
