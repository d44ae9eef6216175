/*
 * Wraps a server reply whose data list holds payment vendors; construction goes to BaseResponse
 * and reading goes to its getDataList.
 */
package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.Vendor;

import java.util.List;

import org.json.JSONObject;

public class LoadVendorResponse extends BaseResponse {

    public LoadVendorResponse(JSONObject aJson) {
        super(aJson);
    }

    /**
     * Passes Vendor.class so the inherited getDataList knows which type the list holds.
     */
    public List<Vendor> getVendorList() {
        return getDataList(Vendor.class);
    }
}
