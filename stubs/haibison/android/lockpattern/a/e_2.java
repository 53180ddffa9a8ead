// Stand-in for haibison android-lockpattern's InvalidEncrypterException (obfuscated
// haibison.android.lockpattern.a.e, named e_2 in this source).
package haibison.android.lockpattern.a;

public class e_2 extends RuntimeException {
}
