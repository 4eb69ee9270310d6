/*
 * Logs level and gift events and forwards level events to Umengs.UmengLevel, with 1 for start, 2
 * for finish and 3 for failure; exiting a level is recorded as a failure.
 */
package com.jalvazo.planewar;

import android.util.Log;

public class Umeng {

	public static void StartLevel(String level) {
		//开始关卡
		Log.i("EDLOG", "开始关卡 "+level);
		com.gugame.gusdk.Umengs.UmengLevel(1, level);
	}

	public static void FinishLevel(String level) {
		//完成关卡
		Log.i("EDLOG", "完成关卡 "+level);
		com.gugame.gusdk.Umengs.UmengLevel(2, level);
	}

	public static void ExitLevel(String level) {
		//退出关卡
		Log.i("EDLOG", "退出关卡 "+level);
		FailLevel(level);
	}
	
	public static void FailLevel(String level) {
		//关卡失败
		Log.i("EDLOG", "关卡失败 "+level);
		com.gugame.gusdk.Umengs.UmengLevel(3, level);
	}
	
	public static void OpenGift(String code) {
		//打开礼包
		String gift = AppActivity.mPayCode.get(code).name;
		Log.i("EDLOG", "打开礼包 "+code+" "+gift);
	}
	
	public static void BuyGift(String code) {
		//购买礼包
		if (code.length()>=2 && code.substring(0, 2).equals("c_"))
			code = code.substring(2);
		String gift = AppActivity.mPayCode.get(code).name;
		Log.i("EDLOG", "购买礼包 "+code+" "+gift);
	}
}
