/*
 * Shows a device information screen as a list of cards, one per group (basic, storage, CPU, GPU,
 * battery), each holding name-value rows. A background task builds the groups in order and
 * publishes each one as soon as it is ready. The progress callback appends the group to the
 * activity's list on the UI thread and refreshes the adapter. A GL surface added to a placeholder
 * container triggers the renderer callback, which records the GL vendor and renderer strings and
 * writes them into the GPU card. Because the card list and the GL strings can arrive in either
 * order, both the task's completion and the surface callback call applyGpuInfo.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.DeviceInfo;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.bean.CacheGroup;
import com.fw.basemodules.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity acts as its own GL renderer so that the surface creation callback can query the
 * driver strings; the resize and draw callbacks do nothing.
 */
public class SheepDI extends BaseActivity implements GLSurfaceView.Renderer {

    /**
     * Read directly by the adapter; filled one group at a time by progress updates, then replaced
     * by the task's returned list, which holds the same groups in the same order.
     */
    private List<CacheGroup> items = new ArrayList<CacheGroup>();
    private InfoAdapter adapter;
    private LoadInfoTask loadTask;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    /**
     * Set on the GL thread in onSurfaceCreated and null until then; read on the UI thread in
     * applyGpuInfo.
     */
    private String gpuVendor, gpuRenderer;
    /**
     * Maps a group's summary key to its card icon; filled in onCreate before the task starts.
     */
    private HashMap<String, Integer> iconsByKey = new HashMap<String, Integer>();

    private final class InfoAdapter extends RecyclerView.Adapter
    {

        /**
         * The view type equals the adapter position (see getItemViewType), so the second argument
         * here is really a position, and each card gets a holder sized to its own row count.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup vg, int position) {
            View layout = getLayoutInflater().inflate(R.layout.device_info_list_item, null);
            final CacheGroup infoItem = items.get(position);
            int rowCount = infoItem.items.size();
            return new ItemHolder(layout, rowCount);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder vhh, int position) {
            ItemHolder vh = (ItemHolder)vhh;
            final CacheGroup infoItem = items.get(position);
            vh.titleView.setText(infoItem.title);
            // A card whose summary maps to a positive icon id gets that drawable; otherwise the
            // layout's own image stays.
            int iconResId = iconsByKey.get(infoItem.summary);
            if (iconResId > 0)
                vh.iconView.setImageResource(iconResId);

            // Relies on the holder having been built for this same position, so rowViews and
            // infoItem.items have equal length; GPU rows changed later are rebound here by
            // notifyDataSetChanged.
            for (int i = 0; i < vh.rowViews.size(); i++) {
                RelativeLayout row = vh.rowViews.get(i);
                CacheGroup.KeyValue infoRow = infoItem.items.get(i);
                TextView nameView = (TextView)row.findViewById(R.id.name);
                TextView valueView = (TextView)row.findViewById(R.id.value);
                nameView.setText(infoRow.key);
                valueView.setText(infoRow.value);
            }
        }

        @Override
        public final int getItemViewType(
                int position) {
            // Returning the position gives every card its own view type, so a holder is never
            // reused for a card with a different row count.
            return position;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

    }

    private final class ItemHolder extends RecyclerView.ViewHolder
    {
        LinearLayout rootLayout;
        TextView titleView;
        ImageView iconView;
        List<RelativeLayout> rowViews = new ArrayList<RelativeLayout>();

        /**
         * Inflates one name-value row per entry and appends it under the title, so the holder's
         * row count is fixed for its lifetime.
         */
        public ItemHolder(View itemView, int rowCount) {
            super(itemView);
            rootLayout = (LinearLayout)itemView.findViewById(R.id.item_root);
            titleView = (TextView)rootLayout.findViewById(R.id.title);
            iconView = (ImageView)rootLayout.findViewById(R.id.icon);

            for (int i = 0; i < rowCount; i++) {
                RelativeLayout row = (RelativeLayout)getLayoutInflater().inflate(R.layout.device_info_list_item_meta, null);
                rowViews.add(row);
                rootLayout.addView(row);
            }
        }

    }

    private final class LoadInfoTask extends BaseAsyncTask{

