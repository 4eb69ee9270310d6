// Stand-in for the GuddAgent analytics SDK: it logs each event instead of sending it.
package com.gdd.analytics;

import android.content.Context;
import android.util.Log;

public class GuddAgent {

	public static void onEvent(Context context, String json) {
		Log.i("GuddAgent", context.getPackageName() + " " + json);
	}
}
