/*
 * Shows the installed apps recorded in AppsProvider as a searchable, sortable list, and lets the
 * user open, uninstall or back up apps, either one app through a confirm dialog or several at once
 * in select mode. A CursorAdapter binds the rows and marks those whose package and version appear
 * in BackupAppsProvider; AppsLoadTask reads those keys off the main thread before the list is
 * queried again. Selection changes arrive through the SelectionManager.Listener callbacks and,
 * like backup progress, become messages for UiMessageHandler, which updates the action bar, the
 * confirm dialog and the backup bottom sheet on the main thread. backupApp starts an AppMoveTask
 * for the item at a given index, and the shared counters and sizes on the activity carry progress
 * between steps until a call with the index equal to the list size posts the completion message.
 * Two ad slots, 4 and 12, feed a panel in the bottom sheet and a header above the list.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.bean.AppBean;
import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.appsmanager.AppMoveTask;
import com.bririfen.clean.security.android.boost.event.AppsChangedEvent;
import com.bririfen.clean.security.android.boost.event.AppsReloadEvent;
import com.bririfen.clean.security.android.boost.event.TextHolder;
import com.bririfen.clean.security.android.boost.selection.SelectionManager;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.BackgroundTask;
import com.bririfen.clean.security.android.boost.dialog.DialogHelper;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.model.AppListManager;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;
import com.bririfen.clean.security.android.boost.model.RefreshAppListTask;
import com.bririfen.clean.security.android.boost.view.AppsManagerView;
import com.bririfen.clean.security.android.boost.view.ConfirmDialog;
import com.bririfen.clean.security.android.boost.view.DialogBuilder;
import com.bririfen.clean.security.android.boost.view.ScrollDetectableListView;
import com.facebook.ads.NativeAd;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.fw.basemodules.ad.core.AdItem;
import com.fw.basemodules.ad.core.AdLoadListener;
import com.fw.basemodules.ad.core.AdManager;
import com.fw.basemodules.ad.core.FacebookAdItem;
import com.fw.basemodules.ad.view.AdBigImgStyle;
import com.fw.basemodules.ad.view.AdListTopStyle;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import de.greenrobot.event.EventBus;

/**
 * Serves as the click listener for the open, uninstall and backup buttons and as the selection
 * listener, so all four selection callbacks end in notifyUpdate.
 */
public class AppsManagerActivity extends BaseActivity implements View.OnClickListener, SelectionManager.Listener {

    private Toolbar toolbar;
    ScrollDetectableListView listView;
    /**
     * Created in onCreate; its cursor is swapped by AppsLoadTask, refreshList, searchApps and
     * setBackupViewState(true), and set to null in onDestroy so the last cursor is closed.
     */
    AppsCursorAdapter appAdapter;
    /**
     * The most recent load of backed-up keys, kept so onDestroy can cancel it.
     */
    AppsLoadTask loadTask;
    ImageView searchDeleteButton;
    TextView emptyView;
    private LinearLayout initProgressLayout;
    EditText searchEdit;
    private RelativeLayout searchBoxLayout;
    BottomSheetLayout bottomSheet;
    /**
     * Inflated once in onCreate; it holds the progress, completion, ad and button views that the
     * handler drives during a backup.
     */
    View bottomSheetView;
    SelectionManager selectionManager;
    /**
     * Bar holding the open, uninstall and backup buttons; MSG_AFTER_CHECK shows it when something
     * is selected in select mode and hides it when the selection is empty.
     */
    LinearLayout actionLayout;
    LinearLayout openLayout;
    LinearLayout uninstallLayout;
    LinearLayout backupLayout;
    TextView selectedCountText;
    LinearLayout progressLayout;
    LinearLayout completeLayout;
    TextView progressText;
    SmoothProgressBar progressBar;
    TextView completeNumText;
    TextView backupPathText;
    TextView viewButton;
    /**
     * Header ad above the list, filled by showTopAd from slot 12.
     */
    AdListTopStyle topListAd;
    /**
     * Ad panel inside the backup sheet, filled from slot 4 when a backup starts.
     */
    AdBigImgStyle backupAd;
    private ImageView closeButton;
    View blankView;
    DialogBuilder confirmDialog;
    /**
     * Task copying the app currently being backed up; it is replaced at each backupApp step.
     */
    AppMoveTask currentBackupTask;
    View headerView;
    View adDivider;

    /**
     * Created in onCreate before any listener can call notifyUpdate or startBackup, both of which
     * post to it.
     */
    UiMessageHandler uiHandler;

    /**
     * Holds "package:version" strings read from BackupAppsProvider; bindView checks each row
     * against it to show the backed-up mark.
     */
    private HashSet backedUpKeys;
    private int searchBoxHeight;
    private int listMargin = 0;
    private int bottomMargin;
    /**
     * Sort choice passed to buildSortOrder, values 0 to 5; onCreate sets it to 5, which gives
     * newest-modified first.
     */
    public int sortMode = 0;

    /**
     * Backup counters: totalCount and totalSize are set by startBackup, and the handler reads
     * processedCount, processedSize, currentAppName and successCount to build the progress and
     * result text.
     */
    int successCount = 0;
    int totalCount = 0;
    int processedCount = 0;
    String currentAppName = "";
    /**
     * Outside a backup this is the byte total of the current selection, kept in step by
     * onAppChecked and toggleSelectAll and shown next to the selection count.
     */
    long totalSize = 0;
    long processedSize = 0;
    /**
     * allSelected drives the select-all menu title; backingUp tells onKeyDown whether Back should
     * ask to cancel; selectMode switches rows between checkbox and single-app dialog behavior.
     */
    boolean allSelected = false;
    boolean backingUp = false;
    boolean selectMode = false;

