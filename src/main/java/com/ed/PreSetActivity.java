/*
 * Shows a setup screen before the game activity and edits that activity's static string settings
 * in place. A spinner picks one of three codes for AppActivity.buyOrGet. Five check boxes mirror
 * showTips, dropA, dropB, dropC and dropD as "1" or "0". Each change is written at once, so
 * whatever is set when the start button is pressed is what AppActivity sees.
 */
package com.ed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.jalvazo.planewar.AppActivity;
import com.ed.bearplane.qihu.R;

import java.util.ArrayList;
import java.util.List;

public class PreSetActivity extends Activity {

	/**
	 * Kept so the anonymous listeners can reach the activity; inside them, plain this would mean
	 * the listener.
	 */
	Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preset);

		mActivity = this;

		findViewById(R.id.btn_start).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setClass(mActivity, AppActivity.class);
						startActivity(intent);

						// Finishing the setup screen removes it from the back stack, so leaving
						// the game does not return here.
						mActivity.finish();
					}
				});

		final List<String> buyGetList = new ArrayList<String>();
		buyGetList.add("\ufffd\ufffd\ufffd\ufffd");
		buyGetList.add("\ufffd\ufffd\u0221");
		buyGetList.add("\ufffd\ufffd\ufffd\ufffd");
		Spinner spinner = findViewById(R.id.spinner_buyget);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_spinner_item, buyGetList);

		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions do not map to equal codes: 0 sets "1", 1 sets "0" and 2 sets "2". A
				// Spinner reports its first selection once laid out, so position 0 writes "1" even
				// if the user never touches it.
				if (position == 0) {
					Log.i("EDLOG-PreSet", "\ufffd\ufffd\ufffd\ufffd");
					AppActivity.buyOrGet = "1";
				} else if (position == 1) {
					Log.i("EDLOG-PreSet", "\ufffd\ufffd\u0221");
					AppActivity.buyOrGet = "0";
				} else if (position == 2) {
					Log.i("EDLOG-PreSet", "\ufffd\ufffd\ufffd\ufffd");
					AppActivity.buyOrGet = "2";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		CheckBox showTipsBox = findViewById(R.id.checkBox_showTips);
		// "1".equals does not throw when showTips is null; null or any value other than "1" shows
		// the box unchecked.
		showTipsBox.setChecked("1".equals(AppActivity.showTips));
		showTipsBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only "1" or "0" is written back, so after any toggle the flag holds one
						// of those two values whatever it held before.
						if (isChecked) {
							AppActivity.showTips = "1";
						} else {
							AppActivity.showTips = "0";
						}
					}
				});

		CheckBox dropABox = findViewById(R.id.checkBox_dropA);
		// The four drop boxes follow the same read-then-write pattern as showTips, each bound to
		// its own AppActivity field.
		dropABox.setChecked("1".equals(AppActivity.dropA));
		dropABox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					AppActivity.dropA = "1";
				} else {
					AppActivity.dropA = "0";
				}
			}
		});

		CheckBox dropBBox = findViewById(R.id.checkBox_dropB);
		dropBBox.setChecked("1".equals(AppActivity.dropB));
		dropBBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					AppActivity.dropB = "1";
				} else {
					AppActivity.dropB = "0";
				}
			}
		});

		CheckBox dropCBox = findViewById(R.id.checkBox_dropC);
		dropCBox.setChecked("1".equals(AppActivity.dropC));
		dropCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					AppActivity.dropC = "1";
				} else {
					AppActivity.dropC = "0";
				}
			}
		});

		CheckBox dropDBox = findViewById(R.id.checkBox_dropD);
		dropDBox.setChecked("1".equals(AppActivity.dropD));
		dropDBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					AppActivity.dropD = "1";
				} else {
					AppActivity.dropD = "0";
				}
			}
		});
	}
}
