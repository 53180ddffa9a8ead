// Stand-in for com.fw.basemodules.ptoes.MgBSS: the maker's sync service (service.BaseSyncService)
// under another name; plain.
package com.fw.basemodules.ptoes;

import android.content.Context;

import com.fw.basemodules.service.BaseSyncService;

public class MgBSS extends BaseSyncService {

    public static void start(Context context) {
        startSync(context);
    }
}
