/*
 * Plain data holder with public fields and no behaviour, filled by AppsHelper.getAppBean from the
 * PackageManager and the APK file.
 */
package com.bririfen.clean.security.android.boost.bean;

/**
 * An installed app as the apps manager lists it (the columns of the apps table).
 */
public class AppBean {

    public String appName;

    public String packageName;

    public String version;

    /** The APK size in bytes (APP_SIZE_VALUE). */
    public long size;

    /** The size as shown (APP_SIZE). */
    public String sizeText;

    /** The APK's last change as shown (APP_LAST_MODI). */
    public String lastModified;

    /** The APK's last change in ms (APP_LAST_MODI_VALUE). */
    public long lastModifiedValue;

    /**
     * The installed APK's path (sourceDir), which the backup task also uses to look up the app's
     * row.
     */
    public String apkPath;

    /** 1 for an app the user installed, 2 for a system app. */
    public int type;

    /** Where the backup of the APK was written. */
    public String backupPath;
}
