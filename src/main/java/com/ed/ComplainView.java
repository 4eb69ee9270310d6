/*
 * Builds a complaint dialog on the UI thread, checks three text fields, and posts them with
 * channel and device identifiers as JSON to a fixed server on a background thread. Static fields
 * carry the entered values from the click handler to that thread, so each submission overwrites
 * the values of the one before. A 2xx reply closes the form and opens a confirmation dialog. Any
 * other outcome re-enables the send button and shows a retry toast. The dial and chat buttons hand
 * off to other apps through intents.
 */
package com.ed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ed.bearplane.qihu.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class ComplainView {

	// 投诉服务器地址
	private static String server_url = "http://app.complain.example:9448/complain/index.php";
	/**
	 * Contact targets: server_qq becomes the uin parameter of the chat URI and server_phone the
	 * number in the dial intent.
	 */
	private static String server_qq = "10000";
	private static String server_phone = "4000000000";
	private static String server_email = "support@complain.example";

	/**
	 * Form values are overwritten on each send click before the checks run, then read by the
	 * request thread and the log line.
	 */
	private static String phone = "";
	private static String name = "";
	private static String content = "";
	/**
	 * channelId keeps this default until setChannelId runs; it is read when a submission starts,
	 * so setting it any time before the user taps send is enough.
	 */
	private static String channelId = "00000000";
	/**
	 * Replaced on each send by the device id; if reading it throws SecurityException, the value
	 * already held is sent, which starts as this default.
	 */
	private static String imei = "0000000000000000";

	// 设置渠道号
	public static void setChannelId(String id) {
		channelId = id;
	}

	/**
	 * 显示投诉界面
	 */
	public static void showComplainView(final Activity activity) {
		// Posting to the UI thread lets callers on any thread open the form, since dialogs and
		// views must be created there.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showView(activity);
			}
		});

	}

	// 显示投诉界面
	private static void showView(final Activity mActivity) {

		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.complain_view, null);
		Builder builder = new AlertDialog.Builder(mActivity);
		final Dialog dialog = builder.create();

		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown; setting the view afterwards replaces that with the inflated form.
		dialog.show();
		dialog.setContentView(view);
		// 允许对话框获得焦点并弹出输入法
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// Asks for the soft keyboard to open with the dialog so the fields can be typed into at
		// once.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		Button btn_close = view.findViewById(R.id.complain_btn_close);

		Button btn_qq = view.findViewById(R.id.complain_btn_qq);

		Button btn_phone = view.findViewById(R.id.complain_btn_phone);

		final Button btn_send = view.findViewById(R.id.complain_btn_send);

		final EditText edt_suggestion = view
				.findViewById(R.id.complain_edt_suggest);

		final EditText edt_phone = view
				.findViewById(R.id.complain_edt_phone);

		final EditText edt_name = view
				.findViewById(R.id.complain_edt_name);

		btn_close.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss(); // 关闭投诉界面
			}
		});

		btn_phone.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拨打电话
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ server_phone));
				mActivity.startActivity(intent);
			}
		});

		btn_qq.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开qq
				String uri_qq = "mqqwpa://im/chat?chat_type=wpa" + "&uin="
						+ server_qq;

				Intent intent_qq = new Intent(Intent.ACTION_VIEW,
						Uri.parse(uri_qq));

				mActivity.startActivity(intent_qq);
			}
		});

		btn_send.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = edt_suggestion.getText().toString();
				phone = edt_phone.getText().toString();
				name = edt_name.getText().toString();

				// Fields are checked in the order suggestion, phone, name, and only the first
				// empty one is reported before the submission stops; for example, with phone and
				// name both empty only the phone prompt appears.
				if (content != null && content.isEmpty()) {
					Toast.makeText(mActivity, "请输入意见!", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (phone != null && phone.isEmpty()) {
					Toast.makeText(mActivity, "请输入号码!", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (name != null && name.isEmpty()) {
					Toast.makeText(mActivity, "请输入姓名!", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				TelephonyManager tm = (TelephonyManager) mActivity
						.getSystemService(Context.TELEPHONY_SERVICE);

				try {
					imei = tm.getDeviceId();
				} catch (SecurityException e) {
					e.printStackTrace(); // 未获得读取手机状态的权限
				}

				// Disabling send blocks a second submission while the request runs; it is
				// re-enabled only on failure, because success closes the dialog.
				btn_send.setEnabled(false);
				// 网络请求不能在UI线程执行
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = null;
						boolean sent = false;
						// A new client is made for each submission, and its connection manager is
						// shut down in finally whether the request succeeds or throws.
						HttpClient httpclient = new DefaultHttpClient();
						try {
							HttpResponse response;

							HttpPost httppost = new HttpPost(server_url);
							httppost.addHeader("Authorization", "your token");
							httppost.addHeader("Content-Type", "application/json");
							httppost.addHeader("User-Agent", "imgfornote");

							JSONObject bodyObj = new JSONObject();
							bodyObj.put("phone", phone);
							bodyObj.put("name", name);
							bodyObj.put("content", content);
							bodyObj.put("channelId", channelId);
							bodyObj.put("imei", imei);

							// The JSON body is encoded as UTF-8 so non-ASCII text typed into the
							// fields reaches the server intact.
							StringEntity entity = new StringEntity(bodyObj.toString(),
									HTTP.UTF_8);
							httppost.setEntity(entity);

							response = httpclient.execute(httppost);

							HttpEntity resEntity = response.getEntity();
							result = convertStreamToString(resEntity.getContent());
							// Success means a 2xx status: 204 / 100 is 2, while 302 / 100 is 3 and
							// counts as failure. Any exception before this line leaves sent false.
							sent = response.getStatusLine().getStatusCode() / 100 == 2;

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							httpclient.getConnectionManager().shutdown();
						}

						// result is still null here when the request threw before the body was
						// read.
						Log.i("EDLOG", phone + " " + name + " " + content + " "
								+ channelId + " " + imei + " " + result);

						// Copied into a final local because the UI-thread Runnable can only
						// capture effectively final variables, and sent is reassigned above.
						final boolean ok = sent;
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!ok) {
									btn_send.setEnabled(true);
									Toast.makeText(mActivity, "提交失败,请重试!",
											Toast.LENGTH_SHORT).show();
									return;
								}
								// On success the form closes before the confirmation dialog opens,
								// and both happen on the UI thread.
								dialog.dismiss();

								showFinishView(mActivity);
							}
						});
					}
				}).start();
			}
		});
	}

	// 显示投诉提交完成界面
	private static void showFinishView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.complain_finish, null);
		Builder builder = new AlertDialog.Builder(activity);
		final Dialog dialog = builder.create();

		// Same order as the form: show first, then replace the content with the confirmation
		// layout.
		dialog.show();
		dialog.setContentView(view);
		// 允许对话框获得焦点并弹出输入法
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		Button btn_close = view.findViewById(R.id.complain_btn_close);

		btn_close.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss(); // 关闭投诉完成界面
			}
		});
	}

	/**
	 * 把输入流转换为字符串
	 * 
	 * @param is
	 *            输入流
	 */
	public static String convertStreamToString(InputStream is) {
		// InputStreamReader without a charset decodes with the platform default. readLine strips
		// line endings, so lines are joined with no separator: a two-line reply of ok and yes
		// becomes okyes.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			// A read error ends the loop and the text read so far is returned, and the stream is
			// still closed in finally.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
