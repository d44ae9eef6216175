/*
 * Wraps a server reply whose data list holds in-app items; construction goes to BaseResponse and
 * reading goes to its getDataList.
 */
package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.InApp;

import java.util.List;

import org.json.JSONObject;

public class LoadInAppResponse extends BaseResponse {

    public LoadInAppResponse(JSONObject aJson) {
        super(aJson);
    }

    /**
     * Passes InApp.class so the inherited getDataList knows which type the list holds.
     */
    public List<InApp> getInAppList() {
        return getDataList(InApp.class);
    }
}
