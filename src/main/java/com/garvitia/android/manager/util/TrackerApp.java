/*
 * Routes analytics events to the Facebook app-events logger, the Kochava tracker and, through
 * WebApi, the Garvitia backend. doInit sets up both SDKs and the static logger. The tracking
 * methods take either raw names and bundles or a TrackerOption. In a TrackerOption, the is-flags
 * pick the destinations and the fields carry the names, bundles and purchase values. Both
 * overloads that take raw values end with an auto-login check.
 */
package com.garvitia.android.manager.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.common.StringResourceReader;
import com.kochava.base.Tracker;

/**
 * Sends events to Facebook, Kochava and the Garvitia backend. doInit must run first. Until then
 * AppEventsLogger_ is null and Facebook events are silently skipped, while Kochava calls are still
 * made.
 */
public class TrackerApp {
	
	/**
	 * Static, so every TrackerApp instance shares the logger set by the latest doInit.
	 */
	public static AppEventsLogger AppEventsLogger_;
	
	/**
	 * Set only after both SDKs have been configured.
	 */
	public static boolean isInit = false;
	
	/**
	 * Returns a new instance on each call; the state that matters lives in the static fields.
	 */
	public static TrackerApp init(){
	  TrackerApp TrackerApp_ = new TrackerApp();
    return TrackerApp_;
	}
	
	/**
	 * _doInit becomes the Kochava app GUID, and _trackingAutoFB switches Facebook's automatic
	 * event logging on or off.
	 */
	public void  doInit(Context _context, boolean _trackingAutoFB, String _doInit){
	    
		  // Facebook is initialized first because the Kochava configuration takes its context from
		  // FacebookSdk.getApplicationContext().
		  FacebookSdk.sdkInitialize(_context);
    FacebookSdk.setAutoLogAppEventsEnabled(_trackingAutoFB);
    
    AppEventsLogger.activateApp(_context);
    AppEventsLogger_ = AppEventsLogger.newLogger(_context);
    
      Tracker.Configuration config = new Tracker.Configuration(FacebookSdk.getApplicationContext())
         .setAppGuid(_doInit)
       .setLogLevel(0);
    
   Tracker.configure(config);  
   TrackerApp.isInit = true;
	}
	
  /**
   * Logs one Facebook event and one Kochava event, which may have different names. Each
   * BundleKochave value is copied as a string custom field. A null Kochava bundle sends the event
   * without custom fields.
   */
  public void doTrackingEvent(
        String strFacebookEvnIf,
        String strKochavaEvnIf,
        Bundle  BundleFacebook,
        Bundle  BundleKochave){
   
   if(AppEventsLogger_ !=null)
    AppEventsLogger_.logEvent(strFacebookEvnIf,BundleFacebook); 
   

    Tracker.Event event = new Tracker.Event(strKochavaEvnIf);
    
    if(BundleKochave == null){
    	Tracker.sendEvent(event);
    }else{
    	
    	 for (String key : BundleKochave.keySet()) {
            Object value = BundleKochave.get(key);
   
             // String.valueOf turns a null value into the text "null".
             event.addCustom(key, String.valueOf(value));
        }
       Tracker.sendEvent(event);
    	
    }
    
    // Every call ends with an auto-login check through WebApi, whatever was sent.
    WebApi.init().doCheckAutoLogin(null);
  }
  
  /**
   * Sends to each destination whose TrackerOption flag is set. A null option sends nothing.
   */
  public void doTrackingEvent(TrackerOption TrackerOption_){
    if(TrackerOption_ == null)return;
    
    if(TrackerOption_.isFacebook){
		   if(AppEventsLogger_ !=null)
         AppEventsLogger_.logEvent(TrackerOption_.strEventNameFB,TrackerOption_.BundleFB); 
    } 
    if(TrackerOption_.isKochava){

      Tracker.Event event = new Tracker.Event(TrackerOption_.strEventNameKochava);
      
      // A null Kochava bundle still sends the event, with no custom fields.
      if(TrackerOption_.BundleKochava == null){
      }else{
    	
    	 for (String key : TrackerOption_.BundleKochava.keySet()) {
          Object value = TrackerOption_.BundleKochava.get(key);
   
             event.addCustom(key, String.valueOf(value));
          }
      }
      Tracker.sendEvent(event);
    
    }	
    
    
    if(TrackerOption_.isGarvitia){

     // A new bundle is built, so the option's BundleGarvitia is copied and not altered. event_name
     // is written first, so a key of the same name in BundleGarvitia overwrites it.
     Bundle bundle = new Bundle();

     bundle.putString("event_name", TrackerOption_.strEventNameGarvitia);
     
    if(TrackerOption_.BundleGarvitia != null){
    	
    	 for (String key : TrackerOption_.BundleGarvitia.keySet()) {
          Object value = TrackerOption_.BundleGarvitia.get(key);
   
          bundle.putString(key, String.valueOf(value));
          }
        }
     
       BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
       
       // The bundle becomes the body that doTrackingGarvitia sends.
       BoilerplateMain_.setRequestBody(bundle);

       WebApi.init().doTrackingGarvitia(BoilerplateMain_);
	    
    }
  
  }
  
