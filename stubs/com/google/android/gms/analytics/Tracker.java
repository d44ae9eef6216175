// Stand-in for a Google Analytics tracker: every hit sent is kept in Tracker.hits.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> hits = new ArrayList<>();

    private boolean advertisingIdCollection;

    Tracker() {}

    public void enableAdvertisingIdCollection(boolean enabled) { advertisingIdCollection = enabled; }

    public void send(Map<String, String> hit) { hits.add(new HashMap<>(hit)); }
}