        /**
         * Runs off the UI thread and builds the groups in display order: basic, storage, CPU (only
         * when CPU data is available), GPU, battery. Each group is published right after it is
         * built so the cards appear one by one, and the full list is also returned for
         * onPostExecute.
         */
        @Override
        protected final Object doInBackground(Object[] params) {
            // This local list shadows the activity's field; the UI list is only touched on the UI
            // thread through progress updates and onPostExecute.
            List<CacheGroup> items = new ArrayList<CacheGroup>();
            Context context = SheepDI.this;
            Resources resources = context.getResources();

            CacheGroup basicInfoItem = new CacheGroup();
            basicInfoItem.summary = "BASIC";
            basicInfoItem.title = resources.getString(R.string.basic_info);
            CacheGroup.KeyValue brandRow = new CacheGroup.KeyValue();
            brandRow.key = resources.getString(R.string.brand);
            brandRow.value = Build.BRAND;
            basicInfoItem.items.add(brandRow);
            CacheGroup.KeyValue modelRow = new CacheGroup.KeyValue();
            modelRow.key = resources.getString(R.string.model);
            modelRow.value = Build.MODEL;
            basicInfoItem.items.add(modelRow);
            CacheGroup.KeyValue androidRow = new CacheGroup.KeyValue();
            androidRow.key = resources.getString(R.string.android);
            androidRow.value = Build.VERSION.RELEASE;
            basicInfoItem.items.add(androidRow);
            CacheGroup.KeyValue resolutionRow = new CacheGroup.KeyValue();
            resolutionRow.key = resources.getString(R.string.resolution);
            resolutionRow.value = DeviceInfo.getScreenResolution(context);
            basicInfoItem.items.add(resolutionRow);
            CacheGroup.KeyValue cameraRow = new CacheGroup.KeyValue();
            cameraRow.key = resources.getString(R.string.camera);
            int[] megaPixels = DeviceInfo.getCameraMegapixels();
            // Joins the two values from DeviceInfo, e.g. {12, 8} gives "12 Mega Pixels/8 Mega
            // Pixels".
            cameraRow.value = megaPixels[0] + " Mega Pixels/" + megaPixels[1] + " Mega Pixels";
            basicInfoItem.items.add(cameraRow);
            items.add(basicInfoItem);
            publishProgress(new CacheGroup[]{basicInfoItem});

            CacheGroup storageInfoItem = DeviceInfo.getStorageInfo(SheepDI.this);
            items.add(storageInfoItem);
            publishProgress(new CacheGroup[]{storageInfoItem});

            Map cpuInfo = DeviceInfo.getCpuInfo(context);
            CacheGroup cpuInfoItem;
            // A null or empty map skips the CPU card entirely, so every later card moves up one
            // position.
            if (cpuInfo != null && !cpuInfo.isEmpty()) {
                cpuInfoItem = new CacheGroup();
                cpuInfoItem.summary = "CPU";
                cpuInfoItem.title = "CPU";
                CacheGroup.KeyValue cpuModelRow = new CacheGroup.KeyValue();
                cpuModelRow.key = "CPU " + resources.getString(R.string.model);
                cpuModelRow.value = (String) cpuInfo.get("Hardware");
                cpuInfoItem.items.add(cpuModelRow);
                CacheGroup.KeyValue coresRow = new CacheGroup.KeyValue();
                coresRow.key = resources.getString(R.string.cores);
                // "processor" holds the index of the last core
                coresRow.value = String.valueOf(Integer.parseInt((String) cpuInfo.get("processor")) + 1);
                cpuInfoItem.items.add(coresRow);
                CacheGroup.KeyValue clockRangeRow = new CacheGroup.KeyValue();
                clockRangeRow.key = resources.getString(R.string.clock_range);
                // Both frequencies are joined as the raw strings from the map, with no unit
                // conversion.
                clockRangeRow.value = (String) cpuInfo.get("min_freq") + " - " + (String) cpuInfo.get("max_freq");
                cpuInfoItem.items.add(clockRangeRow);
            } else {
                cpuInfoItem = null;
            }
            if (cpuInfoItem != null) {
                items.add(cpuInfoItem);
                publishProgress(new CacheGroup[]{cpuInfoItem});
            }

            // vendor and version are filled in once the GL surface reports them
            CacheGroup gpuInfoItem = new CacheGroup();
            gpuInfoItem.summary = "GPU";
            gpuInfoItem.title = "GPU";
            CacheGroup.KeyValue oemRow = new CacheGroup.KeyValue();
            oemRow.key = "OEM";
            // Placeholders until applyGpuInfo overwrites row 0 with the GL vendor and row 1 with
            // the GL renderer string; that method's indexes depend on this row order.
            oemRow.value = "??";
            gpuInfoItem.items.add(oemRow);
            CacheGroup.KeyValue versionRow = new CacheGroup.KeyValue();
            versionRow.key = resources.getString(R.string.version);
            versionRow.value = "??";
            gpuInfoItem.items.add(versionRow);
            CacheGroup.KeyValue clockSpeedRow = new CacheGroup.KeyValue();
            clockSpeedRow.key = resources.getString(R.string.clock_speed);
            String gpuClock = DeviceInfo.readFileContents("/sys/class/kgsl/kgsl-3d0/gpuclk");
            // The file value is divided by one million using integer division, e.g. 450000000
            // becomes "450MHZ"; a missing or empty file yields "N/A MHZ".
            clockSpeedRow.value = TextUtils.isEmpty(gpuClock) ? "N/A MHZ" : Long.parseLong(gpuClock) / 1000000L + "MHZ";
            gpuInfoItem.items.add(clockSpeedRow);
            items.add(gpuInfoItem);
            publishProgress(new CacheGroup[]{gpuInfoItem});

            CacheGroup batteryInfoItem = new CacheGroup();
            batteryInfoItem.summary = "BATTERY";
            batteryInfoItem.title = resources.getString(R.string.battery);
            CacheGroup.KeyValue levelRow = new CacheGroup.KeyValue();
            levelRow.key = resources.getString(R.string.battery_level);
            StringBuilder builder = new StringBuilder();
            // Registering a null receiver for the sticky battery broadcast just returns the last
            // battery intent without subscribing to later ones.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            int level = batteryIntent.getIntExtra("level", -1);
            int scale = batteryIntent.getIntExtra("scale", -1);
            // The percentage is level/scale times 100, truncated, e.g. level 45 of scale 100 gives
            // "45%"; if either extra is missing the value falls back to 50%.
            levelRow.value = builder.append((int) (level != -1 && scale != -1
                    ? (float) level / scale * 100.0F : 50.0F)).append("%").toString();
            batteryInfoItem.items.add(levelRow);
            CacheGroup.KeyValue temperatureRow = new CacheGroup.KeyValue();
            temperatureRow.key = resources.getString(R.string.temperature);
            // The temperature extra is in tenths of a degree Celsius, so 312 becomes 31.2, shown
            // as "31°C / 88°F" after each part is truncated; a missing extra gives "0°C / 32°F".
            float celsius = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"))
                    .getIntExtra("temperature", 0) / 10.0F;
            temperatureRow.value = (int) celsius + "\u00b0C / "
                    + (int) (1.8F * celsius + 32.0F) + "\u00b0F";
            batteryInfoItem.items.add(temperatureRow);
            items.add(batteryInfoItem);
            publishProgress(new CacheGroup[]{batteryInfoItem});

            return items;
        }

