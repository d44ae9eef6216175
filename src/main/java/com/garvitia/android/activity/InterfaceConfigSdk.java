/*
 * Callbacks for starting a config SDK call and receiving its BoilerplateMain result.
 */
package com.garvitia.android.activity;

import com.garvitia.android.manager.util.BoilerplateMain;

public interface InterfaceConfigSdk {
	
	public void onConfigSdkCall();
	public void onConfigSdkResult(BoilerplateMain b);
	
}
