/*
 * Collects the stored user id and a player's server, character and level details into public
 * fields and an okhttp form body. user_detail fills the fields, builds RequestBody_ from short
 * keys, and mirrors the same pairs into the query string. Callers read RequestBody_ or query after
 * that call.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;
import android.os.Bundle;

import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.common.StringResourceReader;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BoilerplateUserDetail{

	public String userId = "";
	public String inGameName = "";		
	public String characterId = "";
	public String gameAppValue = "";		
	public String server = "";
	public String serverId = "";
	public String serverName = "";
	public String level = "";
	public String query = "";
	
	public RequestBody RequestBody_;
	
	/**
	 * Returns a fresh instance whose fields start as empty strings and whose RequestBody_ starts
	 * as null.
	 */
	public static BoilerplateUserDetail init(){
		
    return new BoilerplateUserDetail();
	}
	
	public void user_detail(Activity _Activity_,String _serverId, String _serverName, String _inGameName, String _level, String _characterId){
		
		// Any exception is swallowed. Fields assigned before the exception stay set, and
		// RequestBody_ keeps its earlier value.
		try{
		String strk_userId = custom.CfgIsdk.setget_preference_str("", _Activity_, custom.CfgIsdk.get_id,"game_idCheck6675s2");
		
		userId = strk_userId;
		
	        serverId = _serverId;
  					serverName = _serverName;
						inGameName = _inGameName;
						level  = _level;
						characterId = _characterId;
					
		FormBody.Builder builder = new FormBody.Builder();
	  Bundle  sp_params = new Bundle();	
		
		sp_params.putString("g", StringResourceReader.getGameId(_Activity_));
		sp_params.putString("s", StringResourceReader.getSdkKey(_Activity_));
		sp_params.putString("i", strk_userId);
		
		sp_params.putString("si", _serverId);
		sp_params.putString("sn", _serverName);
		sp_params.putString("ig", _inGameName);
		sp_params.putString("lv", _level);
		// Takes the field just assigned rather than the argument, but both hold the same value
		// here.
		sp_params.putString("ci", characterId);
		
		// Keys come out in the Bundle's iteration order, not necessarily the order of the puts. A
		// null value is sent as the text "null". The query starts anew on each call.
		query = "";
		for (String key : sp_params.keySet()) {
	            Object value = sp_params.get(key);
	                // For example, si=3 and sn=Alpha become form fields si and sn and the query
	                // text si=3&sn=Alpha, in some order.
	                builder.add(key, String.valueOf(value));
	                query = query + "&" + key + "=" + value;
	    }

	    // drop the leading '&'
	    query = query.substring(1, query.length());
	    
	    // Built after the loop, so the body holds all eight pairs.
	    RequestBody_ = builder.build();

		}catch(Exception e){}
		
	}

}
