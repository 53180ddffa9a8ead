/*
 * Mutable data holder: title names the card, and items holds its rows in list order, starting
 * empty so rows can be appended.
 */
package com.bririfen.clean.security.android.boost.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of the device-info screen: a titled group of name/value rows. summary is the group's
 * key (e.g. "STORAGE", "GPU"), which picks its icon.
 */
public class CacheGroup {

    public static class KeyValue {
        public String key;
        public String value;
    }

    public String summary;
    public String title;
    public List<KeyValue> items = new ArrayList<>();
}
