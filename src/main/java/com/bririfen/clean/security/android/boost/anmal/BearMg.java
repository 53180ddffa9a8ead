/*
 * Lists installed apps from a content provider in a cursor-backed list, with search, six sort
 * orders and single or multiple selection, and opens, uninstalls or backs up the chosen apps.
 * Startup builds the sort clause, queries, attaches the adapter and calls reloadView, which runs
 * LoadBackupTask to read the backed-up "package:version" keys and then re-queries and swaps the
 * cursor. The four SelectionManager.Listener callbacks each post MESSAGE_SELECTION_CHANGE, and
 * MessageHandler then either fills the action bar or builds a ConfirmDialog. A backup chains
 * AppMoveTask runs through backupNext, one app at a time, and shares its counters with the
 * handler, which draws progress and the result in a bottom sheet. Ads fill a list header and the
 * sheet; EventBus registration in onCreate is undone in onDestroy.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.activity.AppsBackupHistoryActivity;
import com.bririfen.clean.security.android.boost.appsmanager.AppMoveTask;
import com.bririfen.clean.security.android.boost.selection.SelectionManager;
import com.bririfen.clean.security.android.boost.model.AppListManager;
import com.bririfen.clean.security.android.boost.model.RefreshAppListTask;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;
import com.bririfen.clean.security.android.boost.bean.AppBean;
import com.bririfen.clean.security.android.boost.event.AppsReloadEvent;
import com.bririfen.clean.security.android.boost.event.TextHolder;
import com.bririfen.clean.security.android.boost.event.AppsChangedEvent;
import com.bririfen.clean.security.android.boost.view.AppsManagerView;
import com.bririfen.clean.security.android.boost.view.ConfirmDialog;
import com.bririfen.clean.security.android.boost.view.DialogBuilder;
import com.bririfen.clean.security.android.boost.view.SortPopupWindow;
import com.fw.basemodules.ad.view.AdBigImgStyle;
import com.bririfen.clean.security.android.boost.view.ScrollDetectableListView;
import com.bririfen.clean.security.android.boost.util.AdStatsUtils;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.util.AdLoadTask;
import com.bririfen.clean.security.android.boost.dialog.BackgroundTask;
import com.bririfen.clean.security.android.boost.dialog.DialogHelper;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.fw.basemodules.ad.error.AdError;
import com.fw.basemodules.ad.loader.InterstitialAdLoader;
import com.fw.basemodules.ad.loader.callback.AdLoadCallback;
import com.fw.basemodules.ad.loader.info.AdLoadedInfo;
import com.fw.basemodules.ad.loader.result.AdLoadResult;
import com.fw.basemodules.ad.response.AdEventListener;
import com.fw.basemodules.ad.response.AdResponse;
import com.fw.basemodules.ad.response.NativeAdResponse;
import com.fw.basemodules.ad.tracker.AdTracker;
import com.fw.basemodules.ad.traffic.BydLTS;
import com.fw.basemodules.event.AnalyticsEvent;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements View.OnClickListener for the open, uninstall and backup buttons of the action bar,
 * and SelectionManager.Listener so that each selection change becomes a MESSAGE_SELECTION_CHANGE
 * for MessageHandler.
 */
public class BearMg extends BaseActivity implements View.OnClickListener, SelectionManager.Listener {
    ScrollDetectableListView listView;
    TextView emptyText;
    LinearLayout actionLayout;
    TextView fileCountText;
    LinearLayout openLayout;
    LinearLayout uninstallLayout;
    LinearLayout backupLayout;
    BottomSheetLayout bottomSheet;

    /**
     * Every UI update driven by selection or backup progress is queued through this handler
     * instead of being applied in place.
     */
    private MessageHandler handler;
    /**
     * The latest backup-list loader; reloadView replaces it on every call and onDestroy cancels
     * it.
     */
    private LoadBackupTask backupLoadTask;
    SelectionManager selectionManager;
    private Toolbar toolbar;

    private RelativeLayout searchBoxLayout;
    EditText searchEdit;
    ImageView searchDeleteButton;

    private LinearLayout initProgressLayout;

    private ImageView closeButton;

    View bottomSheetView;
    /**
     * Ad load started by each backupSelected call; onDestroy cancels it and sets it to null.
     */
    AdLoadTask loadTask;
    /**
     * Loader for the list header banner, created with placement 12 in onCreate; onDestroy detaches
     * its listener before destroying it.
     */
    private InterstitialAdLoader adLoader;

    /**
     * Used for the AdLoadTask, for the InterstitialAdLoader that shows its result and for
     * AdStatsUtils.logAdShown, so all three refer to the same placement.
     */
    private static final int BACKUP_AD_PLACEMENT_ID = 31;
    /**
     * The what codes below only have to be distinct; MessageHandler.handleMessage switches on
     * them, and no message uses code 1.
     */
    private static final int MESSAGE_SELECTION_CHANGE = 2;
    private static final int MESSAGE_START_BACKUP = 3;
    private static final int MESSAGE_UPDATE_BACKUP_PROGRESS = 4;
    private static final int MESSAGE_BACKUP_SUCCESS = 5;

    /**
     * Holds "packageName:version" strings for every row of the backup provider.
     * LoadBackupTask.onPostExecute replaces the whole set, and bindView tests each row against it
     * to show the backed-up logo.
     */
    private HashSet<String> backedUpKeys;

    LinearLayout backupProgressLayout;
    LinearLayout backupCompleteLayout;
    TextView progressText;
    SmoothProgressBar progressBar;
    TextView completeNumText;
    TextView backupPathText;
    View blankView;
    AdBigImgStyle backupAdView;
    TextView backupViewButton;

    private ViewGroup bannerContainer;
    private int margin = 0;
    private int searchBoxHeight;
    private int headerMargin;
    private View adContainerView;
    private View adDividerView;
    private BydLTS topAdView;

    /**
     * Index from 0 to 5 that is passed to buildSortOrder. LoadBackupTask rebuilds sortClause from
     * it on every reload, so a sort the user picked survives reloads.
     */
    public int sortOrderIndex = 0;
    AppListAdapter adapter;
    /**
     * current handle app index
     */
    int currentIndex = 0;
    /**
     * total app count to backup
     */
    int totalCount = 0;
    /**
     * success count to backup
     */
    int successCount = 0;
    /**
     * current app name callback from BackupTask
     */
    String currentAppName = "";
    /**
     * total size of apps which will be backuped
     */
    long totalSize = 0;
    /**
     * backuped size to update the progress
     */
    long backedUpSize = 0;
    /**
     * flag to decide that select all or unselect all
     */
    boolean allSelected = false;
    /**
     * flag to mark that if it's in backup process
     */
    boolean backingUp = false;
    /**
     * flag to know if it's in multi selecting mode
     */
    boolean selectMode = false;
    /**
     * The AppMoveTask in flight, if any. onItemFinished sets it to null before the next app
     * starts, so the cancel dialog can only cancel a task that is still running.
     */
    AppMoveTask backupTask;
    /**
     * Kept in a field so that the dialog's own button listeners can dismiss it.
     */
    DialogBuilder dialog;

