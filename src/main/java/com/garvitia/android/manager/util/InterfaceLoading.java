package com.garvitia.android.manager.util;

/**
 * Progress callbacks for a load request, each receiving the request object.
 */
public interface InterfaceLoading {
	
	public void onLoadInit(BoilerplateMain _BoilerplateInterface);
	public void onLoadCompleted(BoilerplateMain _BoilerplateInterface);
	public void onLoadFailed(BoilerplateMain _BoilerplateInterface);
}
