// Stand-in for com.fw.basemodules.entity.UpdateInfo: the update description the maker's server
// sends.
package com.fw.basemodules.entity;

public class UpdateInfo {
    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String fileSize;
    public String updateTime;
    public String whatsNew;
    public boolean installDirectly;
}
