/*
 * Callback for loading vendors: a result code, a message, the vendor list, and a BoilerplateMain
 * passed along with them.
 */
package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Vendor;

import custom.BoilerplateMain;

import java.util.List;

public interface LoadVendorListener {
    void onLoadVendorComplete(int aResultCode, String aMessage, List<Vendor> aVendorList, BoilerplateMain aBoilerplateMain);
}
