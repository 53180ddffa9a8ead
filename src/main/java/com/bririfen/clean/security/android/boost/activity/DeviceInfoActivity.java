/*
 * Shows device details as a list of cards, one per group of key/value pairs. LoadInfoTask builds
 * the groups off the main thread in this order: basic, storage, CPU (only when CPU info is found),
 * GPU and battery. Each group is published as progress, so cards appear one at a time. A hidden
 * GLSurfaceView calls onSurfaceCreated on the GL thread, which reads the GPU vendor and renderer
 * and posts updateGpuInfo to the main thread. updateGpuInfo also runs when the task finishes, so
 * the GPU placeholders are filled whichever of the two finishes last. InfoAdapter uses each card's
 * position as its view type, so every card gets a holder with exactly one row per item.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.bean.CacheGroup;
import com.bririfen.clean.security.android.boost.dialog.DeviceInfo;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.fw.basemodules.util.BaseAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements the GL renderer only so the hidden surface calls onSurfaceCreated, where GPU strings
 * can be read.
 */
public class DeviceInfoActivity extends BaseActivity implements GLSurfaceView.Renderer {
	private RecyclerView infoList;
	private Toolbar toolbar;
	/**
	 * Holds CacheGroup objects indexed by adapter position; onProgressUpdate appends to it one
	 * group at a time, then onPostExecute swaps in the task's full list.
	 */
	private List infoItems;
	/**
	 * Maps a group's summary to its icon drawable; onBindViewHolder unboxes the lookup, so every
	 * displayed group's summary must be a key here.
	 */
	private HashMap iconResources;
	private LoadInfoTask loadTask;
	/**
	 * Written on the GL thread in onSurfaceCreated and read on the main thread; it stays null
	 * until the surface is created.
	 */
	private String gpuVendor;
	private String gpuRenderer;
	InfoAdapter adapter;

