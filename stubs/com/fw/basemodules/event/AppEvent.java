// Stand-in for com.fw.basemodules.event.AppEvent: the analytics event (AnalyticsEvent) under another name.
package com.fw.basemodules.event;

public class AppEvent extends AnalyticsEvent {
    public AppEvent(String name) {
        super(name);
    }
}
