// Stand-in for the gusdk level analytics: it logs each level event instead of sending it.
package com.gugame.gusdk;

import android.util.Log;

public class Umengs {

	public static void UmengLevel(int type, String level) {
		Log.i("Umengs", "UmengLevel " + type + " " + level);
	}
}
