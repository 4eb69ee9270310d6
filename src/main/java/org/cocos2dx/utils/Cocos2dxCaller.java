/*
 * Bridges calls from Lua scripts to Java. CallEvent maps a string key to a static AppActivity
 * action and returns that action's string, or an empty string for actions without a result and for
 * unknown keys. DoBilling stores the item id and a Lua callback handle in static fields, then
 * starts payment. DoBillingResult must follow it, passing the id, or "0" on failure, to that
 * callback. init must run first, or ShowToast shows nothing.
 */
package org.cocos2dx.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.jalvazo.planewar.AppActivity;
import com.jalvazo.planewar.payClass;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Cocos2dxCaller {
    public static Activity mActivity = null;
    
    public static void init(Activity activity){
        mActivity = activity;
    }
       
    public static String CallTest(){
        return "这是Java返回的测试文本";
    }

    public static String CallEvent(String key, String data) {
        String result = "";
        Log.i("EDLOG-Cocos", "CallEvent:event=" + key + "  data=" + data);
        if ("EXIT".equals(key)) {
            AppActivity.ExitGame();
        } else if ("ABOUT".equals(key)) {
            result = AppActivity.SetAbout();
        } else if ("GIFTSHOW".equals(key)) {
            // data must be a decimal integer such as "3"; otherwise Integer.valueOf throws
            // NumberFormatException.
            result = AppActivity.ShowGift(Integer.valueOf(data));
        } else if ("MOREGAME".equals(key)) {
            result = AppActivity.MoreGame();
        } else if ("MOREGAMECLICK".equals(key)) {
            AppActivity.MoreGameClick();
        } else if ("TIPSSHOW".equals(key)) {
            result = AppActivity.ShowTip();
        } else if("BUYGET".equals(key)){
            result = AppActivity.BuyOrGet();
        } else if("DROPA".equals(key)){
            result = AppActivity.DropA();
        } else if("DROPB".equals(key)){
            result = AppActivity.DropB();
        } else if("DROPC".equals(key)){
            result = AppActivity.DropC();
        } else if("DROPD".equals(key)){
            result = AppActivity.DropD();
        } else if("TIPSSIZE".equals(key)){
        	result = AppActivity.giftTipsSize();
        } else if("ROLESALE".equals(key)){
        	result = AppActivity.RoleSale();
        } else if("ACTIVE".equals(key)){
        	result = AppActivity.ShowActive();
        } else if("TouSuSHOW".equals(key)){
        	result = AppActivity.ShowTouSuBtn();
        } else if("OpenTouSu".equals(key)){
        	AppActivity.OpenTouSuView();
        } 
        return result;
    }
	
    public static void LuaLog(String log){
        Log.e("EDLOG",log+"");
    }
    
    public static void ShowToast(final String text){

        if(mActivity !=null){
        	// Toasts are created on the UI thread, so the call is posted there rather than run on
        	// the caller's thread.
        	mActivity.runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
				   Toast.makeText(mActivity , text, Toast.LENGTH_SHORT).show();
				 }
				});
        }
    }
    
    /**
     * These fields hold only the latest DoBilling call's values, which DoBillingResult reads
     * later.
     */
    private static String goodId = null;
    private static int mLuaFunc;

    public static void DoBilling(String id, int luaFunc){
        Log.i("EDLOG","道具ID="+id);
        goodId = id;
        mLuaFunc = luaFunc;
        payClass.getInstance().pay(id);
    }
    
    public static void DoBillingResult(boolean res){
        Log.i("tedu","DoBillingResult");
        // On failure the callback receives "0" instead of the item id.
        if(!res){
            goodId = "0";
        }
        // queueEvent runs the callback on the GL surface's thread rather than the thread reporting
        // the payment result.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunc,goodId+"");
            	// The Lua function handle is released right after its one call, so it cannot be
            	// invoked again.
            	Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFunc);
            }
        });
    }

    public interface billCallback {
        public void success();
        public void fail();
    }
}
