/*
 * Checks the analytics wrappers through their log output. GuddAgent events are logged as the
 * package name followed by one JSON object, built from alternating key and value arguments. A
 * stored start count goes up by one on each getData call. The Umeng level and gift calls produce
 * one "Umengs" entry per level report and readable "EDLOG" lines.
 */
package com.jalvazo.planewar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	@Test
	public void eventsAreSentAsOneJsonEach() throws Exception {
		GuddAgentData.appStart(null);
		Robolectric.buildActivity(AppActivity.class).setup();
		GuddAgentData.GuddAgent("level", "3", "result", "win");
		GuddAgentData.GuddAgent("gift", "2", "price", "6", "paid", "0");
		List<String> sent = logs("GuddAgent");
		assertEquals(2, sent.size());
		// Each message begins with the package name and a space, which is cut off before parsing
		// the JSON.
		String prefix = "com.ed.bearplane.qihu ";
		JSONObject two = new JSONObject(sent.get(0).substring(prefix.length()));
		JSONObject three = new JSONObject(sent.get(1).substring(prefix.length()));
		// Arguments are read in pairs, so four arguments give two keys and six give three.
		assertEquals(2, two.length());
		assertEquals("win", two.getString("result"));
		assertEquals(3, three.length());
		assertEquals("0", three.getString("paid"));
	}

	@Test
	public void startsAreCounted() {
		Application app = RuntimeEnvironment.getApplication();
		// Each call returns the stored count plus one: 1, 2, then 3 on a fresh application.
		assertEquals(1, GuddAgentData.getData(app));
		assertEquals(2, GuddAgentData.getData(app));
		assertEquals(3, GuddAgentData.getData(app));
	}

	@Test
	public void levelsAndGiftsAreReported() {
		Umeng.StartLevel("5");
		Umeng.FinishLevel("5");
		Umeng.FailLevel("6");
		Umeng.ExitLevel("7");
		// Level types are 1 for start, 2 for finish and 3 for fail. ExitLevel reports type 3 as
		// well.
		assertEquals("[UmengLevel 1 5, UmengLevel 2 5, UmengLevel 3 6, UmengLevel 3 7]",
				logs("Umengs").toString());

		Umeng.OpenGift("1");
		// "c_2" and "2" both resolve to gift 2, so the prefix is dropped before the name is looked
		// up in mPayCode.
		Umeng.BuyGift("c_2");
		Umeng.BuyGift("3");
		assertEquals("[开始关卡 5, 完成关卡 5, 关卡失败 6, 退出关卡 7, 关卡失败 7, 打开礼包 1 新手礼包, "
				+ "购买礼包 2 超值礼包, 购买礼包 3 豪华礼包]", logs("EDLOG").toString());
	}
}
