// Stand-in for the analytics SDK's session/event type (obfuscated f.a.a.s). Plain: events are made
// and recorded but go nowhere.
package f.a.a;

public class s {

    public static s a(String category, String action, String label, int type, boolean once) {
        return new s();
    }

    public void a(s event) {
    }
}