        @Override
        protected final void onPostExecute(Object res) {
            List<CacheGroup> items = (List<CacheGroup>)res;
            if(items != null && items.size() > 0) {
                // The returned list holds the same group objects that the progress updates added,
                // so the visible cards stay the same; the GPU strings are then filled in if the
                // surface has already reported them.
                SheepDI.this.items = items;
                applyGpuInfo();
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] progress) {
            CacheGroup[] values = (CacheGroup[])progress;
            if(values != null && values.length > 0) {
                CacheGroup itemValue = values[0];
                // Appends to the activity's list, which the adapter reads, then reveals the list
                // view that onCreate hid.
                items.add(itemValue);
                if(recyclerView.getVisibility() != View.VISIBLE)
                    recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        // Stays hidden until the first card arrives in onProgressUpdate.
        recyclerView.setVisibility(View.GONE);
        iconsByKey.put("BASIC", R.drawable.device_basic_info);
        iconsByKey.put("STORAGE", R.drawable.device_storage);
        iconsByKey.put("CPU", R.drawable.device_cpu);
        iconsByKey.put("GPU", R.drawable.device_gpu);
        iconsByKey.put("BATTERY", R.drawable.device_battery);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        // initialize the Toolbar
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(
                    View v) {
                finish();
            }
        });
        setTitle(getString(R.string.device_info));
        // The surface exists only to obtain a GL context; with this activity as its renderer,
        // onSurfaceCreated fires once the surface is attached to the window.
        GLSurfaceView view = new GLSurfaceView(this);
        view.setRenderer(this);
        ViewGroup tempSurfaceHolder = (ViewGroup)findViewById(R.id.temp_surface);
        tempSurfaceHolder.addView(view);
        // The adapter must exist before the task starts, because onProgressUpdate notifies it.
        adapter = new InfoAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadTask = new LoadInfoTask();
        loadTask.execute(new Void[0]);
        EventTracker.trackEvent(this, "deviceinfo", "-");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.gpuVendor = gl.glGetString(GL10.GL_VENDOR);
        this.gpuRenderer = gl.glGetString(GL10.GL_RENDERER);
        // This runs on the GL thread; the cards are read and changed on the UI thread only.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyGpuInfo();
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    private void applyGpuInfo() {
        // Does nothing when no card exists yet; if the GPU card hasn't been built, the loop finds
        // no match and the strings are applied later from onPostExecute.
        if (items == null || items.isEmpty())
            return;
        for (CacheGroup infoItem : items) {
            if (infoItem.summary.equals("GPU")) {
              // Indexes 0 and 1 are the OEM and version rows created in doInBackground; if the
              // surface hasn't reported yet, they become null until the next call.
              infoItem.items.get(0).value = gpuVendor;
              infoItem.items.get(1).value = gpuRenderer;
              if(adapter != null)
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000);
              // Only the first GPU card is updated.
              return;
            }
        }
    }

}
