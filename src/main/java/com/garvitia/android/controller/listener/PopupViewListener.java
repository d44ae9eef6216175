package com.garvitia.android.controller.listener;

/**
 * Called when the user closes a status popup.
 */
public interface PopupViewListener {
    void onCallback();
}
