/*
 * Lists intercepted notifications, lets the user swipe them away one at a time or clear them all
 * with animation, and then opens a result page. onCreate wires the views, attaches an
 * ItemTouchHelper to NotificationAdapter, registers on EventBus and starts CleanLoadTask, which
 * builds rows through loadNotificationList and fills the adapter. Rows are InterceptedNotification
 * objects whose key marks three kinds: a guide row added on first use, an ad row inserted at index
 * 0 by insertAdRow, and ordinary notifications. notificationCount counts the non-ad rows, so
 * dismissing the last one leads to the result page. onDestroy stops the animations started here,
 * releases the native ad slot and unregisters from the bus.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.notification.aggregation.InterceptedNotification;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationEvent;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationLoader;
import com.bririfen.clean.security.android.boost.view.DrawHookView;
import com.fw.basemodules.ad.loader.NativeAdListener;
import com.fw.basemodules.ad.loader.NativeAdManager;
import com.fw.basemodules.ad.request.AdRequest;
import com.fw.basemodules.ad.stats.AdReporter;
import com.fw.basemodules.util.BaseAsyncTask;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import de.greenrobot.event.EventBus;
import ui.recycler.touch.helper.AdapterTouchCallback;
import ui.recycler.touch.helper.ItemTouchAdapter;
import ui.recycler.touch.helper.ItemTouchViewHolder;

public class NotificationsCleanActivity extends BaseActivity {
    /**
     * While true, incoming NotificationEvents do not start another load; CleanLoadTask sets it
     * back to false whenever a load finishes.
     */
    boolean isReloading;
    /**
     * Keeps animateOutItems from running twice at once; CleanLoadTask and clearCleaning reset it.
     */
    private boolean isCleaning;

    private Toolbar toolbar;
    private View contentLayout;
    private View listLayout;
    View cleanButtonLayout;
    private View cleanButton;
    private View progressLayout;
    private View emptyLayout;
    private View animationLayout;
    private DrawHookView hookView;
    private View cleanedSizeInfo;
    private TextView cleanedSize;
    private TextView cleanedInfoSummary;

    /**
     * Holds the slide-out animations from the latest animateOutItems run, so onDestroy can cancel
     * them and detach their listeners.
     */
    private List slideAnimations;
    AnimatorSet animatorSet;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator contentFadeAnimator;
    ObjectAnimator iconAnimator;

    /**
     * Set from the loaded list size (guide row included) and decremented on each non-ad dismiss;
     * it is also the count passed to the result page.
     */
    int notificationCount;

    /**
     * Holds the views of one row; onItemSelected and onItemClear swap the content background while
     * a row is being dragged or swiped and after it is released.
     */
    static final class NotificationViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        View blankView;
        TextView adAction;
        View itemContent;
        View notificationGuideIconLayout;
        TextView subtitle;
        TextView time;
        TextView title;
        ImageView appIcon;

        public NotificationViewHolder(View view) {
            super(view);
            this.blankView = view.findViewById(R.id.blank_view);
            this.itemContent = view.findViewById(R.id.content_layout);
            this.title = (TextView) view.findViewById(R.id.title);
            this.subtitle = (TextView) view.findViewById(R.id.subtitle);
            this.time = (TextView) view.findViewById(R.id.time);
            this.appIcon = (ImageView) view.findViewById(R.id.app_icon);
            this.adAction = (TextView) view.findViewById(R.id.ad_action);
            this.notificationGuideIconLayout = view.findViewById(R.id.guide_icon_layout);
        }

        @Override
        public final void onItemSelected() {
            this.itemContent.setBackgroundResource(R.drawable.corners_bg_p);
        }

        @Override
        public final void onItemClear() {
            this.itemContent.setBackgroundResource(R.drawable.notification_item_bg);
        }
    }

    /**
     * Loads the rows in doInBackground and applies them in onPostExecute, with progressLayout
     * shown for the whole load.
     */
    final class CleanLoadTask extends BaseAsyncTask {

        @Override
        protected final void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected final Object doInBackground() {
            return NotificationsCleanActivity.this.loadNotificationList();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            List list = (List) obj;
            // A null result is treated like an empty one, so the empty layout shows and the
            // adapter keeps its old items.
            int size = list == null ? 0 : list.size();
            NotificationsCleanActivity.this.notificationCount = size;
            progressLayout.setVisibility(View.GONE);
            if (NotificationsCleanActivity.this.notificationCount == 0) {
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                listLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // Clearing before addAll makes a reload replace the rows instead of appending
                // them; it also drops any ad row inserted earlier.
                adapter.clear();
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // Both flags are reset on every finished load, empty or not.
            NotificationsCleanActivity.this.isReloading = false;
            NotificationsCleanActivity.this.isCleaning = false;
        }
    }

    /**
     * When true, loadNotificationList puts the guide row first and skips the native ad load.
     */
    private boolean isFirstTimeUse = false;

    // Main View
    CleanLayoutManager layoutManager;
    private RecyclerView notificationsList;
    NotificationAdapter adapter;
    ItemTouchHelper itemTouchHelper;

    // AD
    private NativeAdManager adManager;
    /**
     * The ad-row branch of onBindViewHolder reads this without a null check, so it has to be set
     * before an ad row is bound.
     */
    NativeAd nativeAd;
    String placementId;
    /**
     * Added to the ad manager under id 19 whenever a native ad load starts, and removed in
     * onDestroy.
     */
    NativeAdListener adListener = new NotificationsCleanAdListener(this);

    /**
     * Setting canScroll to false freezes vertical scrolling without swapping the layout manager;
     * it is ANDed with the normal check.
     */
    final class CleanLayoutManager extends LinearLayoutManager {

        boolean canScroll = true;

        public CleanLayoutManager(Context context) {
            super(context);
        }

        @Override
        public final boolean canScrollVertically() {
            return canScroll && super.canScrollVertically();
        }
    }

    /**
     * Binds the three row kinds from items and handles swipe dismissal; items is the only copy of
     * the list the UI shows.
     */
    public final class NotificationAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
        final NotificationsCleanActivity activity = NotificationsCleanActivity.this;
        List items = new ArrayList();

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            // The blank spacer appears only above the row at position 0.
            notificationViewHolder.blankView.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
            final InterceptedNotification interceptedNotification = (InterceptedNotification) items.get(position);
            if (interceptedNotification != null) {
                // The nested negated key tests make the innermost block handle ordinary
                // notifications and return, the guide row fall through to the next block, and the
                // ad row reach the last block.
                if (interceptedNotification.key == null || !interceptedNotification.key.equals("SSSS_AD_ITEM_KEY")) {
                    if (interceptedNotification.key == null || !interceptedNotification.key.equals("SSSS_GUIDE_ITEM_KEY")) {
                        notificationViewHolder.title.setSingleLine(true);
                        notificationViewHolder.title.setText(interceptedNotification.title);
                        notificationViewHolder.subtitle.setText(interceptedNotification.text);
                        notificationViewHolder.subtitle.setVisibility(View.VISIBLE);
                        notificationViewHolder.time.setText(AppUtils.formatTime(interceptedNotification.time));
                        notificationViewHolder.time.setVisibility(View.VISIBLE);
                        notificationViewHolder.notificationGuideIconLayout.setVisibility(View.GONE);
                        notificationViewHolder.adAction.setVisibility(View.GONE);
                        // The icon view's tag records which package's icon it holds, so a recycled
                        // holder reloads the icon only when the package differs.
                        if (notificationViewHolder.appIcon.getTag() == null || !notificationViewHolder.appIcon.getTag().equals(interceptedNotification.packageName)) {
                            Picasso.with(getApplication()).load("pkg://" + interceptedNotification.packageName).fit().into(notificationViewHolder.appIcon, null);
                            notificationViewHolder.appIcon.setTag(interceptedNotification.packageName);
                        }
                        // A new listener is made on every bind because it captures this position
                        // and item.
                        notificationViewHolder.itemContent.setOnClickListener(new NotificationsCleanItemClickListener(this, position, interceptedNotification));
                        return;
                    }
                    // The guide row uses a two-line title with no subtitle and a fixed icon.
                    // Tagging the icon with the key forces the next ordinary notification bound
                    // here to reload its icon.
                    notificationViewHolder.title.setSingleLine(false);
                    notificationViewHolder.title.setMaxLines(2);
                    notificationViewHolder.title.setText(R.string.notification_guide_msg);
                    notificationViewHolder.subtitle.setVisibility(View.GONE);
                    notificationViewHolder.time.setText(AppUtils.formatTime(interceptedNotification.time));
                    notificationViewHolder.appIcon.setImageResource(R.drawable.ic_notify_aggregation);
                    notificationViewHolder.appIcon.setTag("SSSS_GUIDE_ITEM_KEY");
                    notificationViewHolder.notificationGuideIconLayout.setVisibility(View.VISIBLE);
                    notificationViewHolder.adAction.setVisibility(View.GONE);
                    notificationViewHolder.itemContent.setOnClickListener(new NotificationsCleanGroupClickListener(this));
                    return;
                }
                // The ad row shows the ad's title, icon and call to action, and it hides the time.
                notificationViewHolder.title.setSingleLine(true);
                notificationViewHolder.title.setText(nativeAd.getAdTitle());
                notificationViewHolder.subtitle.setText(R.string.ad);
                notificationViewHolder.time.setVisibility(View.GONE);
                Picasso.with(getApplication()).load(nativeAd.getAdIcon().getUrl()).into(notificationViewHolder.appIcon, null);
                notificationViewHolder.appIcon.setTag("SSSS_AD_ITEM_KEY");
                notificationViewHolder.notificationGuideIconLayout.setVisibility(View.GONE);
                notificationViewHolder.adAction.setVisibility(View.VISIBLE);
                notificationViewHolder.adAction.setText(nativeAd.getAdCallToAction());
                // The ad is unregistered from whatever view it held before being registered on
                // this row, because holders are recycled.
                nativeAd.unregisterView();
                nativeAd.registerViewForInteraction(notificationViewHolder.itemContent);
                // Both calls run on every bind of the ad row, so each rebind logs the event and
                // impression again.
                AdReporter.logEvent(NotificationsCleanActivity.this, nativeAd, placementId, 19, 1);
                AdReporter.logImpression(NotificationsCleanActivity.this, nativeAd, placementId, 19);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated with no parent, so the holder's root view starts detached.
            return new NotificationViewHolder(View.inflate(viewGroup.getContext(), R.layout.notification_list_item, null));
        }

        public final void clear() {
            items.clear();
        }

        @Override
        public final int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Handles a swiped-away row. Every row except the guide and ad rows is also removed
         * through NotificationAccessChecker using its package, id, tag and time.
         */
        @Override
        public final void onItemDismiss(int position) {
            InterceptedNotification interceptedNotification = (InterceptedNotification) items.get(position);
            if (interceptedNotification.key == null || !interceptedNotification.key.equals("SSSS_GUIDE_ITEM_KEY") && !interceptedNotification.key.equals("SSSS_AD_ITEM_KEY")) {
                NotificationAccessChecker.removeNotification(NotificationsCleanActivity.this, interceptedNotification.packageName, interceptedNotification.id, interceptedNotification.tag, interceptedNotification.time, false);
            }
            items.remove(position);
            // Rebinding all rows refreshes the positions captured by the click listeners after the
            // removal shifts them.
            notifyDataSetChanged();
            // The ad row was never counted, so removing it leaves the count as it is.
            if ("SSSS_AD_ITEM_KEY".equals(interceptedNotification.key)) {
                return;
            }
            // With a count of 3, a dismiss leaves 2. When the count is 1, the removed row was the
            // last counted one, so ad 17 is requested and the result page opens with the count
            // still 1 before finishing.
            if (notificationCount != 1) {
                NotificationsCleanActivity.this.notificationCount--;
                return;
            }
            AdRequest adRequest = new AdRequest(NotificationsCleanActivity.this, 17);
            adRequest.callback = new NotificationsCleanAdCallback(NotificationsCleanActivity.this, false);
            adRequest.load();
            AppUtils.showResultPage(NotificationsCleanActivity.this, NotificationsCleanActivity.this.notificationCount, "PAGE_NOTIFICATION_CLEAN", true);
            NotificationsCleanActivity.this.finish();
        }
    }

    /**
     * EventBus registration comes first. The adapter and layout manager are set before the touch
     * helper attaches, and loading starts last because CleanLoadTask needs progressLayout and the
     * adapter.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_notifications_clean);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.notification_cleaner));
        // A true intent extra wins. Otherwise the stored preference decides, defaulting to true,
        // and on first use it is written false so later visits are not first use. For example,
        // with no extra and no stored value the result is true and false is saved.
        this.isFirstTimeUse = getIntent().getBooleanExtra("first_time_use_notification_clean", false);
        if (!this.isFirstTimeUse) {
            this.isFirstTimeUse = getSharedPreferences("aos", Context.MODE_PRIVATE).getBoolean("first_time_use_notification_clean", true);
        }
        if (this.isFirstTimeUse) {
            getSharedPreferences("aos", Context.MODE_PRIVATE).edit().putBoolean("first_time_use_notification_clean", false).apply();
        }
        this.contentLayout = findViewById(R.id.content_layout);
        this.notificationsList = (RecyclerView) findViewById(R.id.notifications_list);
        this.layoutManager = new CleanLayoutManager(this);
        this.notificationsList.setLayoutManager(this.layoutManager);
        this.adapter = new NotificationAdapter();
        this.notificationsList.setAdapter(this.adapter);
        this.cleanButtonLayout = findViewById(R.id.clean_btn_layout);
        this.cleanButton = findViewById(R.id.clean_btn);
        this.listLayout = findViewById(R.id.list_layout);
        this.progressLayout = findViewById(R.id.progress_layout);
        this.emptyLayout = findViewById(R.id.empty_layout);
        this.animationLayout = findViewById(R.id.animation_layout);
        this.hookView = (DrawHookView) findViewById(R.id.hook_view);
        this.cleanedSizeInfo = findViewById(R.id.cleaned_size_info);
        this.cleanedSize = (TextView) findViewById(R.id.cleaned_size);
        this.cleanedInfoSummary = (TextView) findViewById(R.id.cleaned_info_summary);
        // The adapter, as an ItemTouchAdapter, receives the list's swipe dismissals through
        // AdapterTouchCallback.
        this.itemTouchHelper = new ItemTouchHelper(new AdapterTouchCallback(this.adapter));
        this.itemTouchHelper.attachToRecyclerView(this.notificationsList);
        this.cleanButton.setOnClickListener(new NotificationsCleanClickListener(this));
        loadNotifications();
    }

    private void loadNotifications() {
        new CleanLoadTask().execute(new Void[0]);
    }

    /**
     * Slides the visible rows out bottom-up with staggered start offsets. The listener goes on the
     * animation added last, which is the top row with the largest offset.
     */
    final void animateOutItems() {
        if (!this.isCleaning) {
            this.isCleaning = true;
            this.slideAnimations = new ArrayList();
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.notificationsList.getLayoutManager();
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // With visible positions 0 to 3, the offsets are 0 for row 3, 200 for row 2,
            // 400+100=500 for row 1 and 600+200=800 for row 0.
            for (int position = findLastVisibleItemPosition; position >= findFirstVisibleItemPosition; position--) {
                View childAt = linearLayoutManager.findViewByPosition(position);
                if (childAt != null) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
                    int offset = (findLastVisibleItemPosition - position) * 200;
                    // The +200 branch applies only to the first visible row when more than one row
                    // is visible. A lone visible row gets offset 0.
                    if (position != findFirstVisibleItemPosition || position == findLastVisibleItemPosition) {
                        int distanceFromFirst = position - findFirstVisibleItemPosition;
                        if (distanceFromFirst == 1) {
                            offset += 100;
                        }
                    } else {
                        offset += 200;
                    }
                    loadAnimation.setStartOffset(offset);
                    this.slideAnimations.add(loadAnimation);
                    childAt.startAnimation(loadAnimation);
                }
            }
            NotificationsCleanAnimationListener notificationsCleanAnimationListener = new NotificationsCleanAnimationListener(this);
            int size = this.slideAnimations.size();
            // If no row view was found, no animation exists to end the sequence, so the adapter is
            // cleared and the content fades out at once.
            if (size > 0) {
                ((Animation) this.slideAnimations.get(size - 1)).setAnimationListener(notificationsCleanAnimationListener);
            } else {
                this.adapter.clear();
                this.adapter.notifyDataSetChanged();
                fadeOutContent();
            }
        }
    }

    /**
     * Instance wrappers over the static helpers below, giving collaborating classes a short call.
     */
    final void loadAd(boolean refresh) {
        requestDisplayAd(this, refresh);
    }

    final void fillAdData() {
        insertAdRow(this);
    }

    final void showResultPageAndFinish() {
        showResultPageAndFinish(this);
    }

    /**
     * Fades the content from alpha 1 to 0 over 300 ms and keeps the animator so onDestroy can
     * cancel it.
     */
    final void fadeOutContent() {
        this.contentFadeAnimator = ObjectAnimator.ofFloat(this.contentLayout, "alpha", 1.0f, 0.0f).setDuration(300L);
        this.contentFadeAnimator.addListener(new NotificationsCleanEndAnimListener(this));
        this.contentFadeAnimator.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_cleaner_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Both matched items still fall through to super, whose result is returned.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.notification_clean_setting) {
            startActivity(new Intent(this, NotificationCleanerBlackListActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * EventBus calls this on the main thread for each NotificationEvent while the activity is
     * registered.
     */
    public void onEventMainThread(NotificationEvent notificationEvent) {
        if (!this.isReloading) {
            loadNotifications();
        }
    }

    /**
     * Cancels every animator and view animation this screen may have started, detaches the slide
     * animations' listeners, and releases the ad slot before super.
     */
    @Override
    protected void onDestroy() {
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
            this.alphaAnimator.addListener(null);
        }
        if (this.contentFadeAnimator != null) {
            this.contentFadeAnimator.cancel();
            this.contentFadeAnimator.addListener(null);
        }
        this.animationLayout.clearAnimation();
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet.addListener(null);
        }
        this.hookView.clearAnimation();
        if (this.iconAnimator != null) {
            this.iconAnimator.cancel();
            this.iconAnimator.addListener(null);
        }
        this.cleanedSizeInfo.clearAnimation();
        if (this.slideAnimations != null) {
            Iterator it = this.slideAnimations.iterator();
            while (it.hasNext()) {
                Animation animation = (Animation) it.next();
                animation.cancel();
                animation.setAnimationListener(null);
            }
        }
        if (!(this.notificationsList == null || this.adapter == null)) {
            for (int i = 0; i < this.adapter.getItemCount(); i++) {
                View childAt = this.notificationsList.getChildAt(i);
                if (childAt != null) {
                    childAt.clearAnimation();
                }
            }
        }
        // adManager is set only if a native ad load was started, so the release is skipped
        // otherwise.
        if (this.adManager != null) {
            this.adManager.removeListener(19, this.adListener);
            this.adManager.release(19);
        }
        super.onDestroy();
        // The bus is unregistered only after super.onDestroy returns.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the rows with the guide row first on first use, then whatever NotificationLoader
     * returns. A loader exception is swallowed, leaving just the guide row or an empty list. A
     * native ad load starts only for more than 4 rows outside first use: 5 rows load an ad, 4 do
     * not.
     */
    private List loadNotificationList() {
        ArrayList arrayList = new ArrayList();
        if (this.isFirstTimeUse) {
            InterceptedNotification interceptedNotification = new InterceptedNotification();
            interceptedNotification.key = "SSSS_GUIDE_ITEM_KEY";
            // The guide row's time is what onBindViewHolder formats into its time text.
            interceptedNotification.time = System.currentTimeMillis();
            arrayList.add(interceptedNotification);
        }
        try {
            List loaded = NotificationLoader.load(this);
            if (loaded != null) {
                arrayList.addAll(loaded);
            }
        } catch (Exception e) {
        }
        if (arrayList.size() > 4 && !this.isFirstTimeUse) {
            this.adManager = NativeAdManager.getInstance(this);
            this.adManager.addListener(19, this.adListener);
            this.adManager.load(19);
        }
        return arrayList;
    }

    /**
     * Requests ad 17, passing refresh to its callback.
     */
    static void requestDisplayAd(NotificationsCleanActivity notificationsCleanActivity, boolean refresh) {
        // The ad id is fixed here, and only the refresh flag varies between callers.
        AdRequest adRequest = new AdRequest(notificationsCleanActivity, 17);
        adRequest.callback = new NotificationsCleanAdCallback(notificationsCleanActivity, refresh);
        adRequest.load();
    }

    static void showResultPageAndFinish(NotificationsCleanActivity notificationsCleanActivity) {
        // The result page receives whatever notificationCount holds at this moment.
        AppUtils.showResultPage(notificationsCleanActivity, notificationsCleanActivity.notificationCount, "PAGE_NOTIFICATION_CLEAN", true);
        notificationsCleanActivity.finish();
    }

    static void loadNativeAd(NotificationsCleanActivity notificationsCleanActivity) {
        // Repeats the ad-load steps of loadNotificationList, replacing any earlier manager
        // reference.
        notificationsCleanActivity.adManager = NativeAdManager.getInstance(notificationsCleanActivity);
        notificationsCleanActivity.adManager.addListener(19, notificationsCleanActivity.adListener);
        notificationsCleanActivity.adManager.load(19);
    }

    static boolean clearCleaning(NotificationsCleanActivity notificationsCleanActivity) {
        // Re-enables animateOutItems; the return value is false whatever the state.
        notificationsCleanActivity.isCleaning = false;
        return false;
    }

    static void insertAdRow(NotificationsCleanActivity notificationsCleanActivity) {
        NotificationAdapter notificationAdapter = notificationsCleanActivity.adapter;
        // The ad row goes in only when the list is non-empty and its first row is not already an
        // ad row, so repeated calls add at most one. For example, [n1..n5] becomes [ad, n1..n5],
        // and a second call leaves it unchanged. The adapter is notified either way.
        if (notificationAdapter.items.size() > 0 && (((InterceptedNotification) notificationAdapter.items.get(0)).key == null || !((InterceptedNotification) notificationAdapter.items.get(0)).key.equals("SSSS_AD_ITEM_KEY"))) {
            InterceptedNotification adItem = new InterceptedNotification();
            adItem.key = "SSSS_AD_ITEM_KEY";
            notificationAdapter.items.add(0, adItem);
        }
        notificationsCleanActivity.adapter.notifyDataSetChanged();
    }

}
