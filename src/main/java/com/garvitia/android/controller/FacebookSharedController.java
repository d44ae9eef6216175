/*
 * Holds an activity and a file name, and hands both to FBProfileActivity's photo share when init()
 * is called.
 */
package com.garvitia.android.controller;

import android.app.Activity;

import com.garvitia.android.activity.FBProfileActivity;

/**
 * Opens the Facebook share dialog for one image file.
 */
public class FacebookSharedController {
    private Activity mActivity;
    private String mFilename;

    public FacebookSharedController(Activity activity) {
        mActivity = activity;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    /**
     * Passes the name set at that moment, or null if setFilename was never called.
     */
    public void init() {
        FBProfileActivity.SharePhotoFacebook(mActivity, mFilename);
    }
}
