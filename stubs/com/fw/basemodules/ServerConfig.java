// Stand-in for the maker's server configuration (com.fw.basemodules.ServerConfig): a plain builder
// that keeps the token, the product id and the strategy listeners the app registers. It fetches
// nothing, so no message comes; a test hands a listener a strategy the way the strategy server would.
package com.fw.basemodules;

import com.fw.basemodules.ad.strategy.StrategyCallback;
import com.fw.basemodules.server.model.ServerMessage;

public class ServerConfig {

    public interface OnMessageListener {
        void onMessage(ServerMessage message);
    }

    public interface OnCleanStrategyListener {
        void onStrategy(StrategyCallback strategy);
    }

    public interface OnAppsLockerStrategyListener {
        void onStrategy(StrategyCallback strategy);
    }

    public interface OnSmartLockStrategyListener {
        void onStrategy(StrategyCallback strategy);
    }

    public String token;
    public String productId;

    private OnCleanStrategyListener cleanStrategyListener;
    private OnAppsLockerStrategyListener appsLockerStrategyListener;
    private OnSmartLockStrategyListener smartLockStrategyListener;

    public ServerConfig setApiHost(String apiHost) {
        return this;
    }

    public ServerConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public ServerConfig setAdHosts(String adHost, String adStatUrl) {
        return this;
    }

    public ServerConfig setInitPath(String initPath) {
        return this;
    }

    public ServerConfig setConfigPath(String configPath) {
        return this;
    }

    public ServerConfig setPushPath(String pushPath) {
        return this;
    }

    public ServerConfig setExtraConfigPath(String extraConfigPath) {
        return this;
    }

    public ServerConfig setStatistics(String statHost, String statId) {
        return this;
    }

    public ServerConfig setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public ServerConfig build() {
        return this;
    }

    public void setMessageListener(OnMessageListener listener) {
    }

    public void setCleanStrategyListener(OnCleanStrategyListener listener) {
        cleanStrategyListener = listener;
    }

    public void setAppsLockerStrategyListener(OnAppsLockerStrategyListener listener) {
        appsLockerStrategyListener = listener;
    }

    public void setSmartLockStrategyListener(OnSmartLockStrategyListener listener) {
        smartLockStrategyListener = listener;
    }

    public OnCleanStrategyListener getCleanStrategyListener() {
        return cleanStrategyListener;
    }

    public OnAppsLockerStrategyListener getAppsLockerStrategyListener() {
        return appsLockerStrategyListener;
    }

    public OnSmartLockStrategyListener getSmartLockStrategyListener() {
        return smartLockStrategyListener;
    }
}
