// Stand-in for a Google Analytics tracker: every hit sent is kept in Tracker.hits.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> hits = new ArrayList<>();

    Tracker() {}

    // Hits here carry no advertising id.
    public void enableAdvertisingIdCollection(boolean enabled) {}

    public void send(Map<String, String> hit) { hits.add(new HashMap<>(hit)); }
}
