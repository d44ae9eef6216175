/*
 * Contract for a screen that can be told to close itself.
 */
package com.garvitia.android.activity;

public interface InterfaceExit

{


	public void onExitActivity();
}
