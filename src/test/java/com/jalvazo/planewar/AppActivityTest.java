/*
 * Checks the bridge between the game and Java that Cocos2dxCaller provides on top of AppActivity.
 * The tests cover activity registration, each switch key, the text lookups, the exit, more-games
 * and complaint actions, billing results delivered to Lua, and the log and toast helpers. Lua
 * calls are read back from the "LuaBridge" log. GuPay's paid flag is static, so it is reset after
 * every test.
 */
package com.jalvazo.planewar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ed.bearplane.qihu.R;
import com.gugame.gusdk.GuPay;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.utils.Cocos2dxCaller;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void unpaid() {
		// The paid flag outlives a single test, so it is reset here to keep later tests unpaid by
		// default.
		GuPay.setPaid(false);
	}

	private static List<String> luaCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaBridge")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void gameStartHandsItselfToTheCaller() {
		assertSame(activity, Cocos2dxCaller.mActivity);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
	}

	@Test
	public void luaReadsEachSwitchAndText() {
		// Every key is paired with a distinct value, so a key wired to the wrong field fails with
		// that key as the message.
		String[][] switches = { { "BUYGET", "2" }, { "TIPSSHOW", "t" }, { "DROPA", "a" },
				{ "DROPB", "b" }, { "DROPC", "c" }, { "DROPD", "d" }, { "TIPSSIZE", "s" },
				{ "ROLESALE", "r" }, { "ACTIVE", "v" }, { "MOREGAME", "m" }, { "TouSuSHOW", "q" } };
		AppActivity.buyOrGet = "2";
		AppActivity.showTips = "t";
		AppActivity.dropA = "a";
		AppActivity.dropB = "b";
		AppActivity.dropC = "c";
		AppActivity.dropD = "d";
		AppActivity.tipsSize = "s";
		AppActivity.roleSale = "r";
		AppActivity.showActive = "v";
		AppActivity.moreGame = "m";
		AppActivity.showTouSu = "q";
		for (String[] entry : switches) {
			assertEquals(entry[0], entry[1], Cocos2dxCaller.CallEvent(entry[0], ""));
		}
		assertEquals(activity.getString(R.string.app_name) + " 版本 1.6.3",
				Cocos2dxCaller.CallEvent("ABOUT", ""));
		assertEquals("超值礼包", Cocos2dxCaller.CallEvent("GIFTSHOW", "2"));
		// An unknown key returns an empty string rather than throwing.
		assertEquals("", Cocos2dxCaller.CallEvent("NOSUCHKEY", "2"));
		try {
			// GIFTSHOW parses its argument as an int, so "two" throws NumberFormatException before
			// any gift lookup.
			Cocos2dxCaller.CallEvent("GIFTSHOW", "two");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void luaActionsExitOpenMoreGamesAndComplaintForm() {
		Cocos2dxCaller.CallEvent("MOREGAMECLICK", "");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(activity.getString(R.string.more_game_url), page.getDataString());

		Cocos2dxCaller.CallEvent("OpenTouSu", "");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.complain_edt_suggest) != null);

		Cocos2dxCaller.CallEvent("EXIT", "");
		// The looper is idled so that any posted finish has run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void billingAnswersLuaOnceOnTheGlQueue() {
		// The billing result is queued rather than passed to Lua at once, so nothing is logged
		// until the main looper is idled.
		Cocos2dxCaller.DoBilling("3", 7);
		assertTrue(luaCalls().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		GuPay.setPaid(true);
		Cocos2dxCaller.DoBilling("4", 8);
		shadowOf(Looper.getMainLooper()).idle();
		// Unpaid sends "0" and paid sends the billing id ("4") to the Lua function, which is then
		// released, once per billing call.
		assertEquals("[call 7 0, release 7, call 8 4, release 8]", luaCalls().toString());
	}

	@Test
	public void luaHelpersTestLogAndToast() {
		assertEquals("这是Java返回的测试文本", Cocos2dxCaller.CallTest());
		Cocos2dxCaller.LuaLog("boss");
		assertEquals("boss", ShadowLog.getLogsForTag("EDLOG").get(0).msg);
		Cocos2dxCaller.ShowToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		// With no registered activity, ShowToast shows nothing, even after idling, so the count
		// stays at 1.
		Cocos2dxCaller.mActivity = null;
		Cocos2dxCaller.ShowToast("later");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
