// Stand-in for Firebase Dynamic Links: no link service here, so every lookup succeeds with no link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() { return instance; }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return new Task<>(null, null);
    }
}
