// Stand-in for com.fw.basemodules.util.DebugConfig: the maker's debug switch.
package com.fw.basemodules.util;

public class DebugConfig {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugConfig.enabled = enabled;
    }
}
