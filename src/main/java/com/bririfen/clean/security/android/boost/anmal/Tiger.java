/*
 * Shows the notifications gathered by the notification aggregation classes in a swipeable list,
 * lets the user dismiss them one at a time or all at once, and can put a native ad in as the top
 * row. onCreate wires the views and the clean button, then LoadNotificationsTask reads the stored
 * notifications off the main thread and fills NotificationAdapter. When the list holds real items
 * and this is not the first use, the task also asks AdLoader for an ad, and adListener then
 * inserts a placeholder row. Pressing clean locks scrolling and swiping, slides the visible rows
 * out, empties the list and fades the screen before opening the result page. The flags cleaning
 * and sliding and the counter remainingCount are shared by the adapter, the task and the click
 * handlers, and each NotificationEvent reloads the list unless a clean is running.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.activity.NotificationCleanerBlackListActivity;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationEvent;
import com.bririfen.clean.security.android.boost.notification.aggregation.InterceptedNotification;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationMonitorService;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationLoader;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAggregator;
import com.bririfen.clean.security.android.boost.view.DrawHookView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.error.AdError;
import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdResponse;
import com.fw.basemodules.ad.loader.NativeAdResponse;
import com.fw.basemodules.ad.tracking.AdTracker;
import com.fw.basemodules.ad.interstitial.InterstitialAdLoader;
import com.fw.basemodules.task.BaseAsyncTask;
import com.squareup.picasso.Picasso;
import de.greenrobot.event.EventBus;
import ui.recycler.touch.helper.AdapterTouchCallback;
import ui.recycler.touch.helper.ItemTouchAdapter;
import ui.recycler.touch.helper.ItemTouchViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Tiger extends BaseActivity {
    /**
     * Set when the clean button is pressed. It blocks a second press, per-row clicks and
     * event-driven reloads, and it is reset to false at the end of every load.
     */
    boolean cleaning;
    /**
     * Makes sure the slide-out sequence starts only once per clean. It is reset together with
     * cleaning after each load.
     */
    boolean sliding;
    AnimatorSet animatorSet;
    /**
     * Kept as a field so the clean handler can switch off vertical scrolling while the rows slide
     * out.
     */
    ScrollControlLayoutManager layoutManager;
    NotificationAdapter adapter;
    RecyclerView recyclerView;
    View cleanButtonLayout;

    private Toolbar toolbar;
    private View progressLayout;
    private boolean firstTimeUse = false;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator finishAnimator;

    private View contentLayout;
    private View animationLayout;
    private DrawHookView hookView;
    private View cleanedSizeInfo;
    private View listLayout;
    private View emptyLayout;
    private TextView cleanedSizeText;
    private View cleanButton;
    private TextView cleanedInfoSummary;

    ObjectAnimator iconAnimator;
    NativeAd nativeAd;
    String adId;
    private AdLoader adLoader;
    /**
     * Holds the views the native ad reacts to. It is rebuilt on each bind of the ad row, so only
     * the current call-to-action view is registered.
     */
    private List<View> adClickViews = new ArrayList<>();
    /**
     * Receives results for ad slot 19, which LoadNotificationsTask requests and onDestroy
     * releases. Only a successful load changes the list.
     */
    AdEventListener adListener = new AdEventListener() {
        @Override
        public final void onAdRequested() {}

        @Override
        public final void onAdClicked(AdResponse response) {}

        @Override
        public final void onAdClosed() {}

        @Override
        public final void onAdFailed(AdError error) {}

        @Override
        public final void onAdLoaded(AdResponse response) {
            // The cast assumes this slot delivers native ads. The ad and its id are kept for
            // onBindViewHolder and for impression tracking.
            nativeAd = ((NativeAdResponse) response).getNativeAd();
            adId = response.getAdId();
            if (nativeAd != null) {
                // Put the ad at the top of the list unless it is already there
                if (adapter.notifications.size() > 0 && (adapter.notifications.get(0).key == null
                        || !adapter.notifications.get(0).key.equals("SSSS_AD_ITEM_KEY"))) {
                    // The placeholder carries only the key. Its title, body, icon and action are
                    // read from nativeAd at bind time.
                    InterceptedNotification adItem = new InterceptedNotification();
                    adItem.key = "SSSS_AD_ITEM_KEY";
                    adapter.notifications.add(0, adItem);
                }
                // This runs even when no row was inserted, so an ad row that is already present
                // rebinds with the newly loaded ad.
                adapter.notifyDataSetChanged();
            }
        }
    };

    ItemTouchHelper itemTouchHelper;
    List<Animation> slideAnimations;
    /**
     * Counts the rows that lead to the result page. It is set from the loaded list size, which
     * includes the guide row, and lowered on each dismissal. The ad row is inserted after it is
     * set and is never counted.
     */
    int remainingCount;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_notifications_clean);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.notification_cleaner));

        // The first-use flag is true if the intent extra is true. Otherwise it comes from the
        // stored preference, which defaults to true when the key has never been written. Whenever
        // the flag is true the preference is written back as false, so later openings without the
        // extra do not show the guide row.
        firstTimeUse = getIntent().getBooleanExtra("first_time_use_notification_clean", false);
        if (!firstTimeUse) {
            firstTimeUse = getSharedPreferences("aos", Context.MODE_PRIVATE)
                    .getBoolean("first_time_use_notification_clean", true);
        }
        if (firstTimeUse) {
            getSharedPreferences("aos", Context.MODE_PRIVATE).edit()
                    .putBoolean("first_time_use_notification_clean", false).apply();
        }

        contentLayout = findViewById(R.id.content_layout);
        recyclerView = (RecyclerView) findViewById(R.id.notifications_list);
        layoutManager = new ScrollControlLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter();
        recyclerView.setAdapter(adapter);

        cleanButtonLayout  = findViewById(R.id.clean_btn_layout);
        cleanButton = findViewById(R.id.clean_btn);
        listLayout = findViewById(R.id.list_layout);
        progressLayout = findViewById(R.id.progress_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        animationLayout = findViewById(R.id.animation_layout);
        hookView = (DrawHookView)findViewById(R.id.hook_view);
        cleanedSizeInfo = findViewById(R.id.cleaned_size_info);
        cleanedSizeText = (TextView)findViewById(R.id.cleaned_size);
        cleanedInfoSummary = (TextView)findViewById(R.id.cleaned_info_summary);

        // Swipes go through AdapterTouchCallback to the adapter's onItemDismiss. The helper is
        // detached again once cleaning starts.
        AdapterTouchCallback callback = new AdapterTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Repeated taps while a clean is running are ignored.
                if (cleaning) {
                    return;
                }

                cleanButtonLayout .setVisibility(View.GONE);
                cleaning = true;
                // Turning off swiping and scrolling keeps the list still, so each visible child
                // stays the row its animation was started on.
                itemTouchHelper.attachToRecyclerView(null);
                layoutManager.scrollEnabled = false;

                if (!sliding) {
                    sliding = true;
                    slideAnimations = new ArrayList<>();
                    int duration = 200;

                    // This local variable hides the field of the same name, but it points to the
                    // same manager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    final int first = layoutManager.findFirstVisibleItemPosition();
                    final int last = layoutManager.findLastVisibleItemPosition();
                    // Slide the rows out from the bottom up, one after another
                    for (int i = last; i >= first; --i) {
                        // Child views are counted from the first visible row, so adapter position
                        // i is child i - first.
                        View child = recyclerView.getChildAt(i - first);
                        if (child != null) {
                            Animation slideOutRight = AnimationUtils.loadAnimation(Tiger.this,
                                    R.anim.slide_out_right);
                            // Rows start one step (duration) apart, beginning at the bottom. The
                            // top row waits one extra step and the second row half a step. With
                            // rows 0 to 3 visible, rows 3, 2, 1 and 0 start at 0, 200, 500 and 800
                            // ms.
                            int delay = (last - i) * duration;
                            if (i == first && i != last) {
                                delay += duration;
                            } else if (i - first  == 1){
                                delay += duration/2;
                            }
                            slideOutRight.setStartOffset(delay);
                            slideAnimations.add(slideOutRight);
                            child.startAnimation(slideOutRight);
                        }
                    }

                    final Animation.AnimationListener listener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(final Animation animation) {}

                        @Override
                        public void onAnimationEnd(final Animation animation) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            playFinishAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(final Animation animation) {}
                    };

                    // The last animation added belongs to the topmost visible row that had a view,
                    // and that row has the largest offset, so its end marks the end of the slide.
                    // With no visible children the list is cleared and the fade plays at once.
                    final int lastPos = slideAnimations.size();
                    if (lastPos > 0) {
                        slideAnimations.get(lastPos - 1).setAnimationListener(listener);
                    } else {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        playFinishAnimation();
                    }
                }

                new InterstitialAdLoader(Tiger.this, 1).load();

                // The monitor service's static cache is emptied if it exists. Loading and
                // aggregation are then stopped for this context.
                if (NotificationMonitorService.notificationCache != null) {
                    NotificationMonitorService.notificationCache.clear();
                }

                NotificationLoader.stopLoading(Tiger.this);
                NotificationAggregator.stopAggregating(Tiger.this);
            }
        });

        loadNotifications();
    }

    private void loadNotifications() {
        new LoadNotificationsTask().execute();
    }

    /**
     * Fades the whole content out over 300 ms. Only onAnimationEnd then opens the result page with
     * remainingCount and closes this activity.
     */
    final void playFinishAnimation() {
        finishAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f)
                .setDuration(300);
        finishAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(final Animator animation) {}

            @Override
            public final void onAnimationEnd(final Animator animation) {
                AppUtils.showResultPage(Tiger.this, remainingCount,
                        "PAGE_NOTIFICATION_CLEAN", true);
                finish();
            }

            @Override
            public final void onAnimationCancel(final Animator animation) {}

            @Override
            public final void onAnimationRepeat(final Animator animation) {}
        });
        finishAnimator.start();
    }

    @Override
    public boolean onCreateOptionsMenu(final android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.notification_cleaner_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.notification_clean_setting){
            Intent intent = new Intent(Tiger.this,NotificationCleanerBlackListActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * EventBus calls this on the main thread for each NotificationEvent. A reload is skipped
     * during a clean, so the emptied list is not refilled.
     */
    public void onEventMainThread(NotificationEvent event) {
        if (!cleaning) {
            loadNotifications();
        }
    }

    @Override
    protected void onDestroy() {
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator.addListener(null);
        }
        if (finishAnimator != null) {
            // Listeners are removed before cancel, because cancelling an Animator also reports the
            // end. With the listener still attached, that would open the result page from a
            // destroyed activity.
            finishAnimator.removeAllListeners();
            finishAnimator.cancel();
        }
        animationLayout.clearAnimation();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.addListener(null);
        }
        hookView.clearAnimation();
        if (iconAnimator != null) {
            iconAnimator.cancel();
            iconAnimator.addListener(null);
        }
        cleanedSizeInfo.clearAnimation();

        if (slideAnimations != null) {
            // Each slide listener is cleared before cancel, so a cancelled slide cannot empty the
            // list and start the fade.
            for (Animation a : slideAnimations) {
                a.setAnimationListener(null);
                a.cancel();
            }
        }

        if (recyclerView != null && adapter != null) {
            // The loop runs to the adapter count, but getChildAt returns null past the attached
            // rows, and those rows are skipped.
            for (int i = 0, len = adapter.getItemCount(); i < len; ++i) {
                View child = recyclerView.getChildAt(i);
                if (child != null) {
                    child.clearAnimation();
                }
            }
        }

        if (adLoader != null) {
            // Releases slot 19. adLoader stays null when no ad was ever requested.
            adLoader.removeListener(19, adListener);
            adLoader.destroy(19);
        }

        super.onDestroy();
        // Matches the register call in onCreate and runs after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A LinearLayoutManager whose vertical scrolling can be switched off through scrollEnabled.
     * The clean handler is the only code here that changes the flag, and nothing here sets it back
     * to true.
     */
    final class ScrollControlLayoutManager extends LinearLayoutManager {
        boolean scrollEnabled = true;

        public ScrollControlLayoutManager(final Context context) {
            super(context);
        }

        @Override
        public final boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Builds the list on a background thread and applies it on the main thread. Each run replaces
     * the adapter contents when the result is non-empty and resets cleaning and sliding.
     */
    final class LoadNotificationsTask extends BaseAsyncTask {
        @Override
        protected final Object doInBackground(final Object[] params) {
            return queryNotifications();
        }

        @Override
        protected final void onPostExecute(final Object o) {
            @SuppressWarnings("unchecked")
            List<InterceptedNotification> items = (List<InterceptedNotification>) o;
            // A null result counts as empty. A count of zero shows the empty layout instead of the
            // list.
            remainingCount = items == null ? 0 : items.size();
            progressLayout.setVisibility(View.GONE);
            if (remainingCount == 0) {
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                listLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.notifications.clear();
                adapter.notifications.addAll(items);
                adapter.notifyDataSetChanged();
            }

            cleaning = false;
            sliding = false;
        }

        @Override
        protected final void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Puts a guide row first on first use, then adds the stored notifications. Any exception
         * from loading is swallowed, so the screen shows whatever was gathered before the failure.
         */
        private List<InterceptedNotification> queryNotifications() {
            List<InterceptedNotification> notifications = new ArrayList<>();
            if (firstTimeUse) {
                InterceptedNotification guideNotification = new InterceptedNotification();
                guideNotification.key = "SSSS_GUIDE_ITEM_KEY";
                guideNotification.time = System.currentTimeMillis();
                notifications.add(guideNotification);
            }

            try {
                List<InterceptedNotification> dbNotifications = NotificationLoader.load(Tiger.this);
                if (dbNotifications != null) {
                    notifications.addAll(dbNotifications);
                }
            } catch (Exception e) {}

            // An ad is requested only when the list is non-empty and this is not the first use, so
            // no ad is requested on a run that shows the guide row.
            if (!(notifications.size() <= 0 || firstTimeUse)) {
                adLoader = AdLoader.getInstance(Tiger.this);
                adLoader.addListener(19, adListener);
                adLoader.load(19);
            }

            return notifications;
        }
    }

    /**
     * Binds three kinds of row, chosen by key: the ad placeholder, the first-use guide and a real
     * notification. It also handles swipe dismissal through ItemTouchAdapter.
     */
    public final class NotificationAdapter extends RecyclerView.Adapter implements
            ItemTouchAdapter {
        List<InterceptedNotification> notifications = new ArrayList<>();

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            @SuppressLint("InflateParams")
            View item = View.inflate(parent.getContext(), R.layout.notification_list_item, null);
            return new NotificationViewHolder(item);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final NotificationViewHolder itemHolder = (NotificationViewHolder) holder;
            // A blank spacer appears above the first row only.
            itemHolder.blankView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            final InterceptedNotification item = notifications.get(position);
            if (item == null) {
                return;
            }

            // The ad row needs nativeAd, which adListener sets before it inserts the placeholder.
            if ("SSSS_AD_ITEM_KEY".equals(item.key)) {
                itemHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                itemHolder.adTagView.setVisibility(View.VISIBLE);
                AdChoicesView adChoicesView = new AdChoicesView(Tiger.this, nativeAd,
                        true);
                itemHolder.adChoicesContainer.removeAllViews();
                itemHolder.adChoicesContainer.addView(adChoicesView);
                itemHolder.titleView.setSingleLine(true);
                itemHolder.titleView.setText(nativeAd.getAdTitle());
                itemHolder.subtitleView.setText(nativeAd.getAdBody());
                itemHolder.timeView.setVisibility(View.GONE);
                Picasso.with(getApplication())
                        .load(nativeAd.getAdIcon().getUrl()).into(itemHolder.appIconView, null);
                // Tagging the icon view with the key makes the notification branch reload the app
                // icon when this holder is reused for an ordinary row.
                itemHolder.appIconView.setTag("SSSS_AD_ITEM_KEY");
                itemHolder.guideIconLayout.setVisibility(View.GONE);
                itemHolder.adActionView.setVisibility(View.VISIBLE);
                itemHolder.adActionView.setText(nativeAd.getAdCallToAction());
                // The ad is unregistered from any earlier view, then registered on this row's
                // content with only the call-to-action view as a click target. An impression is
                // tracked on every bind.
                nativeAd.unregisterView();
                if (adClickViews.size() > 0) {
                    adClickViews.clear();
                }
                adClickViews.add(itemHolder.adActionView);
                nativeAd.registerViewForInteraction(itemHolder.contentView, adClickViews);
                AdTracker.trackImpression(Tiger.this, nativeAd, adId, 19);
                // Clears any tap handler left over from a notification row that used this holder
                // before.
                itemHolder.contentView.setOnClickListener(null);
            } else if ("SSSS_GUIDE_ITEM_KEY".equals(item.key)) {
                itemHolder.adChoicesContainer.setVisibility(View.GONE);
                itemHolder.adTagView.setVisibility(View.GONE);
                itemHolder.titleView.setSingleLine(false);
                itemHolder.titleView.setMaxLines(2);
                itemHolder.titleView.setText(R.string.notification_guide_msg);
                itemHolder.subtitleView.setVisibility(View.GONE);
                itemHolder.timeView.setText(AppUtils.formatTime(item.time));
                itemHolder.appIconView.setImageResource(R.drawable.ic_notify_aggregation);
                itemHolder.appIconView.setTag("SSSS_GUIDE_ITEM_KEY");
                itemHolder.guideIconLayout.setVisibility(View.VISIBLE);
                itemHolder.adActionView.setVisibility(View.GONE);
                // Guide rows get an empty handler, which replaces any dismiss handler left over
                // from reuse.
                itemHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                itemHolder.adChoicesContainer.setVisibility(View.GONE);
                itemHolder.adTagView.setVisibility(View.GONE);
                itemHolder.titleView.setSingleLine(true);
                itemHolder.titleView.setText(item.title);
                itemHolder.subtitleView.setText(item.text);
                itemHolder.subtitleView.setVisibility(View.VISIBLE);
                itemHolder.timeView.setText(AppUtils.formatTime(item.time));
                itemHolder.timeView.setVisibility(View.VISIBLE);
                itemHolder.guideIconLayout.setVisibility(View.GONE);
                itemHolder.adActionView.setVisibility(View.GONE);

                // The package icon is loaded through Picasso only when the holder's tag differs
                // from this package. Rebinding the same app therefore does not reload the icon.
                if (itemHolder.appIconView.getTag() == null
                        || !itemHolder.appIconView.getTag().equals(item.packageName)) {
                    Picasso.with(getApplication())
                            .load("pkg://" + item.packageName).fit().into(itemHolder.appIconView, null);
                    itemHolder.appIconView.setTag(item.packageName);
                }

                itemHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        // A tap removes the notification through NotificationAccessChecker and
                        // drops the row. The position captured at bind time is checked against the
                        // current size first.
                        if (cleaning || position > notifications.size() - 1) {
                            return;
                        }

                        NotificationAccessChecker.removeNotification(Tiger.this, item.packageName, item.id, item.tag, item.time, true);
                        notifications.remove(position);
                        --remainingCount;
                        adapter.notifyDataSetChanged();

                        // When the count reaches zero the screen simply closes, without the result
                        // page that the swipe path shows.
                        if (remainingCount == 0) {
                            finish();
                        }
                    }
                });
            }


        }

        @Override
        public final int getItemCount() {
            return notifications == null ? 0 : notifications.size();
        }

        /**
         * Only empties the list. Callers must notify the view themselves.
         */
        final void clear() {
            notifications.clear();
        }

        /**
         * Guide and ad rows are only dropped from the list. Real notifications are also removed
         * through NotificationAccessChecker.
         */
        @Override
        public final void onItemDismiss(int position) {
            InterceptedNotification item = notifications.get(position);
            if (item.key == null || (!item.key.equals("SSSS_GUIDE_ITEM_KEY")
                    && !item.key.equals("SSSS_AD_ITEM_KEY"))) {
                NotificationAccessChecker.removeNotification(Tiger.this, item.packageName,
                        item.id, item.tag, item.time, false);
            }
            notifications.remove(position);
            notifyDataSetChanged();
            // The ad row is not counted in remainingCount.
            if ("SSSS_AD_ITEM_KEY".equals(item.key)) {
                return;
            }

            // Dismissing the last counted row loads an interstitial and opens the result page with
            // remainingCount still at 1, then finishes. Otherwise the count is just lowered. For
            // example, with 3 counted rows, two swipes bring it to 1 and the third opens the
            // result page.
            if (remainingCount == 1) {
                new InterstitialAdLoader(Tiger.this, 1).load();
                AppUtils.showResultPage(Tiger.this, remainingCount,
                        "PAGE_NOTIFICATION_CLEAN", true);
                finish();
            } else {
                --remainingCount;
            }
        }
    }

    /**
     * Looks up all row views once per holder. Selection during a drag switches the content
     * background, and clearing the selection restores it.
     */
    final static class NotificationViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchViewHolder {
        public NotificationViewHolder(final View itemView) {
            super(itemView);
            blankView = itemView.findViewById(R.id.blank_view);
            contentView = itemView.findViewById(R.id.content_layout);
            titleView = (TextView) itemView.findViewById(R.id.title);;
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            timeView = (TextView) itemView.findViewById(R.id.time);
            appIconView = (ImageView) itemView.findViewById(R.id.app_icon);
            adActionView = (TextView)itemView.findViewById(R.id.ad_action);
            guideIconLayout = itemView.findViewById(R.id.guide_icon_layout);
            adChoicesContainer = (LinearLayout)itemView.findViewById(R.id.ad_choices_container);
            adTagView = (TextView)itemView.findViewById(R.id.ad_tag);
        }

        View blankView;
        View contentView;
        TextView titleView;
        TextView subtitleView;
        TextView timeView;
        ImageView appIconView;
        TextView adActionView;
        View guideIconLayout;
        LinearLayout adChoicesContainer;
        TextView adTagView;

        @Override
        public final void onItemSelected() {
            contentView.setBackgroundResource(R.drawable.corners_bg_p);
        }

        @Override
        public final void onItemClear() {
            contentView.setBackgroundResource(R.drawable.notification_item_bg);
        }
    }
}
