package com.garvitia.android.manager.net.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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

    /**
     * The "data" array, each item built by the type's JSONObject constructor; null when the reply has no "data" array.
     */
    protected <T> List<T> getDataList(Class<T> aType) {
        JSONArray loData = mJson.optJSONArray("data");
        if (loData == null)
            return null;
        List<T> loList = new ArrayList<T>();
        try {
            for (int i = 0; i < loData.length(); i++)
                loList.add(aType.getConstructor(JSONObject.class).newInstance(loData.optJSONObject(i)));
        } catch (ReflectiveOperationException loEx) {
            throw new RuntimeException(loEx);
        }
        return loList;
    }
}
