// Stand-in for the cocos2d-x Lua bridge: no Lua here, each call is logged so a run can see what Lua got.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("LuaBridge", "call " + luaFunctionId + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i("LuaBridge", "release " + luaFunctionId);
		return 0;
	}
}
