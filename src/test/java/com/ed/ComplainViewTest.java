/*
 * Drives the complaint dialog end to end. Before each test, a local ComplainServer starts on its
 * fixed port and the app activity is built. The form is then opened through the same CallEvent key
 * the game uses and captured as the latest dialog. The tests cover refusal of empty fields, the
 * JSON that gets posted and the dialog that follows it, a post to a stopped server, sending
 * without phone-state permission, and the dial, QQ and close buttons.
 */
package com.ed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.ed.bearplane.qihu.R;
import com.ed.complain.ComplainServer;
import com.jalvazo.planewar.AppActivity;

import org.cocos2dx.utils.Cocos2dxCaller;
import org.json.JSONObject;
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
public class ComplainViewTest {

	private ComplainServer server;
	private AppActivity activity;
	private Dialog form;

	@Before
	public void openForm() throws Exception {
		// The server starts before the form exists, so any post has a listener. Stopping it in
		// stopServer frees the port for the next test's constructor.
		server = new ComplainServer(ComplainServer.PORT);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		Cocos2dxCaller.CallEvent("OpenTouSu", "");
		form = ShadowDialog.getLatestDialog();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Every call overwrites all three fields before clicking, so a test's earlier input never
	 * leaks into the next send.
	 */
	private void send(String suggestion, String phone, String name) {
		((EditText) form.findViewById(R.id.complain_edt_suggest)).setText(suggestion);
		((EditText) form.findViewById(R.id.complain_edt_phone)).setText(phone);
		((EditText) form.findViewById(R.id.complain_edt_name)).setText(name);
		form.findViewById(R.id.complain_btn_send).performClick();
	}

	// waits for the send's own thread and runs what it hands back to the UI thread
	private void awaitAnswer() throws InterruptedException {
		View sendButton = form.findViewById(R.id.complain_btn_send);
		// Waits at most 500 rounds of 10 ms, about 5 seconds. The loop ends early once the dialog
		// closes (success) or the send button is enabled again (failure). Each round idles the
		// main looper so that work posted back from the send thread runs.
		for (int i = 0; i < 500 && form.isShowing() && !sendButton.isEnabled(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void emptyFieldsAreRefused() {
		// Each send leaves exactly one field empty, and the toast names that field.
		send("", "13800000000", "张三");
		assertEquals("请输入意见!", ShadowToast.getTextOfLatestToast());
		send("很好玩", "", "张三");
		assertEquals("请输入号码!", ShadowToast.getTextOfLatestToast());
		send("很好玩", "13800000000", "");
		assertEquals("请输入姓名!", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());
		// No refused send reaches the server.
		assertTrue(server.complaints.isEmpty());
	}

	@Test
	public void filledFormIsPostedThenFinishViewCloses() throws Exception {
		// The channel id and device id are set before sending so they show up as channelId and
		// imei in the posted JSON.
		ComplainView.setChannelId("10086");
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		send("很好玩", "13800000000", "张三");
		// the post runs off the UI thread, the button waits for its answer
		assertTrue(form.isShowing());
		assertFalse(form.findViewById(R.id.complain_btn_send).isEnabled());
		awaitAnswer();

		JSONObject sent = server.complaints.get(0);
		assertEquals("13800000000", sent.getString("phone"));
		assertEquals("张三", sent.getString("name"));
		assertEquals("很好玩", sent.getString("content"));
		assertEquals("10086", sent.getString("channelId"));
		assertEquals("860000000000001", sent.getString("imei"));
		// The first EDLOG entry ends with the server's reply. count is 1 because each test has a
		// fresh server.
		String logged = ShadowLog.getLogsForTag("EDLOG").get(0).msg;
		assertTrue(logged, logged.endsWith("{\"code\":0,\"count\":1}"));

		// After a successful post the form closes and a separate dialog takes its place, and that
		// dialog closes with its own close button.
		assertFalse(form.isShowing());
		Dialog finish = ShadowDialog.getLatestDialog();
		assertNotSame(form, finish);
		assertTrue(finish.isShowing());
		finish.findViewById(R.id.complain_btn_close).performClick();
		assertFalse(finish.isShowing());
	}

	@Test
	public void failedPostKeepsTheFormAndSaysSo() throws Exception {
		// Stopping the server first makes the post fail. The form stays open and the send button
		// is enabled again so the user can retry.
		server.stop();
		send("很好玩", "13800000000", "张三");
		awaitAnswer();
		assertEquals("提交失败,请重试!", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());
		assertTrue(form.findViewById(R.id.complain_btn_send).isEnabled());
	}

	@Test
	public void sendsWithoutPhonePermission() throws Exception {
		// With READ_PHONE_STATE denied, the complaint is still posted and the form still closes.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		send("很好玩", "13800000000", "张三");
		awaitAnswer();
		assertEquals("张三", server.complaints.get(0).getString("name"));
		assertFalse(form.isShowing());
	}

	@Test
	public void phoneQqAndCloseButtons() {
		form.findViewById(R.id.complain_btn_phone).performClick();
		// getNextStartedActivity takes started intents in order, so each check reads the intent
		// from the click just before it.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		form.findViewById(R.id.complain_btn_qq).performClick();
		Intent qq = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", qq.getDataString());

		form.findViewById(R.id.complain_btn_close).performClick();
		assertFalse(form.isShowing());
	}
}
