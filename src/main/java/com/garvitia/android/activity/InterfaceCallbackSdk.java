/*
 * Single-method callback that hands one string to its implementer.
 */
package com.garvitia.android.activity;

public interface InterfaceCallbackSdk

{
	
	public void onCallbackSdk( String string) ;
	
}
