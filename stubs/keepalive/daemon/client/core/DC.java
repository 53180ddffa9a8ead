// Stand-in for the keep-alive daemon client (keepalive.daemon.client.core.DC, a MarsDaemon-style
// DaemonClient). Plain: it starts no daemon process.
package keepalive.daemon.client.core;

import android.content.Context;
import android.content.Intent;

public class DC {
    private static DC instance;

    protected DC() {
    }

    public static synchronized DC getInstance() {
        if (instance == null) {
            instance = new DC();
        }
        return instance;
    }

    public void init(DCOs configurations) {
    }

    public void onAttachBaseContext(Context base) {
    }

    public void statisticsDaemonEffect(Object component, Intent intent) {
    }
}
