package com.garvitia.android.manager.net;

import org.json.JSONObject;

/**
 * Builds a response object from a reply body. Each response class takes the body's JSON object
 * in its constructor.
 */
public class ResponseParser {

    /**
     * Returns null when the body is not a JSON object.
     */
    public static <T> T ToResponse(byte[] aRaw, Class<T> aClass) {
        try {
            JSONObject loJson = new JSONObject(new String(aRaw, "UTF-8"));
            return aClass.getConstructor(JSONObject.class).newInstance(loJson);
        } catch (Exception loEx) {
            return null;
        }
    }
}
