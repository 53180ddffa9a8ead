// Stand-in for the keep-alive daemon's service base (the base of PersistentProcessService's inner
// service; its own name is not known). Plain: a service that does nothing.
package keepalive.daemon.client.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
