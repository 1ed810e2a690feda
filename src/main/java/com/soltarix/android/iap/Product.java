/*
 * Mutable record for one store item; parentIds and childIds hold the IDs that link bundles to
 * their parts for StoreBase.
 */
package com.soltarix.android.iap;

import java.util.ArrayList;

public final class Product
{
	public String id;
	public String label;
	public boolean purchased;
	public String price;
	public boolean free = false;
	public ArrayList<String> parentIds = new ArrayList<String>();
	public ArrayList<String> childIds  = new ArrayList<String>();
	public boolean priceKnown = false;
}