  /**
   * Sends a sample purchase and a sample registration event. Each call also runs the auto-login
   * check.
   */
  public void testMethod(){
      // example of a FB and Kochava purchase event
      doTrackingPurchase("fb_mobile_add_payment_info","Purchase","Helmet", "USD", 9.9);
      // example of a FB and Kochava custom event
      Bundle FBBundle = new Bundle();
      FBBundle.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "treg1");
  
      Bundle KoBundle = new Bundle();
      KoBundle.putString("registration", "treg1");
      doTrackingEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
          "completed_registration", FBBundle, KoBundle);
  }
  
  /**
   * Purchase path. Kochava gets name, price and currency as event fields. Facebook gets the price
   * as the value to sum, with currency and content id. Garvitia gets all of them as strings.
   */
  public void doTrackingPurchase(TrackerOption TrackerOption_){

    if(TrackerOption_ == null)return;
    
    
    // Kochava uses its own name, price and currency fields, which are separate from the Facebook
    // and Garvitia ones.
    if(TrackerOption_.isKochava)
    Tracker.sendEvent(new Tracker.Event(TrackerOption_.strEventNameKochava).setName(TrackerOption_.strItemNameKochava).setPrice(TrackerOption_.dblPriceKochava).setCurrency(TrackerOption_.strCurencyKochava));

    if(TrackerOption_.isFacebook){  
    	 
     Bundle BFB = new Bundle();
    	BFB.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, TrackerOption_.strCurencyFB);
    	BFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, TrackerOption_.strItemNameFB);
    	     
    	if(AppEventsLogger_ !=null)
    	AppEventsLogger_.logEvent(TrackerOption_.strEventNameFB, TrackerOption_.dblPriceFB, BFB);
      
    }
    
    if(TrackerOption_.isGarvitia){

     Bundle bundle = new Bundle();
                  bundle.putString("event_name", TrackerOption_.strEventNameGarvitia);
             bundle.putString("item_name", TrackerOption_.strItemNameGarvitia);		
   			    // The price travels as text; for example, 9.9 is sent as "9.9".
   			    bundle.putString("price", String.valueOf(TrackerOption_.dblPriceGarvitia));
   			          	   bundle.putString("currency", TrackerOption_.strCurencyGarvitia);
   			          	   
             // Server, game, key and user fields are added only when an Activity is set, because
             // they are read through it.
             if(TrackerOption_.Activity_ != null){
             	
            bundle.putString("si",TrackerOption_.strServerId);
          bundle.putString("sn", TrackerOption_.strServerName);
            	
            String strk_Actived = ConfigIfsdk.setget_preference_str("", TrackerOption_.Activity_,ConfigIfsdk.get_id,"game_idCheck6675s2");
       
	          bundle.putString("g", StringResourceReader.getGameId(TrackerOption_.Activity_));
		        bundle.putString("s", StringResourceReader.getSdkKey(TrackerOption_.Activity_));
		        bundle.putString("i", strk_Actived);
             	
            }
   			          	   // type=purchase is added only on this path; doTrackingEvent sends no
   			          	   // type key.
   			          	   bundle.putString("type", "purchase");
       
       BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
       
       BoilerplateMain_.setRequestBody(bundle);

       WebApi.init().doTrackingGarvitia(BoilerplateMain_);
       
    }
    
    
  }
  
  /**
   * Sends to Kochava and Facebook only, never to the Garvitia backend. It also triggers an
   * auto-login check.
   */
  public void  doTrackingPurchase(
    String fbEvn,String kochavaEvn,String strItemName, String strCurency, double dblPrice
  ){
    
   Tracker.sendEvent(new Tracker.Event(kochavaEvn).setName(strItemName).setPrice(dblPrice).setCurrency(strCurency));

   // Facebook gets the price as the value to sum, with currency and item name as parameters.
   Bundle BFB = new Bundle();
    	BFB.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, strCurency);
    	BFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, strItemName);
    	    
    if(AppEventsLogger_ !=null)
    AppEventsLogger_.logEvent(fbEvn, dblPrice, BFB);
  
  
  WebApi.init().doCheckAutoLogin(null);
  
  }

}