    /**
     * Ad item taken from slot 4 for the backup sheet; the previous one is recycled before a new
     * one is fetched.
     */
    AdItem nativeAdHolder;

    private AdManager adManager;
    /**
     * Starts out the same as buildSortOrder(0) gives; onCreate replaces it before the first query.
     */
    String sortOrder = "APP_TYPE ASC, APP_NAME  COLLATE LOCALIZED ASC ";
    /**
     * Kept as fields so onDestroy can pass the same listener instances to removeListener.
     */
    private AdLoadListener backupAdListener = new AppsManagerBackupAdListener(this);
    private AdLoadListener topAdListener = new AppsManagerTopAdListener(this);

    /**
     * Caches the views of one list row; newView stores it as the row's tag and bindView and
     * updateItemCheckbox read it back.
     */
    static final class AppItemViewHolder {
        TextView nameText;
        TextView versionText;
        TextView sizeText;
        ImageView iconView;
        ImageView checkboxView;
        ImageView moreButton;
        ImageView backedLogo;
        LinearLayout optionLayout;
        View dividerView;
    }

    /**
     * Runs all UI updates for selection and backup state on the thread that created it; only a
     * weak reference to the activity is held, so a message arriving after the activity is
     * collected does nothing.
     */
    static final class UiMessageHandler extends Handler {
        /**
         * MSG_AFTER_CHECK follows any selection change; the other three mark the start, progress
         * and end of a backup.
         */
        static final int MSG_AFTER_CHECK = 2;
        static final int MSG_BEAFORE_BACKUP = 3;
        static final int MSG_IN_BACKUPING = 4;
        static final int MSG_AFTER_BACKUP = 5;

        private final WeakReference activityRef;

