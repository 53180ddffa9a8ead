// Stand-in for haibison android-lockpattern's IEncrypter (obfuscated haibison.android.lockpattern.a.d,
// named d_2 in this source), as this code calls it: a() gives the stored form of the pattern, b() the
// pattern (list of LockPatternView.Cell) it stands for.
package haibison.android.lockpattern.a;

import java.util.List;

public interface d_2 {
    char[] a();

    List b();
}
