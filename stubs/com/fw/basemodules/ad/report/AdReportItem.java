// Stand-in for the maker's ad report record (com.fw.basemodules.ad.report.AdReportItem): ad type,
// action, placement id and count of one reported ad event.
package com.fw.basemodules.ad.report;

public class AdReportItem {
    public int adType;
    public int action;
    public String placementId;
    public int count;
}
