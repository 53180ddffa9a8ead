// Stand-in for the keep-alive daemon's configuration (keepalive.daemon.client.core.DCOs, a
// MarsDaemon-style DaemonConfigurations): the two processes to keep alive.
package keepalive.daemon.client.core;

public class DCOs {
    public final DaemonConfiguration persistentConfig;
    public final DaemonConfiguration daemonConfig;
    public boolean statisticsDaemonEffect;

    public DCOs(DaemonConfiguration persistentConfig, DaemonConfiguration daemonConfig) {
        this.persistentConfig = persistentConfig;
        this.daemonConfig = daemonConfig;
    }

    public void setStatisticsDaemonEffect(boolean enabled) {
        statisticsDaemonEffect = enabled;
    }

    public static class DaemonConfiguration {
        public final String processName;
        public final String serviceName;
        public final String receiverName;

        public DaemonConfiguration(String processName, String serviceName, String receiverName) {
            this.processName = processName;
            this.serviceName = serviceName;
            this.receiverName = receiverName;
        }
    }
}
