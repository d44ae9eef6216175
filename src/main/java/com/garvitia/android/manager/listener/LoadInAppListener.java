/*
 * Callback for loading in-app items: a result code, a message and the list of items.
 */
package com.garvitia.android.manager.listener;

import com.garvitia.android.model.InApp;

import java.util.List;

public interface LoadInAppListener {
    void onLoadInAppComplete(int aResultCode, String aMessage, List<InApp> aInAppList);
}