        UiMessageHandler(AppsManagerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            AppsManagerActivity activity = (AppsManagerActivity) this.activityRef.get();
            if (activity != null) {
                switch (message.what) {
                    // Reads the selection to decide between the single-app dialog, the action bar,
                    // or resetting select mode when nothing is selected.
                    case UiMessageHandler.MSG_AFTER_CHECK:
                        List list = activity.selectionManager.getSelected();
                        if (list.size() > 0) {
                            AppBean appBean = (AppBean) list.get(0);
                            if (appBean != null) {
                                // Outside select mode a selection means one app was tapped, so a
                                // dialog with open, uninstall and backup items is built for the
                                // first selected app.
                                if (!activity.selectMode) {
                                    String apkFilePath = appBean.apkPath;
                                    String appName = appBean.appName;
                                    String packageName = appBean.packageName;
                                    int appFlag = appBean.type;
                                    ConfirmDialog dialog = new ConfirmDialog(activity);
                                    dialog.addItem(R.drawable.ic_action_open, R.string.open, new AppsManagerOpenAppListener(activity,
                                            packageName, dialog));
                                    AppsManagerUninstallListener uninstallListener = new AppsManagerUninstallListener(activity, appFlag,
                                            packageName, dialog);
                                    // Only apps whose type is 1 can be uninstalled; for other
                                    // types the uninstall row is dimmed to 20% opacity, but its
                                    // click listener is still attached.
                                    boolean uninstallEnabled = appFlag == 1;
                                    View uninstallView = dialog.inflater.inflate(R.layout.operation_dialog_item, null);
                                    ImageView actionIcon = (ImageView) uninstallView.findViewById(R.id.action_icon);
                                    TextView actionText = (TextView) uninstallView.findViewById(R.id.action_text);
                                    Context context = dialog.context;
                                    actionText.setText(context.getString(R.string.uninstall));
                                    actionIcon.setImageResource(R.drawable.ic_action_delete_black);
                                    if (!uninstallEnabled) {
                                        uninstallView.findViewById(R.id.action_layout).setAlpha(0.2f);
                                    }
                                    uninstallView.setOnClickListener(uninstallListener);
                                    dialog.itemContainer.addView(uninstallView);
                                    dialog.addItem(R.drawable.ic_action_backup, R.string.backup, new AppsConfirmClickListener
                                            (activity, dialog));
                                    dialog.setDismissListener(new AppsManagerDismissListener(activity));
                                    return;
                                }
                                // In select mode the action bar is shown, and the backup button is
                                // always visible because backup works on any number of apps.
                                if (activity.actionLayout != null && activity.actionLayout.getVisibility() == View.GONE) {
                                    activity.actionLayout.setVisibility(View.VISIBLE);
                                }
                                activity.backupLayout.setVisibility(View.VISIBLE);
                                // With several apps selected the bar shows the count and total
                                // size, and open and uninstall are hidden since both act on a
                                // single app.
                                if (list.size() > 1) {
                                    String detail = "" + activity.getString(R.string.bottom_sheet_list_title2, String.valueOf(list.size
                                            ()));
                                    detail += ", " + AppUtils.formatSize(activity.totalSize);
                                    activity.selectedCountText.setText(detail);
                                    activity.uninstallLayout.setVisibility(View.GONE);
                                    activity.openLayout.setVisibility(View.GONE);
                                    return;
                                }
                                // Exactly one app selected: open is shown, and uninstall only when
                                // its type is 1.
                                String detail = "" + activity.getString(R.string.bottom_sheet_list_title1);
                                detail += ", " + AppUtils.formatSize(activity.totalSize);
                                activity.selectedCountText.setText(detail);
                                activity.uninstallLayout.setVisibility(appBean.type == 1 ? View.VISIBLE : View
                                        .GONE);
                                activity.openLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            return;
                        }
                        // Empty selection closes the action bar and leaves select mode, so the
                        // next tap opens the single-app dialog again.
                        activity.actionLayout.setVisibility(View.GONE);
                        activity.allSelected = false;
                        activity.selectMode = false;
                        return;
                    // Prepares the bottom sheet for a new backup: progress view at 0, completion
                    // view hidden, and the slot 4 ad shown if a loaded native ad is available.
                    case MSG_BEAFORE_BACKUP:
                        if (activity.nativeAdHolder != null) {
                            activity.nativeAdHolder.recycle();
                        }
                        // Set here on the main thread so Back during the backup asks for
                        // confirmation instead of closing the sheet.
                        activity.backingUp = true;
                        activity.actionLayout.setVisibility(View.GONE);
                        activity.bottomSheet.a(activity.bottomSheetView, null);
                        BottomSheetLayout bottomSheetLayout = activity.bottomSheet;
                        AppsManagerBottomSheetListener backupSheetDismissListener = new AppsManagerBottomSheetListener(activity);
                        BottomSheetLayout.a(backupSheetDismissListener);
                        bottomSheetLayout.b.add(backupSheetDismissListener);
                        int i = R.string.backup_view;
                        activity.progressText.setText(activity.getResources().getString(R.string.backup_ready));
                        activity.progressLayout.setVisibility(View.VISIBLE);
                        activity.progressBar.setProgress(0);
                        activity.completeLayout.setVisibility(View.GONE);
                        TextView textView = activity.viewButton;
                        if (activity.backingUp) {
                            i = R.string.cancel;
                        }
                        textView.setText(i);
                        // A fresh ad item is fetched each time; if none is available or its ad has
                        // not loaded, the blank view fills the space instead.
                        activity.nativeAdHolder = AdManager.getInstance(activity).getAdItem(4);
                        if (activity.nativeAdHolder != null) {
                            NativeAd ad = (NativeAd) activity.nativeAdHolder.getAd();
                            String item = activity.nativeAdHolder.getPlacement();
                            if (ad == null || !ad.isAdLoaded()) {
                                activity.blankView.setVisibility(View.VISIBLE);
                                activity.backupAd.setVisibility(View.GONE);
                                return;
                            }
                            activity.backupAd.showAd(ad, 4, item);
                            activity.blankView.setVisibility(View.GONE);
                            activity.backupAd.setVisibility(View.VISIBLE);
                            return;
                        }
                        activity.blankView.setVisibility(View.VISIBLE);
                        activity.backupAd.setVisibility(View.GONE);
                        return;
                    // Progress text reads like "label 2/5(AppName)", using processedCount,
                    // totalCount and currentAppName.
                    case MSG_IN_BACKUPING:
                        activity.progressText.setText(activity.getResources().getString(R.string.backuping_app) + " " + activity
                                .processedCount + "/" + activity.totalCount + "(" + activity.currentAppName +
                                ")");
                        // Progress is measured in bytes, not app count: 30 MB processed of 120 MB
                        // gives 3000/120 = 25; a zero totalSize gives 0 to avoid dividing by zero.
                        activity.progressBar.setProgress(activity.totalSize != 0 ? (int) ((activity.processedSize * 100)
                                / activity.totalSize) : 0);
                        return;
                    // Ends a backup: the sheet again responds to touch and Back, the progress view
                    // is swapped for the result, and the size total and app name are reset.
                    case MSG_AFTER_BACKUP:
                        int viewButtonText = R.string.backup_view;
                        activity.bottomSheet.setIgnoreTouchEventAndBackKeyEvent(false);
                        activity.backingUp = false;
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.completeLayout.setVisibility(View.VISIBLE);
                        String description = activity.getResources().getString(R.string.backup_completed) + "(" + activity
                                .getResources().getString(R.string.success) + ":" + activity.successCount;
                        // The fail part appears only when some apps failed: totalCount 5 and
                        // successCount 3 give "...(success:3/fail:2)", while 5 of 5 gives
                        // "...(success:5)".
                        if (activity.totalCount - activity.successCount > 0) {
                            description += "/" + activity.getResources().getString(R.string.fail) + ":" + (activity.totalCount
                                    - activity.successCount);
                        }
                        description += ")";
                        activity.completeNumText.setText(description);
                        // Shows the directory from AppsHelper.getBackupDir so the user knows where
                        // the backups were written.
                        activity.backupPathText.setText(activity.getResources().getString(R.string.backup_locate, AppsHelper
                                .getBackupDir()));
                        textView = activity.viewButton;
                        if (activity.backingUp) {
                            viewButtonText = R.string.cancel;
                        }
                        textView.setText(viewButtonText);
                        activity.totalSize = 0;
                        activity.currentAppName = "";
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Loads the backed-up keys in the background, then re-queries the installed apps and reveals
     * the list once the keys are in place, so the backed-up marks are right on the first display.
     */
    final class AppsLoadTask extends BackgroundTask {

        @Override
        protected final Object doInBackground() {
            // Reads every backup row, newest first by _id; a null cursor just gives an empty key
            // list.
            Cursor cursor = getContentResolver().query(BackupAppsProvider.contentUri, null, "", null, "_id DESC");
            List items = new ArrayList();
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Key format matches the check in bindView: package "pkg" with version "1.0"
                    // becomes "pkg:1.0".
                    String key = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME")) + ":" +
                            cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
                    items.add(key);
                    cursor.moveToNext();
                }
                cursor.close();
            }
            return items;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // Runs on the main thread, so backedUpKeys is only replaced while no row is being
            // bound.
            List keys = (List) obj;
            backedUpKeys.clear();
            backedUpKeys.addAll(keys);
            // Rebuilds the sort clause from sortMode so a sort picked meanwhile is used by the new
            // query.
            buildSortOrder(sortMode);
            Cursor newCursor = queryInstalledApps();
            if (appAdapter == null) {
                appAdapter = new AppsCursorAdapter(AppsManagerActivity.this, newCursor);
            } else {
                appAdapter.changeCursor(newCursor);
            }
            // The first load after setBackupViewState hides the spinner and shows the list and
            // search box, which setBackupViewState hid.
            if (initProgressLayout.getVisibility() == View.VISIBLE) {
                initProgressLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                searchBoxLayout.setVisibility(View.VISIBLE);
            }
            appAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives code outside the class a way to call the private backupApp for the next index.
     */
    static void backupNext(AppsManagerActivity activity, List list, int index) {
        activity.backupApp(list, index);
    }

    /**
     * Always returns false after leaving select mode, so callers can return its value directly.
     */
    static boolean leaveSelectMode(AppsManagerActivity activity) {
        activity.selectMode = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isTablet;
        // The masked screen size 4 is XLARGE and 3 is LARGE; any other size locks the activity to
        // portrait.
        final boolean isXLarge = (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == 4;
        final boolean isLarge = (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == 3;
        if (isXLarge || isLarge) {
            isTablet = true;
        } else {
            isTablet = false;
        }
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_apps_manager);
        // Handler, selection manager and key set are created before any view listener is attached,
        // since those listeners reach them.
        this.uiHandler = new UiMessageHandler(this);
        this.selectionManager = new SelectionManager(this);
        this.backedUpKeys = new HashSet();
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.apps_manager));
        this.searchBoxHeight = getResources().getDimensionPixelSize(R.dimen.search_box_layout_height);
        this.listMargin = getResources().getDimensionPixelSize(R.dimen.margin_48);
        this.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_48);
        // Mode 5 sorts by last-modified time, newest first, within each app type.
        this.sortMode = 5;
        this.allSelected = false;
        this.backingUp = false;
        this.totalCount = 0;
        this.totalSize = 0;
        this.processedSize = 0;
        this.successCount = 0;
        this.processedCount = 0;
        this.currentAppName = "";
        this.listView = (ScrollDetectableListView) findViewById(R.id.installed_app_lv);
        this.emptyView = (TextView) findViewById(R.id.select_file_empty);
        this.searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
        this.searchEdit = (EditText) findViewById(R.id.app_search_edit);
        this.searchDeleteButton = (ImageView) findViewById(R.id.app_search_delete);
        this.actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        this.selectedCountText = (TextView) findViewById(R.id.file_count);
        this.openLayout = (LinearLayout) findViewById(R.id.action_open_layout);
        this.uninstallLayout = (LinearLayout) findViewById(R.id.action_uninstall_layout);
        this.backupLayout = (LinearLayout) findViewById(R.id.action_backup_layout);
        this.uninstallLayout.setOnClickListener(this);
        this.backupLayout.setOnClickListener(this);
        this.openLayout.setOnClickListener(this);
        this.bottomSheet = (BottomSheetLayout) findViewById(R.id.backup_bottom_sheet);
        this.bottomSheet.setPeekSheetTranslation((float) getResources().getDimensionPixelSize(R.dimen
                .backup_apps_bottomsheet_peek_height));
        // The sheet starts out ignoring touch and Back; MSG_AFTER_BACKUP turns that off when a
        // backup ends.
        this.bottomSheet.setIgnoreTouchEventAndBackKeyEvent(true);
        this.bottomSheetView = LayoutInflater.from(this).inflate(R.layout.apps_backup_bottom_sheet, null);
        this.progressLayout = (LinearLayout) this.bottomSheetView.findViewById(R.id.backup_progress_layout);
        this.completeLayout = (LinearLayout) this.bottomSheetView.findViewById(R.id.backup_complete_layout);
        this.progressText = (TextView) this.bottomSheetView.findViewById(R.id.progress_text);
        this.progressBar = (SmoothProgressBar) this.bottomSheetView.findViewById(R.id.backup_progressbar);
        this.completeNumText = (TextView) this.bottomSheetView.findViewById(R.id.complete_num);
        this.backupPathText = (TextView) this.bottomSheetView.findViewById(R.id.backup_path_text);
        this.blankView = this.bottomSheetView.findViewById(R.id.blank_view);
        this.backupAd = (AdBigImgStyle) this.bottomSheetView.findViewById(R.id.backup_ad);
        this.backupAd.findViewById(R.id.ad_action).setBackgroundResource(R.drawable.guide_start_btn_bg);
        this.viewButton = (TextView) this.bottomSheetView.findViewById(R.id.backup_view_btn);
        this.closeButton = (ImageView) this.bottomSheetView.findViewById(R.id.close_btn);
        this.initProgressLayout = (LinearLayout) findViewById(R.id.init_apk_progress_layout);
        this.initProgressLayout.setVisibility(View.VISIBLE);
        buildSortOrder(this.sortMode);
        // The adapter starts with a direct query; setBackupViewState(false) below then hides the
        // list until AppsLoadTask has loaded the backed-up keys and supplied a fresh cursor.
        Cursor cursor = queryInstalledApps();
        if (this.appAdapter == null) {
            this.appAdapter = new AppsCursorAdapter(this, cursor);
        }
        // The header holds the top ad; it is added before setAdapter and shown or hidden later by
        // showTopAd.
        this.headerView = LayoutInflater.from(this).inflate(R.layout.apps_manager_lv_headerview_layout, null, false);
        this.topListAd = (AdListTopStyle) this.headerView.findViewById(R.id.top_list_ad);
        this.topListAd.findViewById(R.id.ad_action).setBackgroundColor(ContextCompat.getColor(this,
                R.color.theme_color_accent));
        this.adDivider = this.headerView.findViewById(R.id.top_list_ad_divider);
        this.listView.addHeaderView(this.headerView);
        this.listView.setAdapter(this.appAdapter);
        // Row clicks are handled by listeners set on each row in bindView, not by the list.
        this.listView.setOnItemClickListener(null);
        this.listView.setOnItemLongClickListener(null);
        // Puts the screen into its loading state and starts AppsLoadTask, which makes the list
        // visible when done.
        setBackupViewState(false);
        this.searchEdit.addTextChangedListener(new AppsSearchTextWatcher(this));
        this.searchEdit.setOnKeyListener(new AppsManagerSearchKeyListener(this));
        this.searchDeleteButton.setOnClickListener(new AppsManagerSearchClearListener(this));
        this.listView.setOnTouchListener(new AppsManagerTouchHideKeyboardListener(this));
        this.viewButton.setOnClickListener(new AppsManagerHistoryClickListener(this));
        this.closeButton.setOnClickListener(new AppsManagerRetryClickListener(this));
        // Slot 4 feeds the backup sheet and slot 12 the list header; both listeners and slots are
        // released in onDestroy.
        this.adManager = AdManager.getInstance(this);
        this.adManager.addListener(4, this.backupAdListener);
        this.adManager.load(4);
        this.adManager.addListener(12, this.topAdListener);
        this.adManager.load(12);
        // Registers for the reload and change events handled below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        // Buttons do nothing with an empty selection; any handled click ends by clearing the
        // selection, which posts MSG_AFTER_CHECK and hides the bar.
        if (!this.selectionManager.getSelected().isEmpty()) {
            switch (view.getId()) {
                case R.id.action_uninstall_layout:
                    // Uninstall and open act only when exactly one app is selected; otherwise the
                    // click just clears the selection.
                    if (this.selectionManager.selectedApps.size() == 1) {
                        AppsHelper.uninstallApp(this,
                                ((AppBean) this.selectionManager.getSelected().get(0)).packageName);
                        EventTracker.trackEvent(this, "appsmanager", "uninstall");
                    }
                    clearSelection();
                    break;
                case R.id.action_backup_layout:
                    // startBackup copies what it needs from the selection before clearSelection
                    // empties it.
                    startBackup();
                    clearSelection();
                    break;
                case R.id.action_open_layout:
                    if (this.selectionManager.selectedApps.size() == 1) {
                        AppsHelper.openApp(this,
                                ((AppBean) this.selectionManager.getSelected().get(0)).packageName);
                        EventTracker.trackEvent(this, "appsmanager", "open");
                    }
                    clearSelection();
                    break;
                default:
                    break;
            }
            clearSelection();
        }
    }

    /**
     * Starts a backup of the current selection; does nothing when nothing is selected.
     */
    final void startBackup() {
        if (this.selectionManager.selectedApps.size() > 0) {
            List<AppBean> list = this.selectionManager.getSelected();
            String description = "(" + list.size() + ")";
            // The message is queued, so the handler runs after the counters below are reset and
            // totalSize is summed.
            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(UiMessageHandler.MSG_BEAFORE_BACKUP));
            this.totalCount = list.size();
            this.successCount = 0;
            this.totalSize = 0;
            this.processedSize = 0;
            // totalSize is rebuilt from the selected apps' sizes, for example 10 MB + 20 MB = 30
            // MB, and becomes the denominator of the progress bar.
            for (int i = 0; i < this.totalCount; i++) {
                this.totalSize += ((AppBean) list.get(i)).size;
            }
            // Starts with the first app; later indexes are started through backupNext.
            backupApp(list, 0);
            EventTracker.trackEvent(this, "appsmanager", "backup" + description);
        }
    }

    public final void clearSelection() {
        this.selectionManager.clear();
        notifyUpdate();
    }

    private void backupApp(List list, int index) {
        // An index past the end gives no app, so no task is started.
        AppBean appBean = index < list.size() ? (AppBean) list.get(index) : null;
        if (appBean != null) {
            this.currentBackupTask = new AppMoveTask(this, appBean.apkPath, appBean.appName, appBean.version,
                    new AppsMoveProgressCallback(this, index, list, appBean));
            this.currentBackupTask.execute(new Void[0]);
        }
        // Only the call whose index equals the list size posts MSG_AFTER_BACKUP; with two apps,
        // index 2 ends the backup.
        if (index == list.size()) {
            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(UiMessageHandler.MSG_AFTER_BACKUP));
        }
    }

