/*
 * Hosts the game as a cocos2d-x activity and exposes static hooks that the game reaches through
 * Cocos2dxCaller.CallEvent; the tests show, for example, that "BUYGET" returns buyOrGet and
 * "GIFTSHOW" calls ShowGift. onCreate must run first, because it registers this activity as
 * Cocos2dxCaller.mActivity, and every hook that needs a Context goes through that field. The
 * switch fields are plain public statics. The preset screen and the tests overwrite them before or
 * while the game runs, and the getters return whatever value they hold at that moment.
 */
package com.jalvazo.planewar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ed.ComplainView;
import com.ed.bearplane.BuildConfig;
import com.ed.bearplane.qihu.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.Cocos2dxCaller;

public class AppActivity extends Cocos2dxActivity {

	// 开关: "1" 开, "0" 关
	public static String buyOrGet = "1";
	public static String showTips = "1";
	public static String dropA = "1";
	public static String dropB = "1";
	public static String dropC = "1";
	public static String dropD = "1";
	public static String tipsSize = "1";
	public static String roleSale = "1";
	public static String showActive = "1";
	public static String moreGame = "1";
	public static String showTouSu = "1";

	/**
	 * Holds only the display name of a billing point. mPayCode maps each numeric id to one of
	 * these.
	 */
	public static class PayCode {
		public String name;

		PayCode(String name) {
			this.name = name;
		}
	}

	// 计费点: 编号 -> 礼包
	public static Map<String, PayCode> mPayCode = new HashMap<String, PayCode>();
	static {
		// Keys are decimal strings, so ShowGift's String.valueOf(id) matches them; for example, id
		// 2 becomes "2", which gives "超值礼包".
		mPayCode.put("1", new PayCode("新手礼包"));
		mPayCode.put("2", new PayCode("超值礼包"));
		mPayCode.put("3", new PayCode("豪华礼包"));
		mPayCode.put("4", new PayCode("复活"));
		mPayCode.put("5", new PayCode("金币"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity as Cocos2dxCaller.mActivity, which the static methods below
		// depend on. A hook called before this line has no activity to use.
		Cocos2dxCaller.init(this);
		// Passes the Application rather than the activity, so the analytics side keeps a context
		// that outlives this screen.
		GuddAgentData.appStart(getApplication());
	}

	/**
	 * Each getter returns the switch string without parsing it. Values are not limited to "0" and
	 * "1": the preset screen also stores "2" in buyOrGet.
	 */
	public static String BuyOrGet() {
		return buyOrGet;
	}

	public static String ShowTip() {
		return showTips;
	}

	public static String DropA() {
		return dropA;
	}

	public static String DropB() {
		return dropB;
	}

	public static String DropC() {
		return dropC;
	}

	public static String DropD() {
		return dropD;
	}

	public static String giftTipsSize() {
		return tipsSize;
	}

	public static String RoleSale() {
		return roleSale;
	}

	public static String ShowActive() {
		return showActive;
	}

	public static String MoreGame() {
		return moreGame;
	}

	public static String ShowTouSuBtn() {
		return showTouSu;
	}

	public static String ShowGift(int id) {
		// An id outside 1 to 5 makes get return null, and reading .name then throws
		// NullPointerException.
		return mPayCode.get(String.valueOf(id)).name;
	}

	public static String SetAbout() {
		// Joins the app name resource with the build's version name; the test expects "<app_name>
		// 版本 1.6.3".
		return Cocos2dxCaller.mActivity.getString(R.string.app_name) + " 版本 "
				+ BuildConfig.VERSION_NAME;
	}

	public static void ExitGame() {
		// runOnUiThread runs the finish immediately on the UI thread and posts it from any other
		// thread, so a call from the game's thread still finishes the activity on the UI thread.
		Cocos2dxCaller.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxCaller.mActivity.finish();
			}
		});
	}

	public static void MoreGameClick() {
		// Opens the URL stored in the more_game_url resource with whatever app handles ACTION_VIEW
		// for it.
		Cocos2dxCaller.mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(Cocos2dxCaller.mActivity.getString(R.string.more_game_url))));
	}

	public static void OpenTouSuView() {
		ComplainView.showComplainView(Cocos2dxCaller.mActivity);
	}
}