    /**
     * sorting clause string
     */
    String sortClause = "APP_TYPE ASC, APP_NAME  COLLATE LOCALIZED ASC ";

    /**
     * Callbacks for adLoader. Only onAdLoaded and a non-null onAdResult act, and both call
     * showAdmob; the other events are ignored.
     */
    private AdLoadCallback adLoadListener = new AdLoadCallback() {
        @Override
        public final void onAdClicked() {

        }

        @Override
        public final void onAdClosed() {

        }

        @Override
        public final void onAdRequested() {

        }

        @Override
        public final void onAdFailed(int errorCode, String errorMessage, String errorReason) {

        }

        @Override
        public final void onAdLoaded(AdLoadedInfo info) {

            showAdmob();
        }

        @Override
        public final void onAdResult(AdLoadResult result) {
            if (result != null) {

                showAdmob();
            }
        }

        // Makes the banner container and topAdView visible before show and passes the action
        // button as the only clickable view. The header container and its divider are revealed
        // only when show returns true.
        private void showAdmob() {
            bannerContainer.setVisibility(View.VISIBLE);
            topAdView.setVisibility(View.VISIBLE);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(topAdView.findViewById(R.id.whirl_ad_action));
            boolean visible = adLoader.show(bannerContainer, clickableViews, null);
            if (visible) {
                adContainerView.setVisibility(View.VISIBLE);
                adDividerView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Sends native ad responses to showTopListAd, both on first load and on refresh, so a
     * refreshed ad rebinds the same header view.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public final void onAdLoaded(AdResponse response) {
            showTopListAd(response);
        }

        @Override
        public final void onAdRefreshed(AdResponse response) {
            showTopListAd(response);
        }

        @Override
        public final void onError(AdError error) {

        }

        @Override
        public final void onAdClicked() {
        }

        @Override
        public final void onAdClosed() {
        }
    };

    /**
     * Order matters in onCreate: the layout is set before any findViewById, handler and
     * selectionManager exist before reloadView (which clears the selection and posts through the
     * handler), the adapter exists before reloadView calls notifyDataSetChanged, and the header is
     * added before setAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SCREENLAYOUT_SIZE_MASK picks the size bits of screenLayout.
        // Only large and xlarge screens may rotate; all others are locked
        // to portrait.
        boolean isXLarge = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean isLarge = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean isLargeScreen = isXLarge || isLarge;
        if (!isLargeScreen) {
            setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Every findViewById on the activity below depends on this layout, so it must be set
        // first.
        setContentView(R.layout.activity_apps_manager);
        // Gets a reference to this activity, so messages queued during a backup do not keep a
        // finished activity alive.
        handler = new MessageHandler(BearMg.this);
        selectionManager = new SelectionManager(BearMg.this);
        backedUpKeys = new HashSet<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.apps_manager));

        searchBoxHeight = getResources().getDimensionPixelSize(R.dimen.search_box_layout_height);
        margin = getResources().getDimensionPixelSize(R.dimen.margin_48);
        headerMargin = getResources().getDimensionPixelSize(R.dimen.margin_48);
        // Index 5 gives "APP_LAST_MODI_VALUE DESC", so the first list shows the most recently
        // modified apps first within each APP_TYPE group.
        sortOrderIndex = 5;
        allSelected = false;
        backingUp = false;
        totalCount = 0;
        totalSize = 0;
        backedUpSize = 0;
        successCount = 0;
        currentIndex = 0;
        currentAppName = "";
        listView = (ScrollDetectableListView) findViewById(R.id.installed_app_lv);
        emptyText = (TextView) findViewById(R.id.select_file_empty);
        searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
        searchEdit = (EditText) findViewById(R.id.app_search_edit);
        searchDeleteButton = (ImageView) findViewById(R.id.app_search_delete);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        fileCountText = (TextView) findViewById(R.id.file_count);
        openLayout = (LinearLayout) findViewById(R.id.action_open_layout);
        uninstallLayout = (LinearLayout) findViewById(R.id.action_uninstall_layout);
        backupLayout = (LinearLayout) findViewById(R.id.action_backup_layout);
        uninstallLayout.setOnClickListener(BearMg.this);
        backupLayout.setOnClickListener(BearMg.this);
        openLayout.setOnClickListener(BearMg.this);

        bottomSheet = (BottomSheetLayout) findViewById(R.id.backup_bottom_sheet);
        bottomSheet.setPeekSheetTranslation(getResources().getDimensionPixelSize(
            R.dimen.backup_apps_bottomsheet_peek_height));
        // Set once here. Only MESSAGE_BACKUP_SUCCESS sets it back to false, after the first backup
        // finishes or is cancelled.
        bottomSheet.setIgnoreTouchEventAndBackKeyEvent(true);
        // The sheet content is inflated without a parent, so the backup views below are looked up
        // in it rather than in the activity layout; MESSAGE_START_BACKUP later hands this view to
        // bottomSheet.
        bottomSheetView = LayoutInflater.from(this).inflate(R.layout.apps_backup_bottom_sheet,
            null);
        backupProgressLayout = (LinearLayout) bottomSheetView.findViewById(
            R.id.backup_progress_layout);
        backupCompleteLayout = (LinearLayout) bottomSheetView.findViewById(
            R.id.backup_complete_layout);
        progressText = (TextView) bottomSheetView.findViewById(R.id.progress_text);
        progressBar = (SmoothProgressBar) bottomSheetView.findViewById(
            R.id.backup_progressbar);
        completeNumText = (TextView) bottomSheetView.findViewById(R.id.complete_num);
        backupPathText = (TextView) bottomSheetView.findViewById(R.id.backup_path_text);
        blankView = bottomSheetView.findViewById(R.id.blank_view);
        backupAdView = (AdBigImgStyle) bottomSheetView.findViewById(R.id.backup_ad);
        backupViewButton = (TextView) bottomSheetView.findViewById(R.id.backup_view_btn);
        closeButton = (ImageView) bottomSheetView.findViewById(R.id.close_btn);
        initProgressLayout = (LinearLayout) findViewById(R.id.init_apk_progress_layout);
        // Stays visible until LoadBackupTask.onPostExecute hides it and shows the list and the
        // search box.
        initProgressLayout.setVisibility(View.VISIBLE);

        // load list data
        buildSortOrder(sortOrderIndex);
        // queryApps returns null if the query throws, and CursorAdapter accepts a null cursor. The
        // adapter is created here so the reloadView call below can notify it; LoadBackupTask swaps
        // in a fresh cursor later.
        Cursor cursor = queryInstalledApps();
        if (adapter == null) {
            adapter = new AppListAdapter(BearMg.this, cursor);
        }
        // Header row that holds both the banner ad and the native top ad. It is inflated without a
        // parent and added to the list as a header.
        adContainerView = LayoutInflater.from(BearMg.this).inflate(R.layout.apps_manager_lv_headerview_layout, null, false);
        topAdView = (BydLTS) adContainerView.findViewById(R.id.top_list_ad);
        bannerContainer = (ViewGroup) adContainerView.findViewById(R.id.banner_container);
        // Tints the header ad's action button with the theme accent colour.
        topAdView.findViewById(R.id.whirl_ad_action).setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color_accent));
        adDividerView = adContainerView.findViewById(R.id.top_list_ad_divider);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(adContainerView);
        listView.setAdapter(adapter);
        // Item click listeners are cleared, because bindView sets click and long-click listeners
        // on each row view instead.
        listView.setOnItemClickListener(null);
        listView.setOnItemLongClickListener(null);
        // Passing false skips the model refresh: this only starts LoadBackupTask and keeps the
        // list hidden behind the progress layout until it finishes.
        reloadView(false);
        // Every edit re-queries through searchApps in afterTextChanged. The delete button is
        // visible only while the text is non-empty and becomes INVISIBLE, not GONE, when the text
        // is cleared.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count,
                                                int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before,
                                            int count) {
                if (s.length() > 0) {
                    searchDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    searchDeleteButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
                searchApps(searchEdit.getText().toString());
            }
        });

        // Enter on key-down runs the same search and hides the keyboard, then returns true to
        // consume the key. Every other key returns false and is handled normally.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (searchEdit != null) {
                        String searchText = searchEdit.getText().toString();
                        searchApps(searchText);
                        AppUtils.hideKeyboard(BearMg.this);
                    }
                    return true;
                }
                return false;
            }
        });

        // refreshList restores the unfiltered list. setText("") then fires afterTextChanged, so
        // searchApps("") runs the same unfiltered query again. onTextChanged also sees length 0
        // and sets the button INVISIBLE, overriding the GONE set here.
        searchDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                refreshList();
                searchDeleteButton.setVisibility(View.GONE);
                searchEdit.setText("");
            }
        });

        // Any touch on the list hides the soft keyboard. Returning false lets scrolling and row
        // clicks go ahead.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(BearMg.this);
                return false;
            }
        });

        // While a backup runs, this button is labelled cancel and asks for confirmation; otherwise
        // it opens the backup history screen.
        backupViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (backingUp) {
                    showCancelBackupDialog();
                } else {
                    Intent intent = new Intent(BearMg.this, AppsBackupHistoryActivity.class);
                    startActivity(intent);
                    bottomSheet.a(null);
                }
            }
        });
        // The close button passes the sheet to bottomSheet.a(null), then reloads so the backed-up
        // logos reflect the finished backup.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                bottomSheet.a(null);
                reloadView(false);
            }
        });
        // Ensures the banner container is visible before the ad load starts.
        if (bannerContainer.getVisibility() == View.GONE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        // The listener must be assigned before load() so that the results reach adLoadListener.
        // Placement 12 is also the value showTopListAd passes to AdTracker.
        adLoader = new InterstitialAdLoader(getApplicationContext(), 12);
        adLoader.timeout = 15000L;
        adLoader.listener = adLoadListener;
        adLoader.load();

        // Registers last, once every view the event handlers touch exists. The handlers receive
        // AppsReloadEvent, AppsChangedEvent and TextHolder, and onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Acts only when something is selected. Open and uninstall run only when exactly one app is
     * selected; with more, those buttons just clear the selection. Every branch clears the
     * selection, which posts MESSAGE_SELECTION_CHANGE, and the handler then hides the action
     * layout.
     */
    @Override
    public void onClick(View view) {
        if (!selectionManager.getSelected().isEmpty()) {
            switch (view.getId()) {
                case R.id.action_open_layout:
                    if (selectionManager.selectedApps.size() == 1) {
                        AppsHelper.openApp(BearMg.this, ((AppBean)selectionManager.getSelected().get(0)).packageName);
                        EventTracker.trackEvent(BearMg.this, "appsmanager", "open");
                    }
                    clearSelection();
                    break;
                case R.id.action_uninstall_layout:
                    if (selectionManager.selectedApps.size() == 1) {
                        AppsHelper.uninstallApp(BearMg.this, ((AppBean)selectionManager.getSelected().get(0)).packageName);
                        EventTracker.trackEvent(BearMg.this, "appsmanager", "uninstall");
                    }
                    clearSelection();
                    break;
                case R.id.action_backup_layout:
                    // backupSelected reads the current selection, so it has to run before
                    // clearSelection.
                    backupSelected();
                    clearSelection();
                    break;
            }
            clearSelection();
        }
    }

    /**
     * Backup selected apps, show backup related UI and start BackupTask to
     * backup them recursively.
     */
    final void backupSelected() {
        // With nothing selected there is no ad load, no sheet and no backup.
        if (selectionManager.selectedApps.size() > 0) {
            // The ad loads in parallel with the backup. onLoaded fills the sheet's ad slot, and
            // onFailed keeps the blank spacer in its place.
            loadTask = new AdLoadTask(BearMg.this, BACKUP_AD_PLACEMENT_ID, new AdLoadTask.Callback() {
                @Override
                public final void onLoaded(AdLoadResult result) {
                    if (result != null) {
                        // Result type 1 is shown through a new InterstitialAdLoader with no
                        // container. Type 2 is rendered into backupAdView, with its action button
                        // as the clickable view, and replaces the blank view. Any other type
                        // returns before the stat is logged.
                        if (result.type == 1) {
                            new InterstitialAdLoader(getApplicationContext(),
                                BACKUP_AD_PLACEMENT_ID).show(null, null, null);
                        } else {
                            if (result.type != 2) {
                                return;
                            }
                            AdBigImgStyle adView = backupAdView;
                            List<View> clickableViews = new ArrayList<View>();
                            clickableViews.add(adView.actionButton);
                            new InterstitialAdLoader(adView.getContext(),
                                BACKUP_AD_PLACEMENT_ID).show(adView, clickableViews, null);
                            blankView.setVisibility(View.GONE);
                            backupAdView.setVisibility(View.VISIBLE);
                            if (bottomSheet.b()) {
                                bottomSheet.a();
                            }
                        }
                        // Reached only for result types 1 and 2, so only an ad that was shown is
                        // counted.
                        AdStatsUtils.logAdShown(getApplicationContext(), BACKUP_AD_PLACEMENT_ID);
                    }
                }

                @Override
                public final void onFailed() {
                    // No ad to show, show blank view instead
                    blankView.setVisibility(View.VISIBLE);
                    backupAdView.setVisibility(View.GONE);
                }
            }, false);
            loadTask.execute();
            List<AppBean> list = selectionManager.getSelected();
            // For example, three selected apps give "(3)", which produces the event label
            // "backup(3)".
            String count = "(" + list.size() + ")";
            // This handler runs on the main thread, so MESSAGE_START_BACKUP is handled only after
            // this method returns. That is where backingUp becomes true and the sheet is set up.
            handler.sendMessage(
                handler.obtainMessage(MESSAGE_START_BACKUP));
            // Counters are reset for this run. totalSize becomes the sum of the selected sizes,
            // and MESSAGE_UPDATE_BACKUP_PROGRESS uses it as the 100% mark.
            totalCount = list.size();
            successCount = 0;
            backedUpSize = 0;
            totalSize = 0;
            for (int i = 0; i < totalCount; i++) {
                totalSize += list.get(i).size;
            }
            // Index 0 starts the chain; each finished app calls backupNext with the next index.
            backupNext(list, 0);
            EventTracker.trackEvent(BearMg.this, "appsmanager", "backup"+ count);
        }
    }

    public final void clearSelection() {
        selectionManager.clear();
        sendRefreshMessage();
    }

    /**
     * backup next app, if it is last one, handle
     * backup completed
     * @param list data list which to check and backup
     * @param index start index to backup
     */
    private void backupNext(final List<AppBean> list, final int index) {
        // A null or empty list does nothing, and no completion message is sent for it.
        if (list != null && list.size() != 0) {
            AppBean appBean = null;
            // An index past the end leaves appBean null, so no task starts; only the completion
            // check below applies.
            if (index < list.size()) {
                appBean = list.get(index);
            }
            if (appBean != null) {
                final AppBean current = appBean;
                // Each app gets its own AppMoveTask built from its apk path, name and version.
                // Because onItemFinished starts the next one, apps are backed up one at a time in
                // list order.
                backupTask = new AppMoveTask(BearMg.this, appBean.apkPath, appBean.appName, appBean.version,
                    new AppMoveTask.AppMoveListener() {
                        @Override
                        public final void onItemStarted() {
                            // currentIndex is 1-based for display: index 0 shows as "1/3" when
                            // three apps are selected.
                            currentIndex = index + 1;
                            currentAppName = list.get(index).appName;
                        }

                        @Override
                        public final void onItemFinished(int result, File backupApkFile) {
                            // On success the bean's apkPath is replaced with the path of the
                            // backup file. successCount feeds the success and fail totals in the
                            // result text.
                            if (result == AppMoveTask.RESULT_SUCCESS) {
                                current.apkPath = backupApkFile.getAbsolutePath();
                                successCount++;
                            }
                            // Cleared before the next app starts, so the cancel dialog never
                            // targets a task that has already finished.
                            backupTask = null;
                            backupNext(list, index + 1);
                        }

                        @Override
                        public final void onProgress(long doneSize) {
                            // Adds each reported doneSize to backedUpSize and posts a progress
                            // message, so the progress bar is redrawn on the handler's thread.
                            backedUpSize += doneSize;
                            handler.sendMessage(
                                handler.obtainMessage(MESSAGE_UPDATE_BACKUP_PROGRESS));
                        }
                    });
                backupTask.execute(new Void[0]);
            }
            // Runs when backupNext is called one past the last app. With three apps, finishing
            // index 2 calls backupNext(list, 3), which starts nothing and posts the completion
            // message whatever the success count is.
            if (index == list.size()) {
                handler.sendMessage(
                    handler.obtainMessage(MESSAGE_BACKUP_SUCCESS));
            }
        }
    }

    /**
     * query all installed app from DB
     * @return
     */
    private Cursor queryInstalledApps() {
        // Only rows whose APP_IS_UNINSTALL is 0 are listed.
        return queryApps("APP_IS_UNINSTALL = 0");
    }

    /**
     * Queries with the current sortClause. Any exception is printed and null is returned, so every
     * caller must handle a null cursor.
     */
    private Cursor queryApps(String selection) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(AppsProvider.contentUri,
                null, selection, null, sortClause);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Filter the app list by the given app name text.
     * @param searchText text to search in app names
     */
    private void searchApps(String searchText) {
        String selection = "APP_IS_UNINSTALL = 0";
        // Empty text lists every installed app, as queryInstalledApps does.
        if (!TextUtils.isEmpty(searchText)) {
            // escape quotes so the text can't break out of the LIKE literal
            selection = "(APP_IS_UNINSTALL = 0) AND (APP_NAME LIKE '%"
                + searchText.replace("'", "''") + "%' )";
        }
        // Before the adapter exists, a search does nothing.
        if (adapter != null) {
            Cursor cursor = queryApps(selection);
            // For a null or empty result, the new cursor is closed and the empty text replaces the
            // list; the adapter keeps its previous cursor. A non-empty result goes through
            // changeCursor, which closes the previous cursor.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                adapter.changeCursor(cursor);
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * builds the sorting clause for the given sort type
     * @param sortType
     * @return
     */
    final String buildSortOrder(final int sortType) {
        // Every clause starts with APP_TYPE ASC, so apps stay grouped by type and the chosen key
        // orders them within each group. For example, sortType 3 gives "APP_TYPE ASC,
        // APP_SIZE_VALUE DESC ".
        sortClause = "APP_TYPE ASC, ";
        switch (sortType) {
            case 0:
                sortClause += "APP_NAME  COLLATE LOCALIZED ASC ";
                break;
            case 1:
                sortClause += "APP_NAME  COLLATE LOCALIZED DESC ";
                break;
            case 2:
                sortClause += "APP_SIZE_VALUE ASC ";
                break;
            case 3:
                sortClause += "APP_SIZE_VALUE DESC ";
                break;
            case 4:
                sortClause += "APP_LAST_MODI_VALUE ASC ";
                break;
            case 5:
                sortClause += "APP_LAST_MODI_VALUE DESC ";
                break;
            default:
                break;
        }
        return sortClause;
    }

    /**
     * Re-queries with no name filter but the current sortClause; changeCursor closes the old
     * cursor. The empty-text and list visibility are left as they are.
     */
    public final void refreshList() {
        Cursor cursor = queryInstalledApps();
        if (adapter != null) {
            adapter.changeCursor(cursor);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * reset all UI, and reset some members' value
     * @param reloadFromModel reload data through AppsModel first, or query DB directly
     */
    public final void reloadView(boolean reloadFromModel) {
        // Puts the sheet back into its progress state, clears the selection, zeroes totalSize and
        // hides the list behind the progress layout. LoadBackupTask later reveals the list again.
        backupProgressLayout.setVisibility(View.VISIBLE);
        backupCompleteLayout.setVisibility(View.GONE);
        searchBoxLayout.setVisibility(View.GONE);
        // The label follows backingUp: cancel while a backup runs, otherwise the history label.
        backupViewButton.setText(backingUp ? R.string.cancel
            : R.string.backup_view);
        backupAdView.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        selectionManager.clear();
        totalSize = 0;
        listView.setVisibility(View.GONE);
        initProgressLayout.setVisibility(View.VISIBLE);
        if (reloadFromModel) {
            // Drops and closes the current cursor while the model refreshes. The list is hidden,
            // so it shows nothing until LoadBackupTask sets a new cursor.
            adapter.changeCursor(null);
            AppListManager model = AppListManager.getInstance(BearMg.this);
            // Once the model reports its app list updated, LoadBackupTask reloads the backup keys
            // and re-queries the list.
            AppListManager.AppListListener callback = new AppListManager.AppListListener() {
                @Override
                public final void onAppListUpdated() {
                    backupLoadTask = new LoadBackupTask();
                    backupLoadTask.execute(new Void[0]);
                }
            };
            model.listeners.add(callback);
            // RefreshAppListTask runs on a newly created cached thread pool, so the model refresh
            // happens off the calling thread.
            ExecutorService service = Executors.newCachedThreadPool();
            Runnable runnable = new RefreshAppListTask(model);
            service.execute(runnable);
        } else {
            backupLoadTask = new LoadBackupTask();
            backupLoadTask.execute(new Void[0]);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * All four selection callbacks do the same thing: they queue one MESSAGE_SELECTION_CHANGE, and
     * the handler redraws the selection state from selectionManager.getSelected().
     */
    @Override
    public final void onAdded() {
        sendRefreshMessage();
    }

    @Override
    public final void onAllAdded() {
        sendRefreshMessage();
    }

    @Override
    public final void onCleared() {
        sendRefreshMessage();
    }

    @Override
    public final void onRemoved() {
        sendRefreshMessage();
    }

    /**
     * send message to refresh UI on main thread
     */
    private void sendRefreshMessage() {
        // Posting defers the UI work until the current call returns. The handler reads the
        // selection as it is at that later moment.
        handler.sendMessage(
            handler.obtainMessage(MESSAGE_SELECTION_CHANGE));
    }

    /**
     * Show a dialog to confirm user for cancel backup
     */
    final void showCancelBackupDialog() {
        // Cancel only dismisses the dialog. OK cancels the running AppMoveTask, posts
        // MESSAGE_BACKUP_SUCCESS so the sheet shows the counts reached so far, passes the sheet to
        // bottomSheet.a(null), clears backingUp and reloads the list.
        dialog = DialogHelper.showDialog(BearMg.this, null,
            getString(R.string.cancel_backup_dialog_msg), R.string.cancel,
            new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dialog.dismiss();
                }
            }, R.string.ok, new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (backupTask != null) {
                        backupTask.cancel();
                    }
                    handler.sendMessage(
                        handler.obtainMessage(MESSAGE_BACKUP_SUCCESS));
                    bottomSheet.a(null);
                    backingUp = false;
                    reloadView(false);
                    dialog.dismiss();
                }
            });
    }

    /**
     * Back is handled in three steps. When bottomSheet.b() is true, it asks to cancel a running
     * backup, or otherwise passes the sheet to bottomSheet.a(null) and reloads. Otherwise, in
     * select mode it leaves selection. In any other case the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomSheet.b()) {
                if (backingUp) {
                    showCancelBackupDialog();
                } else {
                    bottomSheet.a(null);
                    reloadView(false);
                }
                return true;
            } else if (selectMode) {
                clearSelection();
                totalSize = 0;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackEvent(BearMg.this, "appsmanager", "-");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.apps_manager_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem selectAllItem = menu.findItem(R.id.menu_backup_select_all);
        if (selectAllItem != null) {
            // The title reflects allSelected at the moment the menu is prepared, so after
            // select-all it reads "unselect all".
            selectAllItem.setTitle(allSelected ? R.string.unselect_all : R.string.select_all);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whenever bottomSheet.b() is true, menu items return false without acting.
        if (bottomSheet.b()) {
            return false;
        }
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_backup_hitsory) {
            Intent intent = new Intent(BearMg.this, AppsBackupHistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_backup_refresh) {
            if (bottomSheet.b()) {
                bottomSheet.a(null);
            }
            reloadView(true);
        } else if (id == R.id.menu_backup_select_all) {
            toggleSelectAll();
        } else if (id == R.id.menu_backup_sort) {
            // A sort choice stores the index, rebuilds sortClause and re-queries. refreshList
            // ignores any search text, so the full list comes back in the new order.
            AppsManagerView sortDialog = new AppsManagerView(this, new SortPopupWindow.OnSortSelectedListener() {
                @Override
                public final void onSortSelected(int sortIndex) {
                    sortOrderIndex = sortIndex;
                    buildSortOrder(sortIndex);
                    refreshList();
                }
            });
            sortDialog.dialog.setContentView(sortDialog.contentView);
            sortDialog.dialog.show();
            Window window = sortDialog.dialog.getWindow();
            // The dialog width is four fifths of sortDialog.width: 1080 gives 864 pixels. The
            // height wraps its content.
            window.setLayout(sortDialog.width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Select all apps visible to user to backup
     */
    private void toggleSelectAll() {
        // Toggle select all state
        selectMode = true;
        // Turning select-all on walks the adapter's current cursor, so only rows matching the
        // current search are selected, and totalSize becomes their total size. An empty cursor
        // selects an empty list. Turning it off leaves select mode and clears everything.
        allSelected = !allSelected;
        if (allSelected) {
            List<AppBean> list = new ArrayList<>();
            Cursor cursor = adapter.getCursor();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppBean bean = new AppBean();
                    bean.appName = cursor.getString(
                        cursor.getColumnIndexOrThrow("APP_NAME"));
                    bean.version = cursor.getString(
                        cursor.getColumnIndexOrThrow("APP_VERSION"));
                    bean.size = cursor.getLong(
                        cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
                    bean.apkPath = cursor.getString(
                        cursor.getColumnIndexOrThrow("APP_APK_PATH"));
                    bean.packageName = cursor.getString(
                        cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
                    bean.type = cursor.getInt(
                        cursor.getColumnIndexOrThrow("APP_TYPE"));
                    list.add(bean);
                } while (cursor.moveToNext());
            }
            selectionManager.selectAll(list);
            totalSize = 0;
            for (int i = 0; i < list.size(); i++) {
                totalSize += list.get(i).size;
            }
        } else {
            selectMode = false;
            selectionManager.clear();
            totalSize = 0;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Update a selectable item's check box state
     * @param convertView item's root view
     * @param pkgName package name of app
     */
    final void updateItemCheckbox(View convertView, String pkgName) {
        // Views not built by newView have no ViewHolder tag and are left untouched.
        if (!(convertView.getTag() instanceof ViewHolder)) {
            return;
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // In select mode the checkbox replaces the more icon and shows as checked only for
        // selected packages; outside select mode the more icon returns.
        if (selectMode) {
            holder.moreView.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.VISIBLE);
            if (holder.optionLayout != null && selectionManager != null
                && selectionManager.isSelected(pkgName)) {
                holder.checkbox.setImageResource(R.drawable.checkbox_selected);
            } else {
                holder.checkbox.setImageResource(R.drawable.checkbox_normal);
            }
        } else {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);
        }
    }

    /**
     * Process a list item click. In multi choice mode the item's
     * selection is toggled and the selected size updated.
     * @param name app name
     * @param versionName app versionName
     * @param appSize app apk file size
     * @param path app apk file path
     * @param pkgName app package name
     * @param type app type
     */
    public final void onItemSelectionChanged(String name, String versionName, long appSize,
                                             String path, String pkgName, int type) {
        // In select mode a tap toggles the app and keeps totalSize in step: selecting a 10 MB app
        // adds 10 MB, and unselecting it takes 10 MB off. Outside select mode the app is toggled
        // without entering select mode, so MESSAGE_SELECTION_CHANGE builds the per-app
        // ConfirmDialog instead of the action bar.
        if (selectionManager == null) {
            return;
        }
        if (selectMode) {
            AppBean bean = createAppBean(
                name, versionName, appSize, path, pkgName, type);
            if (selectionManager.toggle(bean)) {
                totalSize += appSize;
            } else {
                totalSize -= appSize;
            }
            adapter.notifyDataSetChanged();
        } else {
            AppBean bean = createAppBean(
                name, versionName, appSize, path, pkgName, type);
            selectMode = false;
            selectionManager.toggle(bean);
        }
    }

    /**
     * Create a AppBean according to input argument for later use
     * @param name app name
     * @param version app versionName
     * @param appSize app apk file size
     * @param path app apk file path
     * @param packageName app package name
     * @param type app type
     * @return
     */
    static AppBean createAppBean(final String name, final String version, final long appSize,
                                  final String path, final String packageName, final int type) {
        // Builds a plain AppBean from the values bindView read from the row, so the selection
        // holds copies rather than the cursor.
        AppBean bean = new AppBean();
        bean.appName = name;
        bean.version = version;
        bean.size = appSize;
        bean.apkPath = path;
        bean.packageName = packageName;
        bean.type = type;
        return bean;
    }

    @Override
    protected void onDestroy() {
        // Clears the selectedApps list directly instead of through clear(). It also cancels both
        // background loads, detaches the ad listener before destroying the loader, closes the
        // adapter's cursor through changeCursor(null) and unregisters from EventBus.
        super.onDestroy();
        if (selectionManager != null) {
            selectionManager.selectedApps.clear();
        }
        if (backupLoadTask != null) {
            backupLoadTask.cancel();
        }
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        if (adLoader != null) {
            adLoader.listener = null;
            adLoader.destroy();
        }
        if (adapter != null) {
            adapter.changeCursor(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so the reload runs right away.
     */
    public void onEventMainThread(AppsReloadEvent event) {
        reloadView(false);
    }

    /**
     * onEvent handlers run on the thread that posted the event. The reload is posted 300 ms later
     * through a Handler created on that thread.
     */
    public void onEvent(AppsChangedEvent event) {
        if (event != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadView(false);
                }
            }, 300);
        }
    }

    /**
     * Handled like AppsChangedEvent: a non-null event schedules reloadView(false) after 300 ms.
     */
    public void onEvent(TextHolder event) {
        if (event != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadView(false);
                }
            }, 300);
        }
    }

    /**
     * Fill the top list ad view with the native ad of the response,
     * or hide it when there is none.
     */
    private void showTopListAd(AdResponse response) {
        // A null response, or one without a native ad, hides the header container, its divider and
        // the ad view. The cast assumes every response that reaches here is a NativeAdResponse.
        if (response != null) {
            NativeAd nativeAd = ((NativeAdResponse) response).getNativeAd();
            if (nativeAd != null) {
                adContainerView.setVisibility(View.VISIBLE);
                adDividerView.setVisibility(View.VISIBLE);
                topAdView.setVisibility(View.VISIBLE);
                BydLTS adView = topAdView;
                String adSource = response.getAdSource();
                // The child views are looked up again on each call and stored in topAdView's
                // fields, which the lines below then fill.
                adView.rootLayout = (RelativeLayout) adView.findViewById(com.fw.basemodules.R.id.root);
                adView.titleView = (TextView) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_title);
                adView.iconView = (ImageView) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_icon);
                adView.actionView = (TextView) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_action);
                adView.descView = (TextView) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_desc);
                adView.adFlagView = (TextView) adView.findViewById(com.fw.basemodules.R.id.ad_flag);
                adView.adChoiceContainer = (LinearLayout) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_choice_container);
                if (nativeAd.getAdIcon() != null) {
                    // The icon is loaded only when the ad has one; otherwise the icon view keeps
                    // its previous image.
                    Picasso.with(adView.getContext()).load(nativeAd.getAdIcon().getUrl()).into(adView.iconView, null);
                }
                adView.titleView.setText(nativeAd.getAdTitle());
                adView.descView.setText(nativeAd.getAdBody());
                adView.actionView.setText(nativeAd.getAdCallToAction());
                // Removes any earlier choices view, so repeated refreshes do not stack several of
                // them in the container.
                if (adView.adChoiceContainer != null && adView.adChoiceContainer.getChildCount() > 0) {
                    adView.adChoiceContainer.removeAllViews();
                }
                AdChoicesView choicesView = new AdChoicesView(adView.getContext(), nativeAd, true);
                adView.adChoiceContainer.addView(choicesView);
                // Unregistering first means a refreshed ad does not leave the earlier registration
                // on the same root layout before the new one is registered.
                nativeAd.unregisterView();
                nativeAd.registerViewForInteraction(adView.rootLayout);
                AdTracker.trackImpression(adView.getContext(), nativeAd, adSource, 12);
            } else {
                adContainerView.setVisibility(View.GONE);
                adDividerView.setVisibility(View.GONE);
                topAdView.setVisibility(View.GONE);
            }
        } else {
            adContainerView.setVisibility(View.GONE);
            adDividerView.setVisibility(View.GONE);
            topAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every backup record as a "package:version" key and then reloads the app list, so rows
     * show whether their exact version has been backed up.
     */
    final class LoadBackupTask extends BackgroundTask {
        @Override
        protected final Object doInBackground() {
            // An empty selection returns every row, newest _id first.
            Cursor c = getContentResolver().query(BackupAppsProvider.contentUri,
                null, "", null, "_id DESC");
            List<String> backedUpList = new ArrayList<String>();
            // A null cursor gives an empty list. On an empty cursor moveToFirst leaves it after
            // the last row, so the loop does not run.
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    String item = c.getString(
                        c.getColumnIndexOrThrow("PACKAGE_NAME")) + ":" +
                        c.getString(
                            c.getColumnIndexOrThrow("APP_VERSION"));
                    backedUpList.add(item);
                    c.moveToNext();
                }
                c.close();
            }
            return backedUpList;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Replaces the key set wholesale, then rebuilds sortClause from sortOrderIndex and
            // re-queries, so the rows bind against the fresh keys.
            List<String> list = (List<String>) result;
            backedUpKeys.clear();
            backedUpKeys.addAll(list);
            buildSortOrder(sortOrderIndex);
            Cursor cursor = queryInstalledApps();
            if (adapter == null) {
                // new APP list adapter with this cursor
                adapter = new AppListAdapter(BearMg.this, cursor);
            } else {
                // change list data
                adapter.changeCursor(cursor);
            }
            // reloadView always shows the progress layout, so this block runs after each reload
            // and reveals the list and the search box.
            if (initProgressLayout.getVisibility() == View.VISIBLE) {
                initProgressLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                searchBoxLayout.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The third constructor argument turns on CursorAdapter auto-requery. Rows are built in
     * newView and filled in bindView.
     */
    final class AppListAdapter extends CursorAdapter {
        public AppListAdapter(Context context, Cursor cursor) {
            super(context, cursor, true);
        }

        @Override
        public final View newView(final Context context, final Cursor cursor,
                                  final ViewGroup parent) {
            // When requested, inflate a new view for the row
            View v = LayoutInflater.from(context).inflate(
                R.layout.apps_manager_list_item, parent, false);
            // The ViewHolder tag is what updateItemCheckbox and bindView rely on to reach the
            // row's child views.
            ViewHolder holder = new ViewHolder();
            holder.nameText = (TextView) v.findViewById(R.id.name);
            holder.sizeText = (TextView) v.findViewById(R.id.size);
            holder.versionText = (TextView) v.findViewById(R.id.version);
            holder.checkbox = (ImageView) v.findViewById(R.id.checkbox);
            holder.moreView = (ImageView) v.findViewById(R.id.more);
            holder.iconView = (ImageView) v.findViewById(R.id.icon);
            holder.backedLogo = (ImageView) v.findViewById(R.id.backed_logo);
            holder.optionLayout = (LinearLayout) v.findViewById(R.id.app_option_layout);
            holder.divider = v.findViewById(R.id.divider);
            v.setTag(holder);
            return v;
        }

        @Override
        public final void bindView(final View view, final Context context,
                                   final Cursor cursor) {
            // Each column is read by name with getColumnIndexOrThrow, so a missing column throws
            // instead of binding wrong data.
            ViewHolder holder = (ViewHolder) view.getTag();
            final String sizeString = cursor.getString(
                cursor.getColumnIndexOrThrow("APP_SIZE"));
            final String path = cursor.getString(
                cursor.getColumnIndexOrThrow("APP_APK_PATH"));
            final String name = cursor.getString(
                cursor.getColumnIndexOrThrow("APP_NAME"));
            final String pkgName = cursor.getString(
                cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
            final String version = cursor.getString(
                cursor.getColumnIndexOrThrow("APP_VERSION"));
            String defaultApkName = AppsHelper.toSafeFileName(name) +
                "_" + AppsHelper
                .toSafeFileName(version) + ".apk";
            final long appSize = cursor.getLong(
                cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
            final int type = cursor.getInt(cursor.getColumnIndexOrThrow("APP_TYPE"));
            holder.nameText.setText(name);
            holder.sizeText.setText(sizeString);
            holder.versionText.setText("V" + version);
            String appImgUri = "pkg://" + pkgName;
            if (holder.iconView.getTag() == null || !holder.iconView.getTag().equals(appImgUri)) {
                Picasso.with(BearMg.this).load(appImgUri)
                    .noFade().fit().into(holder.iconView, null);
                holder.iconView.setTag(appImgUri);
            }
            // Check if it had been backuped
            if (backedUpKeys.contains(pkgName + ":" + version)) {
                holder.backedLogo.setVisibility(View.VISIBLE);
            } else {
                holder.backedLogo.setVisibility(View.GONE);
            }
            updateItemCheckbox(view, pkgName);
            final int position = cursor.getPosition();
            // The cursor position, not the list position, decides this, so the header row does not
            // count: the first app row hides its divider.
            holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // A row tap goes to onItemSelectionChanged, which toggles the selection, and also
            // posts an analytics event on EventBus.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectionChanged(
                        name, version, appSize, path, pkgName, type);
                    EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_achievement_unlocked"));
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View convertView) {
                    AppBean bean = createAppBean(
                        name, version, appSize, path, pkgName, type);
                    // Long-pressing an app that is already selected is consumed and does nothing,
                    // so a long press never unselects.
                    if (selectionManager == null || selectionManager.isSelected(bean.packageName)) {
                        return true;
                    }
                    // Entering select mode first clears any earlier single selection and zeroes
                    // totalSize, so the count starts from this app.
                    if (!selectMode) {
                        totalSize = 0;
                        clearSelection();
                        selectMode = true;
                    }
                    if (selectionManager.toggle(bean)) {
                        totalSize += appSize;
                    } else {
                        totalSize -= appSize;
                    }
                    // Only this row's checkbox is redrawn here, without notifying the adapter.
                    // Returning true keeps the press from also firing the click listener.
                    updateItemCheckbox(convertView, pkgName);
                    return true;
                }
            });
            // In select mode the option area loses its ripple and toggles like a row tap. Outside
            // select mode it gets the theme's selectableItemBackground and makes a single
            // selection, which leads to the ConfirmDialog.
            if (selectMode) {
                holder.optionLayout.setBackgroundResource(0);
                holder.optionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        onItemSelectionChanged(name, version,
                            appSize, path, pkgName, type);
                    }
                });
            } else {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.selectableItemBackground,
                    typedValue, true);
                holder.optionLayout.setBackgroundResource(
                    typedValue.resourceId);
                holder.optionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppBean bean = createAppBean(
                            name, version, appSize, path, pkgName, type);
                        selectMode = false;
                        selectionManager.toggle(bean);
                    }
                });
            }
        }
    }

    /**
     * Cached child views of one list row, stored as the row's tag by newView.
     */
    static final class ViewHolder {
        TextView nameText;
        TextView versionText;
        TextView sizeText;
        ImageView iconView;
        ImageView checkbox;
        ImageView moreView;
        ImageView backedLogo;
        LinearLayout optionLayout;
        View divider;
    }

    /**
     * Static, and holds the activity only weakly, so messages still queued after the activity is
     * collected are dropped.
     */
    static final class MessageHandler extends Handler {
        private final WeakReference<BearMg> activityRef;

        MessageHandler(BearMg activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(final Message message) {
            final BearMg activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (message.what) {
                // Marks the backup as running, hides the action bar and hands bottomSheetView to
                // the bottom sheet. If the sheet is dismissed while a backup runs, the listener
                // asks to cancel; otherwise it reloads the list. Progress is then reset to the
                // ready text at 0%.
                case MESSAGE_START_BACKUP: {
                    activity.backingUp = true;
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.bottomSheet.a(activity.bottomSheetView,
                        null);
                    BottomSheetLayout sheetLayout = activity.bottomSheet;
                    OnSheetDismissedListener onDismissListener = new OnSheetDismissedListener() {
                        @Override
                        public final void a() {
                            if (activity.backingUp) {
                                activity.showCancelBackupDialog();
                            } else {
                                activity.reloadView(false);
                            }
                        }
                    };
                    BottomSheetLayout.a(onDismissListener);
                    sheetLayout.b.add(onDismissListener);
                    activity.progressText.setText(activity.getResources().getString(R.string.backup_ready));
                    activity.backupProgressLayout.setVisibility(View.VISIBLE);
                    activity.progressBar.setProgress(0);
                    activity.backupCompleteLayout.setVisibility(View.GONE);
                    activity.backupAdView.setVisibility(View.GONE);
                    // backingUp was set to true above, so the label is always cancel here.
                    activity.backupViewButton.setText(activity.backingUp ? R.string.cancel
                        : R.string.backup_view);
                    break;
                }

                case MESSAGE_SELECTION_CHANGE: {
                    List<AppBean> data = activity.selectionManager.getSelected();
                    // An empty selection hides the action bar and turns off both allSelected and
                    // selectMode. Otherwise the first selected app drives the display.
                    if (data.size() > 0) {
                        AppBean bean = data.get(0);
                        if (bean != null) {
                            // Outside select mode a single app was tapped, so a ConfirmDialog is
                            // built with open, uninstall and backup items for it.
                            if (!activity.selectMode) {
                                final String path = bean.apkPath;
                                final String name = bean.appName;
                                final String pkgName = bean.packageName;
                                final int type = bean.type;
                                final ConfirmDialog dismissCallback = new ConfirmDialog(activity);
                                dismissCallback.addItem(R.drawable.ic_action_open,
                                    R.string.open, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppsHelper.openApp(activity, pkgName);
                                            dismissCallback.dismiss();
                                            EventTracker.trackEvent(activity, "appsmanager",  "open");
                                        }
                                    });
                                // the uninstall item is dimmed unless the app type is 1
                                boolean uninstallable = (type == 1);

                                View view = dismissCallback.inflater.inflate(
                                    R.layout.operation_dialog_item, null);
                                ImageView actionIcon = (ImageView) view.findViewById(R.id.action_icon);
                                TextView actionText = (TextView) view.findViewById(R.id.action_text);
                                actionText.setText(dismissCallback.context.getString(R.string.uninstall));
                                actionIcon.setImageResource(R.drawable.ic_action_delete_black);
                                if (!uninstallable) {
                                    view.findViewById(R.id.action_layout).setAlpha(0.2f);
                                }

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (type == 1) {
                                            AppsHelper.uninstallApp(activity, pkgName);
                                            dismissCallback.dismiss();
                                            EventTracker.trackEvent(activity, "appsmanager",  "uninstall");
                                        }
                                    }
                                });
                                dismissCallback.itemContainer.addView(view);

                                // The app is still selected here, because selection is cleared
                                // only when the dialog is dismissed, so backupSelected backs up
                                // exactly this app.
                                dismissCallback.addItem(R.drawable.ic_action_backup,
                                    R.string.backup, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //Backup app function
                                            activity.backupSelected();
                                            dismissCallback.dismiss();
                                        }
                                    });
                                // Dismissing the dialog in any way clears the selection, so the
                                // next tap starts fresh.
                                dismissCallback.setDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        activity.clearSelection();
                                    }
                                });
                            } else {
                                if (activity.actionLayout != null
                                    && activity.actionLayout
                                    .getVisibility() == View.GONE) {
                                    activity.actionLayout.setVisibility(View.VISIBLE);
                                }
                                activity.backupLayout.setVisibility(View.VISIBLE);
                                // With several apps the bar shows a count title and the total
                                // size, for example the count title plus ", " plus the formatted
                                // totalSize, and hides open and uninstall. With one app, uninstall
                                // appears only for type 1.
                                if (data.size() > 1) {
                                    String title = "" +
                                        activity.getString(R.string.bottom_sheet_list_title2,
                                            String.valueOf(data.size()));
                                    activity.fileCountText.setText(title + ", " +
                                        AppUtils.formatSize(activity.totalSize));
                                    activity.uninstallLayout.setVisibility(View.GONE);
                                    activity.openLayout.setVisibility(View.GONE);
                                } else {
                                    String title = "" +
                                        activity.getString(R.string.bottom_sheet_list_title1);
                                    activity.fileCountText.setText(title + ", " +
                                        AppUtils.formatSize(activity.totalSize));
                                    activity.uninstallLayout.setVisibility(
                                        bean.type == 1 ? View.VISIBLE : View.GONE);
                                    activity.openLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        activity.actionLayout.setVisibility(View.GONE);
                        activity.allSelected = false;
                        activity.selectMode = false;
                    }
                    break;
                }

                // Also posted when a backup is cancelled, so the counts reflect only the apps
                // finished so far. For example, three apps with two successes add the fail count 1
                // after the success count 2.
                case MESSAGE_BACKUP_SUCCESS: {
                    // From here on the sheet responds to touches and the back key again.
                    activity.bottomSheet.setIgnoreTouchEventAndBackKeyEvent(false);
                    activity.backingUp = false;
                    activity.backupProgressLayout.setVisibility(View.GONE);
                    activity.backupCompleteLayout.setVisibility(View.VISIBLE);
                    String countText = activity.getResources().getString(R.string.backup_completed) +
                        "(" + activity.getResources().getString(R.string.success) + ":" + activity.successCount;
                    if (activity.totalCount - activity.successCount > 0) {
                        countText += "/" + activity.getResources().getString(R.string.fail) +
                            ":" + (activity.totalCount - activity.successCount);
                    }
                    countText += ")";
                    activity.completeNumText.setText(countText);
                    activity.backupPathText.setText(activity.getResources()
                        .getString(R.string.backup_locate,
                        AppsHelper.getBackupDir()));
                    activity.backupViewButton.setText(activity.backingUp ? R.string.cancel
                        : R.string.backup_view);
                    // Zeroing totalSize and the current name leaves no stale progress for the next
                    // backup.
                    activity.totalSize = 0;
                    activity.currentAppName = "";
                    break;
                }

                // Progress text reads index/total plus the app name. The bar shows backedUpSize *
                // 100 / totalSize: 25 MB done of 100 MB gives 25. A totalSize of zero shows 0
                // instead of dividing by zero, and the long product cannot overflow for realistic
                // sizes.
                case MESSAGE_UPDATE_BACKUP_PROGRESS: {
                    activity.progressText.setText(activity.getResources().getString(R.string.backuping_app) +
                        " " + activity.currentIndex + "/" + activity.totalCount + "(" + activity.currentAppName + ")");
                    activity.progressBar.setProgress(activity.totalSize != 0 ?
                        (int) (activity.backedUpSize * 100 / activity.totalSize) : 0);
                    break;
                }
                default:
                    break;
            }
        }
    }

}
