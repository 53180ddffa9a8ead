// Stand-in for com.fw.basemodules.event.TrackEvent: the analytics event (AnalyticsEvent) under another name.
package com.fw.basemodules.event;

public class TrackEvent extends AnalyticsEvent {
    public TrackEvent(String name) {
        super(name);
    }
}
