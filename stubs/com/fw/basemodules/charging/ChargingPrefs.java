// Stand-in for com.fw.basemodules.charging.ChargingPrefs: the charging lock screen setting
// (utils.LockScreenPrefs) under another name.
package com.fw.basemodules.charging;

import com.fw.basemodules.utils.LockScreenPrefs;

public class ChargingPrefs extends LockScreenPrefs {
}
