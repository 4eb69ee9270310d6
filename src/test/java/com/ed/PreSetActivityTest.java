/*
 * Checks the preset screen. It starts with checkboxes that mirror AppActivity's switch strings,
 * and each click flips both the box and the matching switch. The spinner writes buyOrGet, and the
 * start button launches AppActivity and finishes the preset screen.
 */
package com.ed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.ed.bearplane.qihu.R;
import com.jalvazo.planewar.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreSetActivityTest {

	@Test
	public void presetsSwitchesThenStartsTheGame() {
		// Mixed seed values show that each box is initialised from its own switch: "1" shows as
		// checked and "0" as unchecked.
		AppActivity.showTips = "1";
		AppActivity.dropA = "0";
		AppActivity.dropB = "1";
		AppActivity.dropC = "0";
		AppActivity.dropD = "1";
		PreSetActivity activity = Robolectric.buildActivity(PreSetActivity.class).setup().get();

		int[] boxes = { R.id.checkBox_showTips, R.id.checkBox_dropA, R.id.checkBox_dropB,
				R.id.checkBox_dropC, R.id.checkBox_dropD };
		boolean[] checked = { true, false, true, false, true };
		// Each click toggles one box, so every switch ends up as the opposite of its seed, for
		// example dropA "0" becomes "1".
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = (CheckBox) activity.findViewById(boxes[i]);
			assertEquals(checked[i], box.isChecked());
			box.performClick();
		}
		assertEquals("0", AppActivity.showTips);
		assertEquals("1", AppActivity.dropA);
		assertEquals("0", AppActivity.dropB);
		assertEquals("1", AppActivity.dropC);
		assertEquals("0", AppActivity.dropD);

		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_buyget);
		// Maps spinner position to stored value: position 0 gives "1", 1 gives "0" and 2 gives
		// "2".
		String[] buyOrGet = { "1", "0", "2" };
		for (int position : new int[] { 2, 1, 0 }) {
			spinner.setSelection(position);
			// Selection listeners are notified through the main looper, so it is idled before
			// buyOrGet is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(buyOrGet[position], AppActivity.buyOrGet);
		}

		activity.findViewById(R.id.btn_start).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		// Besides launching the game, the start button finishes the preset screen.
		assertTrue(activity.isFinishing());
	}
}
