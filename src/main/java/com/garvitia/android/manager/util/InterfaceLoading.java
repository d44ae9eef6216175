/*
 * Callbacks for the start, success and failure of a load, each given its BoilerplateMain.
 */
package com.garvitia.android.manager.util;

public interface InterfaceLoading {
	
	public void onLoadInit(BoilerplateMain boilerplateMain);
	public void onLoadCompleted(BoilerplateMain boilerplateMain);
	public void onLoadFailed(BoilerplateMain boilerplateMain);
}
