// Stand-in for an unidentified list-header helper (obfuscated g.a.f, named f_2 in this source), called
// as a(list).a(header).b().a(), a with(list).header(view).build().start()-style builder. Plain: the
// list and header are left as they are.
package g.a;

import android.widget.LinearLayout;
import android.widget.ListView;

public class f_2 {

    public static f_2 a(ListView listView) {
        return new f_2();
    }

    public f_2 a(LinearLayout header) {
        return this;
    }

    public f_2 b() {
        return this;
    }

    public void a() {
    }
}
