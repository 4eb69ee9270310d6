/*
 * Reports analytics events through GuddAgent and keeps a launch counter in private preferences.
 * appStart must run before either GuddAgent overload, because both pass the stored Application to
 * onEvent. getData reads the counter and writes it back incremented.
 */
package com.jalvazo.planewar;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gdd.analytics.GuddAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GuddAgentData {
	
	/**
	 * Set only by appStart and null until then.
	 */
	private static Application application;
	
	 /**
     * 应用启动数据
     * @param context
     */
   public static void appStart(Application context){
       application = context;
   }
   
   public static void GuddAgent(String key, String data, String key1, String data1){    
   	JSONObject object = new JSONObject();
   	try {
		// Pairs are put in order, so if two keys are equal the later value replaces the earlier
		// one in the JSON that is sent.
		object.put(key, data);
		object.put(key1, data1);
   	    GuddAgent.onEvent(application, object.toString());
   	    Log.i("ysj", "json="+object.toString());
   	} catch (JSONException e) {
		e.printStackTrace();	
   	}
   }
   
   public static void GuddAgent(String key, String data, String key1, String data1, String key2, String data2){    
   	JSONObject object = new JSONObject();
   	try {
		object.put(key, data);
		object.put(key1, data1);
		object.put(key2, data2);
   	    GuddAgent.onEvent(application, object.toString());
   	    Log.i("ysj", "json="+object.toString());
   	} catch (JSONException e) {
		e.printStackTrace();	
   	}
   }
   
	public static void setData(Application context, int startCount) {
		SharedPreferences userSettings = context.getSharedPreferences("data",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userSettings.edit();
		// Stores one more than the value read, so the first getData on a fresh install returns 1
		// and leaves 2 for the next call.
		editor.putInt("startcount", startCount+1);
		editor.commit();
	}
	
	public static int getData(Application context) {
		SharedPreferences info = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		int startCount = info.getInt("startcount", 1);
		setData(context, startCount);
		return startCount;
	}
   
}
