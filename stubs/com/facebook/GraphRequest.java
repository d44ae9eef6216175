// Stand-in for Facebook's Graph API "me" request: answers with the signed-in user that LoginManager's settings give.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    // The reply comes later on the main thread, as from the network.
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = me();
                callback.onCompleted(me, new GraphResponse(me, me == null ? "Invalid OAuth access token" : null));
            }
        });
    }

    // Only a token issued to the configured user reads that user.
    private JSONObject me() {
        String id = LoginManager.userId;
        if (accessToken == null || id == null || !id.equals(accessToken.getUserId())) return null;
        String name = LoginManager.userName == null ? "" : LoginManager.userName;
        int space = name.indexOf(' ');
        try {
            return new JSONObject().put("id", id).put("email", LoginManager.userEmail)
                    .put("first_name", space < 0 ? name : name.substring(0, space))
                    .put("last_name", space < 0 ? "" : name.substring(space + 1));
        } catch (JSONException e) {
            return null;
        }
    }
}
