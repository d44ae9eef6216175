// Stand-in for Firebase's PendingDynamicLinkData: the deep link a dynamic link opened.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) { this.link = link; }

    public Uri getLink() { return link; }
}
