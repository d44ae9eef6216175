// Stand-in for Google's GoogleApiClient: the services here are local, so connect succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
    }

    public Context getContext() { return context; }

    /**
     * Calls onConnected at once on the caller's thread, with a null hint; Google's client connects
     * asynchronously and calls back later.
     */
    public void connect() {
        if (connected) return;
        connected = true;
        if (callbacks != null) callbacks.onConnected(null);
    }

    public void disconnect() { connected = false; }

    public boolean isConnecting() { return false; }

    public boolean isConnected() { return connected; }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) { this.context = context; }

        public Builder addApi(Object api, Object options) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        // Connections never fail here, so the listener is not kept.
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Builds even with no API added; Google's builder rejects that.
         */
        public GoogleApiClient build() { return new GoogleApiClient(this); }
    }
}
