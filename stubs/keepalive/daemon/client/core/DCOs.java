// Stand-in for the keep-alive daemon's configuration (keepalive.daemon.client.core.DCOs, a
// MarsDaemon-style DaemonConfigurations): the two processes to keep alive. Plain: DC starts no
// daemon, so nothing reads it.
package keepalive.daemon.client.core;

public class DCOs {
    public DCOs(DaemonConfiguration persistentConfig, DaemonConfiguration daemonConfig) {
    }

    public void setStatisticsDaemonEffect(boolean enabled) {
    }

    public static class DaemonConfiguration {
        public DaemonConfiguration(String processName, String serviceName, String receiverName) {
        }
    }
}
