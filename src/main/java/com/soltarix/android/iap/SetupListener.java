/*
 * Callback for billing setup: billingAvailable becomes true only when result.a() is 0, and
 * processQueue then runs so IDs queued before setup can be sent.
 */
package com.soltarix.android.iap;

final class SetupListener implements com.a.a.a.a.i
{
	private PlayStore owner;

	SetupListener(final PlayStore owner) {
		this.owner = owner;
	}

	@Override
	public final void a(com.a.a.a.a.k result) {
		this.owner.buyInProgress = false;
		this.owner.billingAvailable = result.a() == 0;
		new StringBuilder("PLAYSTORE: in-app billing ").append(this.owner.billingAvailable ? "available" : "unavailable");
		this.owner.processQueue();
	}
	
}
