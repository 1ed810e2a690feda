/*
 * Buttons a DialogResult can name; reportResult reports CANCEL as NEGATIVE.
 */
package com.soltarix.android.dialog;

public enum ButtonType
{
	POSITIVE,NEGATIVE,NEUTRAL,CANCEL,SYNC_PURCHASE
}
