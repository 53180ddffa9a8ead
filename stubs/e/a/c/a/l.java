// Stand-in for the maker's HTTP response type (obfuscated e.a.c.a.l, returned by
// com.fw.basemodules.http.HttpRequest.execute): b() is the HTTP status code.
package e.a.c.a;

public class l {
    private final int status;

    public l(int status) {
        this.status = status;
    }

    public int b() {
        return status;
    }
}
