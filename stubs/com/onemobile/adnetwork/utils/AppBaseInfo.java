// Stand-in for the onemobile ad network's app-info hook (com.onemobile.adnetwork.utils.AppBaseInfo),
// which the Application implements.
package com.onemobile.adnetwork.utils;

public interface AppBaseInfo {
    String getTokenStr();
}
