// Stand-in for com.fw.basemodules.event.AnalyticsEvent: an analytics event name posted on the
// EventBus for the maker's (plain) analytics; AppEvent, LogEvent and TrackEvent are the same event
// under other names.
package com.fw.basemodules.event;

public class AnalyticsEvent {
    public AnalyticsEvent(String name) {
    }
}