	public DeviceInfoActivity() {
		this.infoItems = new ArrayList();
		this.iconResources = new HashMap();
	}
	
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_device_info);
		this.infoList = (RecyclerView)this.findViewById(R.id.recycler_view);
		// Stays hidden until onProgressUpdate delivers the first group.
		this.infoList.setVisibility(View.GONE);
		// Keys match the summary strings that doInBackground assigns to each group.
		this.iconResources.put("BASIC", R.drawable.device_basic_info);
		this.iconResources.put("STORAGE", R.drawable.device_storage);
		this.iconResources.put("CPU", R.drawable.device_cpu);
		this.iconResources.put("GPU", R.drawable.device_gpu);
		this.iconResources.put("BATTERY", R.drawable.device_battery);
		this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
		this.setSupportActionBar(this.toolbar);
		this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
		this.toolbar.setNavigationOnClickListener(new DeviceInfoCloseClickListener(this));
		this.setTitle(this.getString(R.string.device_info));
		// Hidden GL surface, used only to read the GPU vendor and renderer
		final GLSurfaceView glSurfaceView = new GLSurfaceView(this);
		glSurfaceView.setRenderer(this);
		((ViewGroup)this.findViewById(R.id.temp_surface)).addView(glSurfaceView);
		this.adapter = new InfoAdapter();
		this.infoList.setLayoutManager(new LinearLayoutManager(this));
		this.infoList.setAdapter(this.adapter);
		(this.loadTask = new LoadInfoTask()).execute(new Void[0]);
		EventTracker.trackEvent(this, "deviceinfo", "-");
	}
	
	@Override
	public void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
		// Runs on the GL thread, so it only stores the strings and leaves the list work to the
		// main thread.
		this.gpuVendor = gl10.glGetString(GL10.GL_VENDOR);
		this.gpuRenderer = gl10.glGetString(GL10.GL_RENDERER);
		// The list is filled on the main thread, so it is read and updated there too.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DeviceInfoActivity.this.updateGpuInfo();
			}
		});
	}
	
	/**
	 * Left empty because nothing is drawn; the surface exists only for onSurfaceCreated.
	 */
	@Override
	public void onSurfaceChanged(final GL10 gl10, final int n, final int n2) {
	}
	
	@Override
	public void onDrawFrame(final GL10 gl10) {
	}
	
	/**
	 * Copies the GPU vendor and renderer into the "GPU" group's first two items, which the load
	 * task creates as "??" placeholders. It runs on the main thread, posted from the GL callback
	 * and called from onPostExecute, so whichever finishes last fills the values in. If the list
	 * is still empty or has no "GPU" group, nothing changes.
	 */
	private void updateGpuInfo() {
		if (this.infoItems != null && !this.infoItems.isEmpty()) {
			for (final Object item : this.infoItems) {
				final CacheGroup cacheGroup = (CacheGroup)item;
				if (cacheGroup.summary.equals("GPU")) {
					((CacheGroup.KeyValue)cacheGroup.items.get(0)).value = this.gpuVendor;
					((CacheGroup.KeyValue)cacheGroup.items.get(1)).value = this.gpuRenderer;
					if (this.adapter != null) {
						// View.postDelayed queues the refresh on the main thread a second later.
						this.infoList.postDelayed(new DeviceInfoRefreshRunnable(this), 1000L);
						break;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Inflates one meta row per group item when it is created, so onBindViewHolder only sets text.
	 */
	private final class MetaRowHolder extends RecyclerView.ViewHolder
	{
		List metaViews;
		LinearLayout itemRoot;
		TextView titleView;
		ImageView iconView;
		
		public MetaRowHolder(final View view, final int n) {
			super(view);
			this.metaViews = new ArrayList();
			this.itemRoot = (LinearLayout)view.findViewById(R.id.item_root);
			this.titleView = (TextView)this.itemRoot.findViewById(R.id.title);
			this.iconView = (ImageView)this.itemRoot.findViewById(R.id.icon);
			// For example, the basic group has six items and gets six meta rows; the GPU group has
			// three.
			for (int i = 0; i < n; ++i) {
				final RelativeLayout relativeLayout = (RelativeLayout)DeviceInfoActivity.this.getLayoutInflater().inflate(R.layout.device_info_list_item_meta, null);
				this.metaViews.add(relativeLayout);
				this.itemRoot.addView(relativeLayout);
			}
		}
	}
	
	final class InfoAdapter extends RecyclerView.Adapter
	{
		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder v, final int n) {
			final MetaRowHolder metaRowHolder = (MetaRowHolder)v;
			final CacheGroup cacheGroup = (CacheGroup)DeviceInfoActivity.this.infoItems.get(n);
			metaRowHolder.titleView.setText(cacheGroup.title);
			final int intValue = (Integer)DeviceInfoActivity.this.iconResources.get(cacheGroup.summary);
			// Non-positive resource ids are skipped and the icon is left as inflated.
			if (intValue > 0) {
				metaRowHolder.iconView.setImageResource(intValue);
			}
			// Row count and item count match because the holder for this position was built from
			// this same group's item count.
			for (int i = 0; i < metaRowHolder.metaViews.size(); ++i) {
				final View view = (View)metaRowHolder.metaViews.get(i);
				final CacheGroup.KeyValue keyValue = (CacheGroup.KeyValue)cacheGroup.items.get(i);
				final TextView textView = (TextView)view.findViewById(R.id.name);
				final TextView textView2 = (TextView)view.findViewById(R.id.value);
				textView.setText(keyValue.key);
				textView2.setText(keyValue.value);
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
			// Here n is the view type, which equals the position because of getItemViewType, so it
			// indexes infoItems directly.
			return new MetaRowHolder(DeviceInfoActivity.this.getLayoutInflater().inflate(R.layout.device_info_list_item, null), ((CacheGroup)DeviceInfoActivity.this.infoItems.get(n)).items.size());
		}
		
		@Override
		public final int getItemViewType(final int n) {
			// A distinct type per position stops a holder built for one group's row count from
			// being reused for a group with a different count.
			return n;
		}
		
		@Override
		public final int getItemCount() {
			return DeviceInfoActivity.this.infoItems.size();
		}
	}
	
	private final class LoadInfoTask extends BaseAsyncTask
	{
		@Override
		protected final void onPostExecute(final Object o) {
			final List list = (List)o;
			// On a null or empty result, the list built up by onProgressUpdate is kept.
			if (list != null && list.size() > 0) {
				// The returned list holds the same group objects in the same order as those
				// already published. The adapter is not notified here; the refresh comes through
				// updateGpuInfo.
				DeviceInfoActivity.this.infoItems = list;
				DeviceInfoActivity.this.updateGpuInfo();
			}
		}
		
		@Override
		protected final void onProgressUpdate(final Object[] array) {
			// Each publishProgress call in doInBackground passes exactly one group, so only
			// element 0 is read.
			final CacheGroup[] array2 = (CacheGroup[])array;
			if (array2 != null && array2.length > 0) {
				DeviceInfoActivity.this.infoItems.add(array2[0]);
				if (DeviceInfoActivity.this.infoList.getVisibility() != View.VISIBLE) {
					DeviceInfoActivity.this.infoList.setVisibility(View.VISIBLE);
				}
				DeviceInfoActivity.this.adapter.notifyDataSetChanged();
			}
		}
		
		@Override
		protected final Object doInBackground() {
			final List list = new ArrayList();
			final Context context = DeviceInfoActivity.this;
			final Resources resources = context.getResources();
			final CacheGroup cacheGroup = new CacheGroup();
			cacheGroup.summary = "BASIC";
			cacheGroup.title = resources.getString(R.string.basic_info);
			final CacheGroup.KeyValue keyValue = new CacheGroup.KeyValue();
			keyValue.key = resources.getString(R.string.brand);
			keyValue.value = Build.BRAND;
			cacheGroup.items.add(keyValue);
			final CacheGroup.KeyValue keyValue2 = new CacheGroup.KeyValue();
			keyValue2.key = resources.getString(R.string.model);
			keyValue2.value = Build.MODEL;
			cacheGroup.items.add(keyValue2);
			final CacheGroup.KeyValue keyValue3 = new CacheGroup.KeyValue();
			keyValue3.key = resources.getString(R.string.android);
			keyValue3.value = Build.VERSION.RELEASE;
			cacheGroup.items.add(keyValue3);
			final CacheGroup.KeyValue keyValue4 = new CacheGroup.KeyValue();
			keyValue4.key = resources.getString(R.string.resolution);
			keyValue4.value = DeviceInfo.getScreenResolution(context);
			cacheGroup.items.add(keyValue4);
			final CacheGroup.KeyValue keyValue5 = new CacheGroup.KeyValue();
			keyValue5.key = resources.getString(R.string.camera);
			final int[] cameraMegapixels = DeviceInfo.getCameraMegapixels();
			// Joins the two values from getCameraMegapixels; for example 13 and 5 give "13 Mega
			// Pixels/5 Mega Pixels".
			keyValue5.value = cameraMegapixels[0] + " Mega Pixels/" + cameraMegapixels[1] + " Mega Pixels";
			cacheGroup.items.add(keyValue5);
			final CacheGroup.KeyValue keyValue6 = new CacheGroup.KeyValue();
			keyValue6.key = "IMEI";
			// "phone" is the value of Context.TELEPHONY_SERVICE.
			keyValue6.value = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
			cacheGroup.items.add(keyValue6);
			list.add(cacheGroup);
			this.publishProgress(new CacheGroup[] { cacheGroup });
			final CacheGroup storageInfo = DeviceInfo.getStorageInfo(DeviceInfoActivity.this);
			list.add(storageInfo);
			this.publishProgress(new CacheGroup[] { storageInfo });
			final Context cpuContext = DeviceInfoActivity.this;
			final Map cpuInfo = DeviceInfo.getCpuInfo(cpuContext);
			final CacheGroup cacheGroup2;
			// With a null or empty map the CPU card is skipped, and the list then has four groups.
			if (cpuInfo != null && !cpuInfo.isEmpty()) {
				final Resources resources2 = cpuContext.getResources();
				cacheGroup2 = new CacheGroup();
				cacheGroup2.summary = "CPU";
				cacheGroup2.title = "CPU";
				final CacheGroup.KeyValue keyValue7 = new CacheGroup.KeyValue();
				keyValue7.key = "CPU " + resources2.getString(R.string.model);
				keyValue7.value = (String)cpuInfo.get("Hardware");
				cacheGroup2.items.add(keyValue7);
				final CacheGroup.KeyValue keyValue8 = new CacheGroup.KeyValue();
				keyValue8.key = resources2.getString(R.string.cores);
				// the last processor index plus one is the core count
				keyValue8.value = String.valueOf(Integer.valueOf((String)cpuInfo.get("processor")).intValue() + 1);
				cacheGroup2.items.add(keyValue8);
				final CacheGroup.KeyValue keyValue14 = new CacheGroup.KeyValue();
				keyValue14.key = resources2.getString(R.string.clock_range);
				// Joins the raw strings from the map, so 300000 and 1800000 give "300000 -
				// 1800000".
				keyValue14.value = (String)cpuInfo.get("min_freq") + " - " + (String)cpuInfo.get("max_freq");
				cacheGroup2.items.add(keyValue14);
			}
			else {
				cacheGroup2 = null;
			}
			if (cacheGroup2 != null) {
				list.add(cacheGroup2);
				this.publishProgress(new CacheGroup[] { cacheGroup2 });
			}
			final Resources resources3 = DeviceInfoActivity.this.getResources();
			final CacheGroup cacheGroup3 = new CacheGroup();
			cacheGroup3.summary = "GPU";
			cacheGroup3.title = "GPU";
			final CacheGroup.KeyValue keyValue9 = new CacheGroup.KeyValue();
			keyValue9.key = "OEM";
			// A placeholder that updateGpuInfo overwrites once the GL surface reports the vendor.
			keyValue9.value = "??";
			cacheGroup3.items.add(keyValue9);
			final CacheGroup.KeyValue keyValue10 = new CacheGroup.KeyValue();
			keyValue10.key = resources3.getString(R.string.version);
			keyValue10.value = "??";
			cacheGroup3.items.add(keyValue10);
			final CacheGroup.KeyValue keyValue11 = new CacheGroup.KeyValue();
			keyValue11.key = resources3.getString(R.string.clock_speed);
			final String s = DeviceInfo.readFileContents("/sys/class/kgsl/kgsl-3d0/gpuclk");
			// Non-empty text must be a plain integer for Long.valueOf. It is integer-divided by
			// 1,000,000: for example "450000000" gives "450MHZ".
			keyValue11.value = (TextUtils.isEmpty(s) ? "N/A MHZ" : new StringBuilder().append(Long.valueOf(s).longValue() / 1000000L).append("MHZ").toString());
			cacheGroup3.items.add(keyValue11);
			list.add(cacheGroup3);
			this.publishProgress(new CacheGroup[] { cacheGroup3 });
			final Context batteryContext = DeviceInfoActivity.this;
			final Resources resources4 = batteryContext.getResources();
			final CacheGroup cacheGroup4 = new CacheGroup();
			cacheGroup4.summary = "BATTERY";
			cacheGroup4.title = resources4.getString(R.string.battery);
			final CacheGroup.KeyValue keyValue12 = new CacheGroup.KeyValue();
			keyValue12.key = resources4.getString(R.string.battery_level);
			final StringBuilder sb = new StringBuilder();
			// Registering a null receiver for this sticky broadcast just returns the last battery
			// intent.
			final Intent batteryStatus = batteryContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			final int level = batteryStatus.getIntExtra("level", -1);
			final int scale = batteryStatus.getIntExtra("scale", -1);
			float percent;
			// If either extra is missing, 50 is shown instead.
			if (level == -1 || scale == -1) {
				percent = 50.0f;
			}
			else {
				// For example, level 45 with scale 100 gives 45.0 and shows "45%".
				percent = level / (float)scale * 100.0f;
			}
			keyValue12.value = sb.append((int)percent).append("%").toString();
			cacheGroup4.items.add(keyValue12);
			final CacheGroup.KeyValue keyValue13 = new CacheGroup.KeyValue();
			keyValue13.key = resources4.getString(R.string.temperature);
			// The extra is in tenths of a degree Celsius: 312 gives 31.2. A missing extra defaults
			// to 0, which shows "0°C / 32°F".
			final float celsius = batteryContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra("temperature", 0) / 10.0f;
			// For 31.2, the Fahrenheit value is 1.8 × 31.2 + 32 = 88.16, so the text is "31°C /
			// 88°F".
			keyValue13.value = String.valueOf(Float.valueOf(celsius).intValue() + "°C / " + Float.valueOf(1.8f * celsius + 32.0f).intValue() + "°F");
			cacheGroup4.items.add(keyValue13);
			list.add(cacheGroup4);
			this.publishProgress(new CacheGroup[] { cacheGroup4 });
			return list;
		}
	}
}
