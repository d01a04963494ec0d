/*
 * Defines a single purchase mode, RegularPurchase, constructed with the int 0.
 */
package com.torlanix.memberzone.v2;

public enum  PurchaseMode {
	RegularPurchase(0);

	PurchaseMode(int value) {
	}
}
