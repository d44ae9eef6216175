// Stand-in for Facebook's share dialog: there is no Facebook app here, so it keeps what it was asked to share.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    public static final List<SharePhotoContent> shown = new ArrayList<>();

    private final Activity activity;

    public ShareDialog(Activity activity) { this.activity = activity; }

    public void show(SharePhotoContent content) {
        Log.i("ShareDialog", "share " + content.photos.size() + " photo(s) from " + activity.getClass().getSimpleName());
        shown.add(content);
    }
}
