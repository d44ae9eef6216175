/*
 * Mutable options for one TrackerApp call. Each tracking setter stores names, bundles or purchase
 * values for one destination and sets that destination's flag, so calling several setters sends to
 * several destinations. TrackerApp reads the package-private fields directly. The purchase and
 * event setters for a destination share its event-name field, so the later call wins.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;
import android.os.Bundle;

import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.common.StringResourceReader;

public class TrackerOption {
	
	/**
	 * Flags start false, so a fresh option sends nothing until a setter runs.
	 */
	public  boolean isFacebook = false;
	public  boolean isKochava = false;
	public  boolean isGarvitia = false;
	
	
	String strEventNameFB;
	Bundle BundleFB;
	
	String strEventNameKochava;
	Bundle BundleKochava;
	
	/**
	 * Shared by the Garvitia purchase and event setters. Purchase calls read the fields, event
	 * calls read BundleGarvitia.
	 */
	String strEventNameGarvitia;
	public Bundle BundleGarvitia;
	
	/**
	 * Purchase values start as empty strings and a zero price; these are what get sent if only an
	 * event setter ran.
	 */
	String strItemNameFB = "";
	String strCurencyFB = "";
	double dblPriceFB = 0D;
	
	String strItemNameKochava = "";

	String strCurencyKochava = "";
	double dblPriceKochava = 0D;
	
	
	String strItemNameGarvitia = "";
	String strCurencyGarvitia = "";
	double dblPriceGarvitia = 0D;
	
	
	/**
	 * Read by TrackerApp's purchase path, and only when Activity_ is set.
	 */
	String strServerId = "";	      							
	String strServerName = "";
  	
  	/**
  	 * Set only by direct assignment. trackingEventGarvitia takes an Activity as an argument but
  	 * does not store it here.
  	 */
  	public Activity Activity_ = null;
	
	public static TrackerOption init(){
	  TrackerOption TrackerOption_ = new TrackerOption();
    return TrackerOption_;
	}
	
	/**
	 * Overwrites strEventNameFB, replacing any name set by trackingEventFacebook.
	 */
	public void  trackingPurchaseFacebook(
        String strEventNameFB,
        String strItemNameFB,
        String strCurencyFB,
        double dblPriceFB
    ){
    	   this.strEventNameFB = strEventNameFB;
    	   this.strItemNameFB = strItemNameFB;
    	   this.strCurencyFB = strCurencyFB;
    	   this.dblPriceFB = dblPriceFB;
    	   
    	   this.isFacebook = true;

  }
  
  public void  trackingPurchaseKochava(
    String strEventNameKochava,
    String strItemNameKochava,
    String strCurencyKochava,
    double dblPriceKochava
    ){
   
  	   this.strEventNameKochava = strEventNameKochava;
  	   this.strItemNameKochava = strItemNameKochava;
  	   this.strCurencyKochava = strCurencyKochava;
  	   this.dblPriceKochava = dblPriceKochava;
  	    
  	   this.isKochava = true;

  }
	
  /**
   * Stores values only. TrackerApp adds the game, key and user ids when it sends, and only if
   * Activity_ is set.
   */
  public void  trackingPurchaseGarvitia(
      String strEventNameGarvitia,
      String strItemNameGarvitia,
      String strCurencyGarvitia,
      double dblPriceGarvitia,
      String strServerId,
      String strServerName
    ){
    	        this.strServerId = strServerId;
      						this.strServerName = strServerName;
    	   this.strEventNameGarvitia = strEventNameGarvitia;
    	   this.strItemNameGarvitia = strItemNameGarvitia;
    	   this.strCurencyGarvitia = strCurencyGarvitia;
    	   this.dblPriceGarvitia = dblPriceGarvitia;
    	   
        this.isGarvitia = true;

  }
  
  public void  trackingEventFacebook(
        String strEventNameFB,
        Bundle  BundleFB
    ){
    	        this.strEventNameFB = strEventNameFB;
    	   this.BundleFB = BundleFB;
    	   this.isFacebook = true;
    	   
  }
  
  public void  trackingEventKochava(
    String strEventNameKochava,
    Bundle  BundleKochav
    ){
    	    
    	   this.strEventNameKochava = strEventNameKochava;
    	   this.BundleKochava = BundleKochav;
    	   this.isKochava = true;
     
  }
  
  public void  trackingEventGarvitia(
  	String strEventNameGarvitia,
  	String strServerId,
  	String strServerName,
  	Activity Activity_,
    Bundle  BundleGarvitia
	){
      						// The server and user keys go into the caller's own bundle, changing
      						// it in place. With a null bundle they are skipped, and the event is
      						// sent with its name only.
      						if(BundleGarvitia != null){
      	
      						BundleGarvitia.putString("si",strServerId);
           	            	BundleGarvitia.putString("sn", strServerName);		
      	   // Without an Activity, the game, key and user ids are left out, but si and sn are still
      	   // added.
      	   if(Activity_ != null){
         String strk_Actived = ConfigIfsdk.setget_preference_str("", Activity_,ConfigIfsdk.get_id,"game_idCheck6675s2");
          BundleGarvitia.putString("g", StringResourceReader.getGameId(Activity_));
      	BundleGarvitia.putString("s", StringResourceReader.getSdkKey(Activity_));
      BundleGarvitia.putString("i", strk_Actived);
                                    }
      	}
      						
    	   this.strEventNameGarvitia = strEventNameGarvitia;
    	   // The bundle reference is kept, so any later change the caller makes to it shows up in
    	   // what is sent.
    	   this.BundleGarvitia = BundleGarvitia;
       this.isGarvitia = true;
    	   
  }
}
