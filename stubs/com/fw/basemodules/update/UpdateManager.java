// Stand-in for com.fw.basemodules.update.UpdateManager, the maker's update check. Plain: the
// server is never asked, so there is no update info.
package com.fw.basemodules.update;

import android.content.Context;

import com.fw.basemodules.entity.UpdateInfo;

public class UpdateManager {
    private static UpdateManager instance;

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public UpdateInfo getUpdateInfo() {
        return null;
    }
}
