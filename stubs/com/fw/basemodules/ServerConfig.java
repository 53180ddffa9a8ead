// Stand-in for the maker's server configuration (com.fw.basemodules.ServerConfig): a plain builder
// that keeps the host settings and the listeners the app registers. It fetches nothing; a run or a
// test hands a listener a strategy or a message the way the strategy server would.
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

    public String apiHost;
    public String token;
    public String adHost;
    public String adStatUrl;
    public String initPath;
    public String configPath;
    public String pushPath;
    public String extraConfigPath;
    public String statHost;
    public String statId;
    public String productId;

    private OnMessageListener messageListener;
    private OnCleanStrategyListener cleanStrategyListener;
    private OnAppsLockerStrategyListener appsLockerStrategyListener;
    private OnSmartLockStrategyListener smartLockStrategyListener;

    public ServerConfig setApiHost(String apiHost) {
        this.apiHost = apiHost;
        return this;
    }

    public ServerConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public ServerConfig setAdHosts(String adHost, String adStatUrl) {
        this.adHost = adHost;
        this.adStatUrl = adStatUrl;
        return this;
    }

    public ServerConfig setInitPath(String initPath) {
        this.initPath = initPath;
        return this;
    }

    public ServerConfig setConfigPath(String configPath) {
        this.configPath = configPath;
        return this;
    }

    public ServerConfig setPushPath(String pushPath) {
        this.pushPath = pushPath;
        return this;
    }

    public ServerConfig setExtraConfigPath(String extraConfigPath) {
        this.extraConfigPath = extraConfigPath;
        return this;
    }

    public ServerConfig setStatistics(String statHost, String statId) {
        this.statHost = statHost;
        this.statId = statId;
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
        messageListener = listener;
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

    public OnMessageListener getMessageListener() {
        return messageListener;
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
