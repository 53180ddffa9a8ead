// Stand-in for com.fw.basemodules.util.DebugConfig: the maker's debug switch. Plain: the
// module has no debug output, so nothing keeps it.
package com.fw.basemodules.util;

public class DebugConfig {
    public static void setEnabled(boolean enabled) {
    }
}
