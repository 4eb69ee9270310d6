// Stand-in for the gusdk billing service: it answers unpaid; only a test's own call to setPaid makes it pay.
package com.gugame.gusdk;

import org.cocos2dx.utils.Cocos2dxCaller;

public class GuPay {

	private static boolean paid = false;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static void pay(String id, Cocos2dxCaller.billCallback callback) {
		if (paid) {
			callback.success();
		} else {
			callback.fail();
		}
	}
}
