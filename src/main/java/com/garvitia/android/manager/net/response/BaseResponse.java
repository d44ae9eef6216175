package com.garvitia.android.manager.net.response;

import org.json.JSONObject;

/**
 * A server reply: status "s" (1 ok, 0 error) and, on error, "d" with the message.
 */
public class BaseResponse {

    protected JSONObject mJson;

    public BaseResponse(JSONObject aJson) {
        mJson = aJson;
    }

    /**
     * "s" may come as a number or as a string.
     */
    public int getStatus() {
        return mJson.optInt("s");
    }

    public ErrorDataResponse getErrorDataResponse() {
        JSONObject loData = mJson.optJSONObject("d");
        return loData == null ? null : new ErrorDataResponse(loData);
    }
}
