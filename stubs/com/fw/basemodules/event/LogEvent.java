// Stand-in for com.fw.basemodules.event.LogEvent: the analytics event (AnalyticsEvent) under another name.
package com.fw.basemodules.event;

public class LogEvent extends AnalyticsEvent {
    public LogEvent(String name) {
        super(name);
    }
}
