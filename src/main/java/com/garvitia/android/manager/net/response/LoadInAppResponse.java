package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.InApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadInAppResponse extends BaseResponse {

    public LoadInAppResponse(JSONObject aJson) {
        super(aJson);
    }

    /**
     * Null when the reply has no "data" array.
     */
    public List<InApp> getInAppList() {
        JSONArray loData = mJson.optJSONArray("data");
        if (loData == null)
            return null;
        List<InApp> loList = new ArrayList<InApp>();
        for (int i = 0; i < loData.length(); i++)
            loList.add(new InApp(loData.optJSONObject(i)));
        return loList;
    }
}
