/*
 * Lists installed apps from AppsProvider in one of three modes and lets the user flag them in a
 * per-target column: IS_CLEAN_WHITE for the ignore list (PAGE_TARGET 1) or APP_IS_LOCKED for the
 * app locker (PAGE_TARGET 2). onCreate picks the column, strings, icons and starting mode from the
 * intent. LoadAppsTask then queries the provider off the main thread, caches recommended packages
 * and lock states, and rebinds the list with a mode-specific header. Later mode changes go through
 * setMode, which reruns the load; leaving mode 0 on the locker writes the checked packages as one
 * batch. Taps in modes 1 and 2 update provider rows directly through toggleLock.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.appsmanager.LockService;
import com.bririfen.clean.security.android.boost.event.FlagHolder;
import com.bririfen.clean.security.android.boost.event.ItemHolder;
import com.bririfen.clean.security.android.boost.event.AppLockDelayChangedEvent;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.fw.basemodules.task.BaseAsyncTask;
import com.squareup.picasso.Picasso;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import de.greenrobot.event.EventBus;

public class AppsStatusManagerActivity extends BaseActivity {
	/**
	 * Row view references, created once per row in newView and stored as the view's tag so
	 * bindView can reuse a recycled row without calling findViewById again.
	 */
	static final class ViewHolder {
		CheckBox checkBox;
		TextView titleView;
		ImageView iconView;
		LinearLayout optionLayout;
		ImageView lockButton;
		View divider;
	}

	/**
	 * Reloads the list for the current mode: onLoadStarted hides the list and shows progress,
	 * loadInBackground queries and fills the caches, and onLoadFinished swaps in the cursor and
	 * header.
	 */
	final class LoadAppsTask extends BaseAsyncTask {

		@Override
		protected final void onLoadFinished(Object result) {
			
			Cursor cursor = (Cursor) result;
			// isEmptyResult comes from loadInBackground for this same run. retryCount is reset
			// only by setMode, so within one mode at most five delayed reloads happen in total;
			// after that the empty cursor is shown as is.
			if(isEmptyResult){//为空时，重试5次
				if(cursor == null || cursor.getCount() == 0){
					retryCount++;
					if(mode == 0 || mode == 1){
						if(retryCount <= 5){
							// The empty cursor is closed here because it never reaches the
							// adapter; the progress view stays visible until a later run finishes.
							if (cursor != null) {
								cursor.close();
							}
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									new LoadAppsTask().executeTask(new Void[0]);
								}
							}, 1000);
							return;
						}
					}
				}
			}
			
			// Refreshes the counter and the lock button for mode 0 from the recommended packages
			// just added to selectedPackages; onCheckChanged repeats the same steps when the user
			// toggles a row.
			if (mode == 0) {
				if (lockAppNumText != null && mode == 0) {
					int size = selectedPackages.size();

					lockAppNumText.setText(getString(R.string.lock_app_num, String.valueOf(size)));

					if (size > 0) {
						lockButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
						lockButtonLayout.setOnClickListener(new AppsStatusLockClickListener(AppsStatusManagerActivity.this));
					} else {
						lockButton.setBackgroundColor(getResources().getColor(R.color.guide_start_btn_color_disabled));
						lockButtonLayout.setOnClickListener(null);
					}
				}
			}
			// The header differs by mode. Mode 0 shows how many apps are recommended. Mode 1 shows
			// an action row that switches to mode 2. Mode 2 has no header.
			switch (mode) {
			case 0:
				int size = selectedPackages.size();
				headerView = LayoutInflater.from(AppsStatusManagerActivity.this).inflate(R.layout.apps_status_manager_lv_header, null, false);
				headerView.setOnClickListener(null);
				TextView textView = (TextView) headerView.findViewById(R.id.recommend_app_lock);
				textView.setText(getString(R.string.apps_locker_recommend_title, String.valueOf(size)));
				break;
			case 1: {
				headerView = LayoutInflater.from(AppsStatusManagerActivity.this).inflate(R.layout.apps_status_manager_lv_header_2, null, false);
				headerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setMode(2);
					}
				});
				TextView btnTV = (TextView) headerView.findViewById(R.id.btn_tv);
				btnTV.setText(actionTitleRes);
				break;
			}
			default:
				headerView = null;
				break;
			}
			if (headerView != null) {
				listView.addHeaderView(headerView);

			}

			// changeCursor closes the adapter's previous cursor, so earlier loads or filter
			// results are released here.
			if (adapter == null) {
				adapter = new AppsAdapter(AppsStatusManagerActivity.this, cursor);
			} else {
				adapter.changeCursor(cursor);
			}

			// The adapter was detached in onLoadStarted, so the new header is added before the
			// adapter is set again.
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// Only mode 0 shows the bottom lock button; the search box appears only in modes 1 and
			// 2.
			lockButtonLayout.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
			searchBoxLayout.setVisibility(mode != 0 ? View.VISIBLE : View.GONE);
			progressLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
			updateMenuItems();
		}

		@Override
		protected final Object loadInBackground() {
			// An empty search string adds no name filter, so the full list for the current mode is
			// loaded.
			Cursor cursor = queryApps("");
			if(cursor != null && cursor.getCount() != 0){
				isEmptyResult = false;
			}else{
				isEmptyResult = true;
			}
			// Walks the whole cursor to fill the caches. The cursor is left positioned after the
			// last row, and the adapter moves it to each position itself when binding.
			if (cursor != null) {
				// init selectedPackages and lockStates
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));

					int boo_recommendLock = cursor.getInt(cursor.getColumnIndexOrThrow("APP_IS_RECOMMENDED_LOCK"));
					// Recommended apps start out checked in mode 0. In modes 1 and 2 this list is
					// filled too but is read only by setMode when leaving mode 0.
					if (boo_recommendLock == 1) {
						selectedPackages.add(packageName);
					}

					// The flag is read from lockColumn, so the same cache serves the ignore-list
					// and the locker targets; a value of 1 maps to TRUE and anything else to
					// FALSE.
					int state = cursor.getInt(cursor.getColumnIndexOrThrow(lockColumn));

					lockStates.put(packageName, Integer.valueOf(state) == 1 ? Boolean.TRUE : Boolean.FALSE);
					cursor.moveToNext();
				}
			}

			return cursor;
		}

		@Override
		protected final void onLoadStarted() {
			updateTitle();
			lockButtonLayout.setVisibility(View.GONE);
			searchBoxLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);

			// Removes the old header so onLoadFinished can add the one for the new mode without
			// stacking headers.
			if (headerView != null) {
				listView.removeHeaderView(headerView);
				headerView = null;
			}
			// Clearing the text fires the search TextWatcher, which runs filterApps with an empty
			// string against the current adapter before it is detached.
			searchEdit.setText("");

			listView.setAdapter(null);
		}
	}

	/**
	 * Binds provider rows to list items. The row behaviour depends on the activity's mode field at
	 * bind time.
	 */
	public final class AppsAdapter extends CursorAdapter {
		public AppsAdapter(Context context, Cursor cursor) {
			super(context, cursor);
		}

		@Override
		public final void bindView(View view, Context context, Cursor cursor) {
			final ViewHolder holder = (ViewHolder) view.getTag();

			final String title = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
			final String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));

			holder.titleView.setText(title);

			// The icon tag remembers which package a recycled ImageView already shows, so Picasso
			// is asked to load only when the package changes. For example, rebinding the same row
			// for "com.a" skips the load.
			if (holder.iconView.getTag() == null || !holder.iconView.getTag().equals("pkg://" + packageName)) {
				Picasso.with(AppsStatusManagerActivity.this)
						.load("pkg://" + packageName)
						.noFade()
						.fit()
						.into(holder.iconView, null);

				holder.iconView.setTag("pkg://" + packageName);
			}

			int pos = cursor.getPosition();

			switch (mode) {
			case 0:
				holder.lockButton.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);

				holder.checkBox.setChecked(selectedPackages.contains(packageName));
				// The checkbox has already flipped itself when this listener runs, so its new
				// state is passed on as is.
				holder.checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onCheckChanged(packageName, holder.checkBox.isChecked());
					}
				});

				// A tap elsewhere on the row sets the box to the opposite of the package's current
				// membership in selectedPackages, then records that state the same way a direct
				// checkbox tap would.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.checkBox.setChecked(!selectedPackages.contains(packageName));
						onCheckChanged(packageName, holder.checkBox.isChecked());
					}
				});
				break;
			case 1:
			case 2:
				holder.lockButton.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);

				updateLockIcon(holder.lockButton, packageName);

				// After toggleLock updates lockStates, the icon is redrawn from that cache instead
				// of requerying the provider.
				holder.optionLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!toggleLock(packageName, title)){return;}
						
						updateLockIcon(holder.lockButton, packageName);
					}
				});
				break;
			}

			// The first row (position 0) has no divider above it; every other row shows one.
			holder.divider.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);

		}

		@Override
		public final View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.apps_status_manager_list_item, parent, false);

			// binding view references to holder
			ViewHolder holder = new ViewHolder();

			holder.titleView = (TextView) view.findViewById(R.id.app_name);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			holder.lockButton = (ImageView) view.findViewById(R.id.lock_button);
			holder.iconView = (ImageView) view.findViewById(R.id.app_icon);
			holder.optionLayout = (LinearLayout) view.findViewById(R.id.app_option_layout);
			holder.divider = (View) view.findViewById(R.id.divider);

			view.setTag(holder);

			return view;
		}

		/**
		 * Shows the locked icon only when lockStates holds TRUE for the package; a missing entry
		 * counts as unlocked. Mode 0 leaves the icon untouched because the button is hidden there.
		 */
		final void updateLockIcon(ImageView lockButton, String packageName) {
			switch (mode) {
			case 1:
			case 2:
				lockButton.setImageResource(lockStates.containsKey(packageName) && ((Boolean) lockStates.get(packageName)).booleanValue() ? lockedIconRes : unlockedIconRes);
				break;
			}
		}
	}

	/**
	 * Uses the title resources chosen per target in onCreate; a mode outside 0 to 2 leaves the
	 * title unchanged.
	 */
	private void updateTitle() {
		switch (mode) {
		case 0:
			setTitle(titleResMode0);
			break;
		case 1:
			setTitle(titleResMode1);
			break;
		case 2:
			setTitle(titleResMode2);
			break;
		}
	}

	/**
	 * Both items are hidden first and then re-shown per mode. It runs from onCreateOptionsMenu and
	 * after each load because either can happen first, and the null checks cover a menu that does
	 * not exist yet.
	 */
	private void updateMenuItems() {
		if (settingMenuItem != null) {
			settingMenuItem.setVisible(false);
		}
		if (addMenuItem != null) {
			addMenuItem.setVisible(false);
		}

		switch (mode) {
		case 0:
			break;
		case 1: {
			if (addMenuItem != null) {
				addMenuItem.setVisible(true);
			}
			if (showSettingItem && settingMenuItem != null) {
				settingMenuItem.setVisible(true);
			}
			break;
		}
		case 2:
			if (showSettingItem && settingMenuItem != null) {
				settingMenuItem.setVisible(true);
			}
			break;
		}
	}

	// 0: pick recommended apps, 1: list of added apps, 2: apps that can be added
	int mode;

	ListView listView;
	View lockButtonLayout;
	View lockButton;
	TextView lockAppNumText;
	private View progressLayout;

	private View headerView;
	private int margin;

	/**
	 * Provider column that holds the per-app flag for this screen. It is used in the filter, the
	 * load, toggleLock and the cache.
	 */
	private String lockColumn;
	private MenuItem settingMenuItem;
	private MenuItem addMenuItem;

	private boolean showSettingItem;
	private boolean notifyOnPause;

	private boolean filterAppType;
	private boolean finishOnPause;

	List<String> selectedPackages = new ArrayList<>();
	/**
	 * Package name to Boolean flag, filled by loadInBackground and updated by toggleLock after a
	 * successful provider update.
	 */
	private HashMap lockStates = new HashMap();

	EditText searchEdit;
	ImageView searchDeleteButton;
	private RelativeLayout searchBoxLayout;
	TextView emptyText;
	private Toolbar toolbar;

	private int titleResMode0;
	private int titleResMode1;
	private int titleResMode2;
	private int actionTitleRes;

	private int lockedIconRes;
	private int unlockedIconRes;

	private int lockedMessageRes;
	private int unlockedMessageRes;

	/**
	 * Set when a provider update succeeds; onResume clears it and onPause reads it to decide
	 * whether to post AppLockDelayChangedEvent.
	 */
	private boolean hasChanged;
	// 1: ignore list, 2: apps locker
	private int pageTarget;

	private boolean isEmptyResult;	//数据为空
	private int retryCount = 0;
	
	AppsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registration lets EventBus deliver ItemHolder and FlagHolder to the onEventMainThread
		// methods; onDestroy unregisters.
		EventBus.getDefault().register(this);
		pageTarget = 0;
		Intent intent = getIntent();
		if (null != intent) {
			Bundle extras = intent.getExtras();
			if(null != extras){
				pageTarget = extras.getInt("PAGE_TARGET");
			}
			// When opened from the locker notification, the notification is cancelled and the
			// click is reported before the page is set up.
			if (intent.getStringExtra("target") != null
					&& intent.getStringExtra("target").equalsIgnoreCase("apps_locker")) {
				String noticeType = intent.getStringExtra("from_notification");
				if (noticeType != null) {
					NotificationHelper.cancelNotification(this, 115, false);
					EventReporter.reportNotificationClick(this, "app_locker_notice", noticeType);
					EventTracker.trackEvent(this, "notification", "click_notice");
				}
			}
		}

		// PAGE_TARGET 0 means the extra was missing or zero.
		if(pageTarget == 0){
			Log.e("AppsStatusManager", "Page target not defined");
			finish();
		}else if(pageTarget == 1){
			mode = 1;
			showSettingItem = false;
			notifyOnPause = false;
			filterAppType = true;
			finishOnPause = false;
			isEmptyResult = false;
			lockColumn = "IS_CLEAN_WHITE";

			titleResMode0 = R.string.ignore_list;
			titleResMode1 = R.string.ignore_list;
			titleResMode2 = R.string.add_to_ignore_list;
			actionTitleRes = R.string.add_to_ignore_list;

			lockedMessageRes = R.string.ignore_list_added;
			unlockedMessageRes = R.string.ignore_list_removed;

			lockedIconRes = R.drawable.ic_close_gray;
			unlockedIconRes = R.drawable.ic_add_gray;
		}else if (pageTarget == 2) {
			// The locker opens straight into the locked-apps list only after the first setup has
			// been saved by setMode and usage access is granted; otherwise it starts in the
			// recommended-apps picker.
			boolean initApps = getSharedPreferences("aos", Context.MODE_PRIVATE).getBoolean("apps_locker_initialized", false);
			if (initApps && UsageAccessUtils.hasUsageAccess(AppsStatusManagerActivity.this)) {
				mode = 1;
			} else {
				mode = 0;
			}
			showSettingItem = true;
			notifyOnPause = true;
			filterAppType = false;
			finishOnPause = true;
			isEmptyResult = false;
			lockColumn = "APP_IS_LOCKED";

			titleResMode0 = R.string.apps_locker;
			titleResMode1 = R.string.apps_locker;
			titleResMode2 = R.string.apps_locker;
			actionTitleRes = R.string.add;

			lockedMessageRes = R.string.app_locked;
			unlockedMessageRes = R.string.app_unlocked;

			lockedIconRes = R.drawable.ic_app_lock;
			unlockedIconRes = R.drawable.ic_app_unlock;
			// show the usage access guide when requested
			if(intent != null && intent.getBooleanExtra("isShowAuthorityPage", false)){
				startActivityForResult(new Intent(this, AppLockUsageAccessGuideActivity.class), 104);
			}
		}

		setContentView(R.layout.activity_apps_status_manager);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		
		updateTitle();

		margin = (int) getResources().getDimensionPixelSize(R.dimen.margin_48);

		listView = (ListView) findViewById(R.id.file_manager_lv);

		lockButtonLayout = (View) findViewById(R.id.lock_btn_layout);
		lockButton = (View) findViewById(R.id.lock_btn);
		lockAppNumText = (TextView) findViewById(R.id.lock_app_num);
		
		progressLayout = (View) findViewById(R.id.init_apk_progress_layout);
		emptyText = (TextView) findViewById(R.id.select_file_empty);

		searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
		searchEdit = (EditText) findViewById(R.id.app_search_edit);
		searchDeleteButton = (ImageView) findViewById(R.id.app_search_delete);

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if (TextUtils.isEmpty(text)) {
					searchDeleteButton.setVisibility(View.INVISIBLE);
				} else {
					searchDeleteButton.setVisibility(View.VISIBLE);
				}
				filterApps(text);
			}
		});

		// Enter is consumed so it does not act on the single-line search field; other keys pass
		// through.
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		searchDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view == searchDeleteButton) {
					searchEdit.setText("");
				}
			}
		});
		
		// Any touch on the list hides the keyboard and moves focus to the search box layout. It
		// returns false so scrolling and clicks still reach the list.
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				
				if(searchBoxLayout != null && searchBoxLayout.getVisibility() == View.VISIBLE){
					searchBoxLayout.requestFocus();
				}
					
				
				return false;
			}
		});
		
		new LoadAppsTask().executeTask(new Void[0]);
	}

	/**
	 * Requery on every text change. The cursor is swapped only when it has rows; an empty result
	 * is closed and the empty text is shown, while the adapter keeps its previous cursor behind
	 * the hidden list.
	 */
	void filterApps(String search) {
		if (adapter != null) {
			Cursor cursor = queryApps(search);
			if (cursor != null && cursor.getCount() > 0) {
				adapter.changeCursor(cursor);
				adapter.notifyDataSetChanged();
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				if (cursor != null) {
					cursor.close();
				}
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the WHERE clause. For example, in mode 1 with lockColumn APP_IS_LOCKED and search
	 * "ab" it yields "(APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != '<own package>') AND
	 * (APP_IS_LOCKED = 1) AND (APP_NAME LIKE '%ab%' )". This app is always excluded, and mode 0
	 * adds no flag filter.
	 */
	private String getFilterCondition(int mode, String search) {
		String condition = "(APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != '" + getPackageName() + "')";
		switch (mode) {
		case 0:
			break;
		case 1:
			condition += " AND (" + lockColumn + " = 1)";
			break;
		case 2:
			condition += " AND (" + lockColumn + " = 0)";
			break;
		}

		// Only the ignore-list target sets filterAppType, which limits rows to APP_TYPE 1.
		if (filterAppType) {
			condition += " AND (APP_TYPE= 1)";
		}

		if (!TextUtils.isEmpty(search)) {
			// quotes in the search text are doubled so they stay inside the SQL literal
			String filter = " AND (APP_NAME LIKE '%" + search.replace("'", "''") + "%' )";
			condition += filter;
		}

		return condition;
	}

	/**
	 * Mode 0 puts recommended apps first; other modes sort by name with the LOCALIZED collation.
	 */
	private String getSortOrder(int mode) {
		String sortOrder = "APP_NAME COLLATE LOCALIZED ASC";
		switch (mode) {
		case 0:
			sortOrder = "APP_IS_RECOMMENDED_LOCK DESC, APP_NAME ASC";
			break;
		}
		return sortOrder;
	}

	/**
	 * Flips the flag for one package: the cached state is read (missing means false), the opposite
	 * value is written to lockColumn, and the cache and toast follow only when the provider
	 * reports at least one updated row. Analytics are sent only when turning the flag on.
	 */
	final boolean toggleLock(String packageName, String appName) {
		switch (mode) {
		case 1:
		case 2:
			Boolean boo_lock = Boolean.valueOf(false);
			if (lockStates.containsKey(packageName)) {
				boo_lock = (Boolean) lockStates.get(packageName);
			}

			ContentValues values = new ContentValues();
			if (boo_lock.booleanValue()) {
				values.put(lockColumn, Integer.valueOf(0));
			} else {
				values.put(lockColumn, Integer.valueOf(1));

				if (pageTarget == 2) {
					// Analytics failures are caught so they cannot stop the update.
					try {
						AnalyticsTracker.getInstance(AppsStatusManagerActivity.this).trackEvent("applock", new StringBuilder().append(appName).append("_").append(packageName).toString(), null);
					} catch (Exception e) {
					}
				} else if (pageTarget == 1) {
					try {
						AnalyticsTracker.getInstance(AppsStatusManagerActivity.this).trackEvent("ignorelist", new StringBuilder().append(appName).append("_").append(packageName).toString(), null);
					} catch (Exception e) {
					}
					
					EventTracker.trackEvent(AppsStatusManagerActivity.this, "ignorelist", "add");
				}
			}
			String selection = "PACKAGE_NAME='" + packageName + "'";
			if (getContentResolver().update(AppsProvider.contentUri, values, selection, null) > 0) {
				hasChanged = true;
				lockStates.put(packageName, Boolean.valueOf(boo_lock.booleanValue() ? false : true));

				// The toast reflects the new state: previously flagged apps get the
				// "removed/unlocked" message, others the "added/locked" one, each formatted with
				// the app name.
				int messageRes = boo_lock.booleanValue() ? unlockedMessageRes : lockedMessageRes;
				Toast.makeText(this, getString(messageRes, appName), Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.apps_status_manager_menu, menu);
		settingMenuItem = menu.findItem(R.id.setting);
		addMenuItem = menu.findItem(R.id.action_add);
		updateMenuItems();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Up in mode 2 returns to the added-apps list instead of leaving the screen.
		if (itemId == android.R.id.home) {
			if (mode == 2) {
				setMode(1);
				return true;
			} else {
				finish();
			}
		} else if (itemId == R.id.setting) {
			startActivity(new Intent(this, AppLockSettingsActivity.class));
		} else if (itemId == R.id.action_add) {
			setMode(mode + 1);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hasChanged = false;
		// Logs a screen view per target on every resume, and starts change tracking for this
		// visit.
		if (pageTarget == 2) {
			EventTracker.trackEvent(this, "appslocker", "-");
		} else {
			EventTracker.trackEvent(this, "ignorelist", "-");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// LockService is started on every pause. Listeners are told about changes only on the
		// locker target.
		LockService.start(this);
		if (notifyOnPause && hasChanged) {
			EventBus.getDefault().post(new AppLockDelayChangedEvent());
		}
		// The locker closes itself when left, unless it is still in the first-run picker (mode 0).
		if (finishOnPause && mode != 0) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == 104){
			if(!UsageAccessUtils.hasUsageAccess(this)){
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in mode 2 returns to mode 1; in the other modes the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && mode == 2) {
			setMode(1);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// Passing null makes CursorAdapter close the cursor it still holds.
			adapter.changeCursor(null);
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Central mode switch. Leaving mode 0 for mode 1 on the locker target first locks every
	 * selected package in one provider batch. It then marks setup as done so onCreate starts in
	 * mode 1 next time, provided usage access is also granted.
	 */
	final void setMode(int setMode) {
		if (pageTarget == 2 && mode == 0 && setMode == 1) {
			int size = selectedPackages.size();
			if (size > 0) {
				ArrayList operations = new ArrayList();
				for (String packageName : this.selectedPackages) {
					operations.add(ContentProviderOperation
							.newUpdate(AppsProvider.contentUri).withValue("APP_IS_LOCKED", Integer.valueOf(1))
							.withSelection("PACKAGE_NAME='" + packageName + "'", null).withYieldAllowed(true)
							.build());
				}

				ContentProviderResult[] ret = null;
				// A failed batch leaves ret null, so no change event is posted, but setup is still
				// marked done and the mode still changes.
				try {
					ret = getContentResolver().applyBatch(AppsProvider.authority, operations);
				} catch (RemoteException re) {
				} catch (OperationApplicationException re) {
				}

				if (ret != null && ret.length > 0) {
					EventBus.getDefault().post(new AppLockDelayChangedEvent());
				}
			}
			getSharedPreferences("aos", Context.MODE_PRIVATE).edit().putBoolean("apps_locker_initialized", true).commit();
		}

		mode = setMode;
		// Each new mode gets its own five empty-result retries.
		retryCount = 0;
		
		new LoadAppsTask().executeTask(new Void[0]);
	}

	/**
	 * Any exception from the provider is printed and turned into a null cursor, which callers
	 * treat like an empty result.
	 */
	private Cursor queryApps(String search) {
		Cursor cursor = null;
		try {
			String condition = getFilterCondition(mode, search);
			String sortOrder = getSortOrder(mode);
			cursor = getContentResolver().query(AppsProvider.contentUri, null, condition, null, sortOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Only acts while the recommended picker is shown. Without usage access the guide is opened
	 * and the mode stays 0; with it, the selections are saved through setMode(1).
	 */
	public void onEventMainThread(ItemHolder holder) {
		if ( mode == 0 && holder != null) {
			if(!UsageAccessUtils.hasUsageAccess(this)){
				this.startActivity(new Intent(this, AppLockUsageAccessGuideActivity.class));
			}else{
				setMode(1);
			}
		}
	}

	/**
	 * In mode 0, an enabled flag proceeds to mode 1 the same way; a disabled one closes the
	 * screen.
	 */
	public void onEventMainThread(FlagHolder holder) {
		if ( mode == 0 && holder != null) {
			if (holder.enabled) {
				setMode(1);
			}else{
				finish();
			}
		}
	}

	/**
	 * The contains check keeps each package at most once when checked; unchecking removes one
	 * occurrence. The lock button gets a click listener only while at least one package is
	 * selected, so with zero the button has no action.
	 */
	private void onCheckChanged(String packageName, boolean checked) {
		if (checked) {
			if (!selectedPackages.contains(packageName))
				selectedPackages.add(packageName);
		} else {
			selectedPackages.remove(packageName);
		}
		if (lockAppNumText != null && mode == 0) {
			int size = selectedPackages.size();

			lockAppNumText.setText(getString(R.string.lock_app_num, String.valueOf(size)));

			if (size > 0) {
				lockButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
				lockButtonLayout.setOnClickListener(new AppsStatusLockClickListener(this));
			} else {
				lockButton.setBackgroundColor(getResources().getColor(R.color.guide_start_btn_color_disabled));
				lockButtonLayout.setOnClickListener(null);
			}
		}
	}
}
