/*
 * A lazily created single instance forwards a billing-point id to GuPay. It reports the outcome
 * through Cocos2dxCaller.DoBillingResult: true when GuPay calls success and false when it calls
 * fail.
 */
package com.jalvazo.planewar;

import com.gugame.gusdk.GuPay;

import org.cocos2dx.utils.Cocos2dxCaller;

public class payClass {

	private static payClass instance = null;

	public static payClass getInstance() {
		if (instance == null) {
			instance = new payClass();
		}
		return instance;
	}

	public void pay(String id) {
		GuPay.pay(id, new Cocos2dxCaller.billCallback() {
			@Override
			public void success() {
				Cocos2dxCaller.DoBillingResult(true);
			}

			@Override
			public void fail() {
				Cocos2dxCaller.DoBillingResult(false);
			}
		});
	}
}
