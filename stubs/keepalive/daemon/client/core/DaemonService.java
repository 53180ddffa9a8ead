// Stand-in for the keep-alive daemon's service base (obfuscated p270a.p271a.p272a.p273a.d, named d_2
// in this source). Plain: a service that does nothing.
package p270a.p271a.p272a.p273a;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class d_2 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
