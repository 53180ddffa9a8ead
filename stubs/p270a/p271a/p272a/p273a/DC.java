// Stand-in for the keep-alive daemon client under its obfuscated package (p270a.p271a.p272a.p273a.DC):
// the same client as keepalive.daemon.client.core.DC. Plain.
package p270a.p271a.p272a.p273a;

public class DC extends keepalive.daemon.client.core.DC {
}
