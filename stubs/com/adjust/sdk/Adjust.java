// Stand-in for the Adjust attribution SDK: keeps the tokens of the events tracked after onCreate, sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static AdjustConfig config;
    public static final List<String> trackedEvents = new ArrayList<>();

    public static void onCreate(AdjustConfig adjustConfig) { config = adjustConfig; }

    // Sessions are not tracked here.
    public static void onResume() {}

    public static void onPause() {}

    // Like the SDK, events before onCreate are dropped.
    public static void trackEvent(AdjustEvent event) {
        if (config != null) trackedEvents.add(event.eventToken);
    }
}
