package com.garvitia.android.manager.net.response;

import org.json.JSONObject;

/**
 * The "d" object of an error reply.
 */
public class ErrorDataResponse {

    private String mMessage;

    public ErrorDataResponse(JSONObject aJson) {
        mMessage = aJson.optString("m", "");
    }

    public String getMessage() {
        return mMessage;
    }
}
