// Stand-in for haibison android-lockpattern's IEncrypter, as this code calls it: a() gives the stored
// form of the pattern, b() the pattern (list of LockPatternView.Cell) it stands for.
package haibison.android.lockpattern.utils;

import java.util.List;

public interface IEncrypter {
    char[] a();

    List b();
}
