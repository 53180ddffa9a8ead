// Stand-in for the maker's module entry point (com.fw.basemodules.BaseModule): one instance per
// process holding the application context and the server configuration. Its components (push,
// stats, update) are plain, so initComponents starts nothing.
package com.fw.basemodules;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BaseModule {
    private static BaseModule instance;

    public Context context;
    public ServerConfig config;

    private BaseModule(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BaseModule getInstance(Context context) {
        if (instance == null) {
            instance = new BaseModule(context);
        }
        return instance;
    }

    public Map<String, String> getTrackParams() {
        Map<String, String> params = new HashMap<>();
        if (config != null) {
            params.put("product_id", config.productId);
            params.put("token", config.token);
        }
        return params;
    }

    public void initComponents() {
    }
}