    /**
     * Lists only apps not marked as uninstalled, in the current sortOrder.
     */
    private Cursor queryInstalledApps() {
        return queryApps("APP_IS_UNINSTALL = 0");
    }

    private Cursor queryApps(String selection) {
        Cursor cursor = null;
        // A failing query is logged and gives null; changeCursor then leaves the adapter with no
        // cursor.
        try {
            cursor = getContentResolver().query(AppsProvider.contentUri, null, selection, null, this.sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Type order always comes first, then the chosen key: mode 0 or 1 by localized name ascending
     * or descending, 2 or 3 by size value, 4 or 5 by last-modified value.
     */
    final String buildSortOrder(int sortMode) {
        this.sortOrder = "APP_TYPE ASC, ";
        switch (sortMode) {
            case 0:
                this.sortOrder += "APP_NAME  COLLATE LOCALIZED ASC ";
                break;
            case 1:
                this.sortOrder += "APP_NAME  COLLATE LOCALIZED DESC ";
                break;
            case 2:
                this.sortOrder += "APP_SIZE_VALUE ASC ";
                break;
            case 3:
                this.sortOrder += "APP_SIZE_VALUE DESC ";
                break;
            case 4:
                this.sortOrder += "APP_LAST_MODI_VALUE ASC ";
                break;
            case 5:
                this.sortOrder += "APP_LAST_MODI_VALUE DESC ";
                break;
            default:
                break;
        }
        return this.sortOrder;
    }

    /**
     * Re-queries with the current sort and no search keyword, replacing whatever search result was
     * shown.
     */
    public final void refreshList() {
        Cursor cursor = queryInstalledApps();
        if (this.appAdapter != null) {
            this.appAdapter.changeCursor(cursor);
            this.appAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the bottom sheet to its progress view, hides search and list behind the loading
     * spinner and clears the selection, then reloads either fully or just the backed-up keys.
     */
    public final void setBackupViewState(boolean reset) {
        int i = R.string.backup_view;
        this.progressLayout.setVisibility(View.VISIBLE);
        this.completeLayout.setVisibility(View.GONE);
        this.searchBoxLayout.setVisibility(View.GONE);
        TextView textView = this.viewButton;
        if (this.backingUp) {
            i = R.string.cancel;
        }
        textView.setText(i);
        this.backupAd.setVisibility(View.GONE);
        this.blankView.setVisibility(View.VISIBLE);
        this.selectionManager.clear();
        this.totalSize = 0;
        this.listView.setVisibility(View.GONE);
        this.initProgressLayout.setVisibility(View.VISIBLE);
        // A full reset first clears the adapter, since the app table is being rebuilt by
        // RefreshAppListTask on a new thread pool.
        if (reset) {
            this.appAdapter.changeCursor(null);
            // Rescan installed apps in the background, the callback reloads the list when done
            AppListManager appListManager = AppListManager.getInstance(this);
            AppsManagerStartTaskCallback callback = new AppsManagerStartTaskCallback(this);
            appListManager.listeners.add(callback);
            Executors.newCachedThreadPool().execute(new RefreshAppListTask(appListManager));
            return;
        }
        // Without reset only the backup keys are reloaded; AppsLoadTask then re-queries and shows
        // the list.
        this.loadTask = new AppsLoadTask();
        this.loadTask.execute(new Void[0]);
        this.appAdapter.notifyDataSetChanged();
    }

    /**
     * All four selection callbacks post MSG_AFTER_CHECK, so the handler reads the selection after
     * the change is complete.
     */
    @Override
    public final void onAdded() {
        notifyUpdate();
    }

    @Override
    public final void onRemoved() {
        notifyUpdate();
    }

    @Override
    public final void onAllAdded() {
        notifyUpdate();
    }

    @Override
    public final void onCleared() {
        notifyUpdate();
    }

    private void notifyUpdate() {
        this.uiHandler.sendMessage(this.uiHandler.obtainMessage(UiMessageHandler.MSG_AFTER_CHECK));
    }

    /**
     * Cancel keeps the backup running; OK goes to AppsManagerResetClickListener.
     */
    final void showCancelDialog() {
        this.confirmDialog = DialogHelper.showDialog(this, null, getString(R.string.cancel_backup_dialog_msg), R.string.cancel,
                new AppsManagerConfirmDismissClickListener(this), R.string.ok, new AppsManagerResetClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the sheet condition holds, Back asks for confirmation during a
        // backup, or closes the sheet and reloads when idle.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.bottomSheet.b()) {
                if (this.backingUp) {
                    showCancelDialog();
                } else {
                    this.bottomSheet.a(null);
                    setBackupViewState(false);
                }
                return true;
            } else if (this.selectMode) {
                clearSelection();
                this.totalSize = 0;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackEvent(this, "appsmanager", "-");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.apps_manager_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem selectAllItem = menu.findItem(R.id.menu_backup_select_all);
        // The title tracks allSelected so the item offers the opposite of the current state.
        if (selectAllItem != null) {
            selectAllItem.setTitle(this.allSelected ? R.string.unselect_all : R.string.select_all);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are handled only when the sheet check at the top is false; otherwise the
        // item is consumed without action.
        if (!this.bottomSheet.b()) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                finish();
            } else if (id == R.id.menu_backup_hitsory) {
                startActivity(new Intent(this, AppsBackupHistoryActivity.class));
            } else if (id == R.id.menu_backup_refresh) {
                if (this.bottomSheet.b()) {
                    this.bottomSheet.a(null);
                }
                // Refresh rebuilds the app table from scratch instead of only reloading backup
                // keys.
                setBackupViewState(true);
            } else if (id == R.id.menu_backup_select_all) {
                toggleSelectAll();
            } else if (id == R.id.menu_backup_sort) {
                // Sort choices come back through AppsManagerSortSelectedListener.
                AppsManagerView settingDialog = new AppsManagerView(this, new AppsManagerSortSelectedListener(this));
                settingDialog.dialog.setContentView(settingDialog.contentView);
                settingDialog.dialog.show();
                Window window = settingDialog.dialog.getWindow();
                // The sort dialog takes four fifths of settingDialog.width (e.g. 1080 gives 864),
                // wraps its content in height and is centered.
                int width = settingDialog.width * 4;
                window.setLayout(width / 5, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    /**
     * Toggles between selecting every row of the current cursor and clearing the selection; both
     * ways leave select mode on or off to match.
     */
    private void toggleSelectAll() {
        int i = 0;
        this.selectMode = true;
        this.allSelected = !this.allSelected;
        if (this.allSelected) {
            List appBeans = new ArrayList();
            Cursor cursor = this.appAdapter.getCursor();
            // Only rows in the adapter's cursor are selected, so after a search just the matching
            // apps are selected.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppBean appBean = new AppBean();
                    appBean.appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
                    appBean.version = cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
                    appBean.size = cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
                    appBean.apkPath = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
                    appBean.packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
                    appBean.type = cursor.getInt(cursor.getColumnIndexOrThrow("APP_TYPE"));
                    appBeans.add(appBean);
                } while (cursor.moveToNext());
            }
            this.selectionManager.selectAll(appBeans);
            // totalSize becomes the sum of the selected rows' sizes, for example 10 + 20 + 5 MB =
            // 35 MB.
            this.totalSize = 0;
            while (i < appBeans.size()) {
                this.totalSize += ((AppBean) appBeans.get(i)).size;
                i++;
            }
        } else {
            this.selectMode = false;
            this.selectionManager.clear();
            this.totalSize = 0;
        }
        this.appAdapter.notifyDataSetChanged();
    }

    /**
     * Outside select mode the more button is shown instead of the checkbox; in select mode the
     * checkbox image follows whether pkgName is selected.
     */
    final void updateItemCheckbox(View view, String pkgName) {
        Object tag = view.getTag();
        if (tag instanceof AppItemViewHolder) {
            AppItemViewHolder holder = (AppItemViewHolder) tag;
            if (this.selectMode) {
                holder.moreButton.setVisibility(View.GONE);
                holder.checkboxView.setVisibility(View.VISIBLE);
                if (holder.optionLayout != null && this.selectionManager != null && this.selectionManager.isSelected(pkgName)) {
                    holder.checkboxView.setImageResource(R.drawable.checkbox_selected);
                    return;
                } else {
                    holder.checkboxView.setImageResource(R.drawable.checkbox_normal);
                    return;
                }
            }
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.checkboxView.setVisibility(View.GONE);
        }
    }

    /**
     * In select mode a tap toggles the app and adjusts the selected size; outside it the tap
     * toggles a single app, and the MSG_AFTER_CHECK that follows opens the single-app dialog.
     */
    public final void onAppChecked(String appName, String appVersion, long appSize, String apkPath, String pkgName, int appFlag) {
        if (this.selectionManager != null) {
            AppBean appBean;
            if (this.selectMode) {
                appBean = createAppBean(appName, appVersion, appSize, apkPath, pkgName, appFlag);
                // A true result from toggle adds the app's size, a false one subtracts it, keeping
                // totalSize equal to the sum of the selection.
                if (this.selectionManager.toggle(appBean)) {
                    this.totalSize += appSize;
                } else {
                    this.totalSize -= appSize;
                }
                this.appAdapter.notifyDataSetChanged();
                return;
            }
            appBean = createAppBean(appName, appVersion, appSize, apkPath, pkgName, appFlag);
            this.selectMode = false;
            this.selectionManager.toggle(appBean);
        }
    }

    /**
     * Builds the bean passed to SelectionManager from the row values captured by the row
     * listeners.
     */
    static AppBean createAppBean(String appName, String appVersion, long appSize, String apkPath, String pkgName, int appType) {
        AppBean appBean = new AppBean();
        appBean.appName = appName;
        appBean.version = appVersion;
        appBean.size = appSize;
        appBean.apkPath = apkPath;
        appBean.packageName = pkgName;
        appBean.type = appType;
        return appBean;
    }

    @Override
    protected void onDestroy() {
        // Clears the selection, cancels the pending load, closes the list's cursor and releases
        // both ad slots taken in onCreate.
        super.onDestroy();
        if (this.selectionManager != null) {
            this.selectionManager.selectedApps.clear();
        }
        if (this.loadTask != null) {
            this.loadTask.cancel();
        }
        if (this.appAdapter != null) {
            this.appAdapter.changeCursor(null);
        }
        if (this.adManager != null) {
            this.adManager.removeListener(4, this.backupAdListener);
            this.adManager.release(4);
            this.adManager.removeListener(12, this.topAdListener);
            this.adManager.release(12);
        }
        // Matches the register call in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and reloads the backup keys and list.
     */
    public void onEventMainThread(AppsReloadEvent event) {
        setBackupViewState(false);
    }

    /**
     * Refresh is delayed by 300 ms through a runnable instead of querying at once.
     */
    public void onEvent(AppsChangedEvent event) {
        if (event != null) {
            new Handler().postDelayed(new AppsManagerDelayedRefreshRunnable(this), 300);
        }
    }

    public void onEvent(TextHolder event) {
        if (event != null) {
            new Handler().postDelayed(new AppsManagerDelayedRefreshRunnable(this), 300);
        }
    }

    static void searchApps(AppsManagerActivity activity, String keyword) {
        // An empty keyword keeps only the installed-apps filter.
        String selection = "APP_IS_UNINSTALL = 0";
        if (!TextUtils.isEmpty(keyword)) {
            // Quotes are doubled so the keyword stays inside the SQL string literal
            selection = "(APP_IS_UNINSTALL = 0) AND (APP_NAME LIKE '%" + keyword.replace("'", "''") + "%' )";
        }
        // Nothing is queried when the adapter does not exist yet.
        if (activity.appAdapter != null) {
            Cursor cursor = activity.queryApps(selection);
            // A result with rows replaces the adapter's cursor; an empty result is closed at once
            // and the empty view shown, leaving the previous cursor in the adapter.
            if (cursor != null && cursor.getCount() > 0) {
                activity.appAdapter.changeCursor(cursor);
                activity.appAdapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the header ad only when the item carries a native ad; otherwise the header, divider
     * and ad are all hidden so the list starts at its first app.
     */
    static void showTopAd(AppsManagerActivity activity, AdItem adItem) {
        if (adItem != null) {
            // The item is cast to FacebookAdItem to get its native ad.
            NativeAd nativeAd = ((FacebookAdItem) adItem).getNativeAd();
            if (nativeAd != null) {
                activity.headerView.setVisibility(View.VISIBLE);
                activity.adDivider.setVisibility(View.VISIBLE);
                activity.topListAd.setVisibility(View.VISIBLE);
                activity.topListAd.showAd(nativeAd, 12, adItem.getPlacement());
            } else {
                activity.headerView.setVisibility(View.GONE);
                activity.adDivider.setVisibility(View.GONE);
                activity.topListAd.setVisibility(View.GONE);
            }
        } else {
            activity.headerView.setVisibility(View.GONE);
            activity.adDivider.setVisibility(View.GONE);
            activity.topListAd.setVisibility(View.GONE);
        }
    }

    final class AppsCursorAdapter extends CursorAdapter {
        final AppsManagerActivity activity = AppsManagerActivity.this;

        public AppsCursorAdapter(Context context, Cursor cursor) {
            // The third argument turns on auto-requery for the cursor.
            super(context, cursor, true);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Views are built once per recycled row and their parts cached in an AppItemViewHolder
            // tag.
            View rootView = LayoutInflater.from(context).inflate(R.layout.apps_manager_list_item, parent, false);
            AppItemViewHolder holder = new AppItemViewHolder();
            holder.nameText = (TextView) rootView.findViewById(R.id.name);
            holder.sizeText = (TextView) rootView.findViewById(R.id.size);
            holder.versionText = (TextView) rootView.findViewById(R.id.version);
            holder.checkboxView = (ImageView) rootView.findViewById(R.id.checkbox);
            holder.moreButton = (ImageView) rootView.findViewById(R.id.more);
            holder.iconView = (ImageView) rootView.findViewById(R.id.icon);
            holder.backedLogo = (ImageView) rootView.findViewById(R.id.backed_logo);
            holder.optionLayout = (LinearLayout) rootView.findViewById(R.id.app_option_layout);
            holder.dividerView = rootView.findViewById(R.id.divider);
            rootView.setTag(holder);
            return rootView;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            AppItemViewHolder holder = (AppItemViewHolder) view.getTag();
            String appSize = cursor.getString(cursor.getColumnIndexOrThrow("APP_SIZE"));
            String apkPath = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
            String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
            String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
            String appVersion = cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
            // File name is the converted app name and version joined by "_" with ".apk" added.
            String apkFileName = AppsHelper.toSafeFileName(appName) + "_" + AppsHelper.toSafeFileName(appVersion)
                    + ".apk";
            long appSizeLong = cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
            int appType = cursor.getInt(cursor.getColumnIndexOrThrow("APP_TYPE"));
            holder.nameText.setText(appName);
            holder.sizeText.setText(appSize);
            holder.versionText.setText("V" + appVersion);
            // The icon tag records which package's icon is loaded, so a recycled row showing the
            // same package skips a new Picasso load.
            if (holder.iconView.getTag() == null || !holder.iconView.getTag().equals("pkg://" + packageName)) {
                Picasso.with(AppsManagerActivity.this).load("pkg://" + packageName).noFade().fit().into(holder.iconView, null);
                holder.iconView.setTag("pkg://" + packageName);
            }
            // A row is marked as backed up when a backup exists for the same package and the same
            // version.
            if (AppsManagerActivity.this.backedUpKeys.contains(packageName + ":" + appVersion)) {
                holder.backedLogo.setVisibility(View.VISIBLE);
            } else {
                holder.backedLogo.setVisibility(View.GONE);
            }
            AppsManagerActivity.this.updateItemCheckbox(view, packageName);
            // The divider is hidden for the first row only.
            int position = cursor.getPosition();
            if (position == 0) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            // New listeners carry this row's values, since a recycled view may have been bound to
            // another app before.
            view.setOnClickListener(new AppsManagerItemClickListener(this, position, appName, appVersion, apkFileName, appSizeLong,
                    apkPath, packageName, appType));
            view.setOnLongClickListener(new AppsManagerItemLongClickListener(this, appName, appVersion, apkFileName, appSizeLong, apkPath,
                    packageName, appType));
            // In select mode a tap on the option area goes to the tap listener with no ripple
            // background; otherwise the theme's selectable background is used and the tap selects
            // the app.
            if (AppsManagerActivity.this.selectMode) {
                holder.optionLayout.setBackgroundResource(0);
                holder.optionLayout.setOnClickListener(new AppsManagerItemTapListener(this, position, appName, appVersion,
                        apkFileName, appSizeLong, apkPath, packageName, appType));
                return;
            }
            // Resolves the theme's selectableItemBackground to a resource id for the ripple on the
            // option area.
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            holder.optionLayout.setBackgroundResource(typedValue.resourceId);
            holder.optionLayout.setOnClickListener(new AppsManagerItemSelectListener(this, appName, appVersion, apkFileName,
                    appSizeLong, apkPath, packageName, appType));
        }
    }
}
