package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.Vendor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadVendorResponse extends BaseResponse {

    public LoadVendorResponse(JSONObject aJson) {
        super(aJson);
    }

    /**
     * Null when the reply has no "data" array.
     */
    public List<Vendor> getVendorList() {
        JSONArray loData = mJson.optJSONArray("data");
        if (loData == null)
            return null;
        List<Vendor> loList = new ArrayList<Vendor>();
        for (int i = 0; i < loData.length(); i++)
            loList.add(new Vendor(loData.optJSONObject(i)));
        return loList;
    }
}
