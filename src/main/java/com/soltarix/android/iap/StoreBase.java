/*
 * Shared product catalogue and queue logic for the concrete stores. products is the single list of
 * Product records, found by id with a linear search. queue holds prefixed IDs that wait for a
 * subclass to ask for prices or inventory. Ownership spreads from a bought bundle to its children
 * through the links that loadTwinCodes builds, and three include flags decide which products count
 * as visible. Results leave as JavaScript assignment strings and through the ListenerDispatcher
 * that StoreManager sets.
 */
package com.soltarix.android.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.AppHelpers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StoreBase
{
	protected Context context; 
	private WeakReference activityRef;  // use a weak reference to avoid memory leaks
	/**
	 * qualifyId prepends this to raw IDs; when it is empty, IDs are stored raw.
	 */
	protected String prefix = "";

	protected ArrayList<String> queue = new ArrayList<String>();
	protected ArrayList<Product> products = new ArrayList<Product>();
	protected ListenerDispatcher listener;

	/**
	 * The three visibility flags are read by getVisibleProducts and isAvailable, and all start
	 * false.
	 */
	private boolean includeFree;
	private boolean includeTrial;
	private boolean includeAvailable;
	
	/* private helpers */
	
	private boolean hasOwnedParent(Product product) {
		// Returns true as soon as a direct parent that exists in products is purchased; parent IDs
		// missing from products are skipped.
		boolean result = false;
		for (String parentId : product.parentIds) {
			final Product parent = this.findProduct(qualifyId(parentId));
			if (parent == null) {
				continue;
			}
			if (parent.purchased) {
				result = true;
				break;
			}
			// recursive call until reaching base items
			if (!parent.id.equalsIgnoreCase(product.id)) {
				hasOwnedParent(parent);
			}
		}
		return result;
	}
	
	/**
	 * A product with no children gives false; otherwise the result is true only if every child ID
	 * resolves and is purchased, e.g. children A (owned) and B (missing) give false.
	 */
	private boolean allChildrenOwned(Product product) {
		boolean result = false;
		if (product.childIds.size() != 0) {
			result = true;
			for (String childId : product.childIds) {
				final Product child = this.findProduct(qualifyId(childId));
				if (child != null) {
					result = result && child.purchased;
				} else {
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Walks upward through parentIds, storing each parent again and recursing; every parent ID
	 * must resolve, since the result is used without a null check. The equality check stops only a
	 * product that lists itself as its parent.
	 */
	private void propagateUnaffordable(final Product product) {
		for (String parentId : product.parentIds) {
			final Product parent = this.findProduct(qualifyId(parentId));
			new StringBuilder().append("setNotAffordable ").append(parent.id);
			if (!parent.id.equals(product.id)) { 
				addOrReplaceProduct(parent);
				propagateUnaffordable(parent); // recursive call
			}
		}
	}
	
	/**
	 * Marks every child owned and recurses downward, so buying a bundle owns its whole subtree;
	 * every child ID must resolve in products.
	 */
	private void propagateOwned(final Product product) {
		for (String childId : product.childIds) {
			final Product child = this.findProduct(qualifyId(childId));
			new StringBuilder().append("propagateBuyStatus ").append(child.id);
			child.purchased = true; 
			if (!child.id.equals(product.id)) { 
				addOrReplaceProduct(child);
				propagateOwned(child); // recursive call
			}
		}
	}
	
	/**
	 * Adds the prefix unless it is empty or already appears anywhere in the ID, e.g. with prefix
	 * "p.", "amp" becomes "p.amp" and "p.amp" stays unchanged.
	 */
	private String qualifyId(final String pureId) {
		final boolean needsPrefix = prefix==null || (!prefix.isEmpty() && !pureId.contains(prefix));
		return needsPrefix ? this.prefix+pureId : pureId;
	}
	
	/**
	 * id must already carry the prefix; an unknown ID returns null and changes nothing.
	 */
	protected final Product markOwned(final String id) {
		final Product product = findProduct(id);
		if (product != null) {
			product.purchased = true;
			addOrReplaceProduct(product);
			
			propagateOwned(product);
			propagateUnaffordable(product);
		}
		return product;
	}
	
	/* public methods */
	
	public StoreBase(final Context context) {
		this.context = context;
	}
	
	public abstract void purchase(String sku);

	public abstract int getStoreCode();

	public abstract void requestPrices(String skus);
	
	public abstract void queueProducts(ArrayList ids);

	/**
	 * The default accepts every result; PlayStore overrides it to pass the result to its helper.
	 */
	public boolean onActivityResult(int reqCode, int resCode, Intent data) {
		return true;
	}
	
	public final Context getContext() {
		return context;
	}
	
	/**
	 * Builds one JavaScript assignment per visible product, indexed from 0, e.g.
	 * "app_data_products_purchased[0]='x'; ". A non-null glMenuSkus appends one more entry,
	 * registrationbundle, at the next index; its contents are not read.
	 */
	public String getPurchasedItemsScript(final String glMenuSkus) {
		final StringBuilder sb = new StringBuilder();
		
		Integer idx = new Integer(0);
		for (final Product product : this.getVisibleProducts()) {
			sb.append("app_data_products_purchased["+idx+"]=");
			sb.append("'"+product.id+"'; ");
			idx++;
		}
		
		if (glMenuSkus != null) {
			sb.append("app_data_products_purchased["+idx+"]=");
			sb.append("'registrationbundle'; ");
			idx++;
		}
		
		return sb.toString();
	}
	
	/**
	 * Expects a JSON object whose keys are parent IDs and whose values are comma-separated child
	 * IDs, e.g. {"bundle":"a,b"}. Each parent and child gets the prefix, is created if missing, is
	 * queued once and is linked both ways. A null or empty path does nothing, and a key whose
	 * value cannot be read as a string is skipped after its stack trace is printed.
	 */
	public void loadTwinCodes(final String twincodesPath) { // load the TwinCodes from specific json file
		if (twincodesPath != null && !twincodesPath.isEmpty()) {
			final File twinCodeFile = new File(twincodesPath);
			if (twinCodeFile.exists()) {
				final JSONObject jObject = AppHelpers.readJson(twincodesPath);
				new StringBuilder("PLAYSTORE: TwinCodes = ").append(jObject);
				if (jObject != null) {
					final Iterator it = jObject.keys();
					String father, children;
					while (it.hasNext()) {	// cycle all the fathers
						father = (String) it.next();	
						new StringBuilder("TWINCODES: father = ").append(father);
						try {
							children = jObject.getString(father);
							new StringBuilder("TWINCODES: children = ").append(children);
							if (children != null) {
								final String vChildren[] = children.split(",");
								final String vFatherId = qualifyId(father); 
								Product vFatherProduct = findProduct(vFatherId);
								// A newly created father reaches products only through the
								// addOrReplaceProduct call after the children loop, so by then it
								// holds all its child links.
								if (vFatherProduct == null){
									vFatherProduct = new Product();
									vFatherProduct.label = father;
									vFatherProduct.id = vFatherId;
								}
								if (!queue.contains(vFatherId)){
									queue.add(vFatherId);	// add fathers in the quering items queue
									new StringBuilder("TWINCODES: add father in queue: ").append(vFatherId);
								}
								for (final String vChild : vChildren) {
									final String vChildId = qualifyId(vChild);
									Product vChildProduct = findProduct(vChildId);
									if (vChildProduct==null){
										vChildProduct = new Product();
										vChildProduct.label = vChild;
										vChildProduct.id = vChildId;
									}
									if (!queue.contains(vChildId)){
										queue.add(vChildId);	// add children in the quering items queue 
										new StringBuilder("TWINCODES: add vChild in queue: ").append(vChildId);
									}
									// These contains checks keep each link unique when the same
									// pair appears again or the file is loaded twice.
									if (!vChildProduct.parentIds.contains(vFatherId)){
										vChildProduct.parentIds.add(vFatherId);	// add the father on parent's lists
									}
									if (!vFatherProduct.childIds.contains(vChildId)){
										vFatherProduct.childIds.add(vChildId);	// add the child on children's lists
									}
									addOrReplaceProduct(vChildProduct);
								}
								addOrReplaceProduct(vFatherProduct);
							}
						} catch (JSONException e) { e.printStackTrace(); }
					}
				}
			}
			else{
				new StringBuilder("TwinCodes path not found at this location: ").append(twincodesPath);
			}
		}
	}
	
	/**
	 * Writes two array slots for each product with a known price: the even index holds the ID and
	 * the odd index the price, e.g. products x and y give slots 0 to 3. A null id becomes "-" and
	 * a null price "---"; products without a known price use no index.
	 */
	public String getPriceListScript() {
		final StringBuilder sb = new StringBuilder();
		
		if (products != null) {
			int counter = 0;
			String puId = "-", puPrice = "---";
			for (final Product p : products) {
				if (p != null && p.priceKnown) {
					puId = (p.id==null) ? "-" : p.id;
					puPrice = (p.price==null) ? "---" : p.price;
					sb.append(String.format(" " + "app_data_products_prices" + "[%d]='%s';" + 
							                " " + "app_data_products_prices" + "[%d]='%s'; ", 
							                counter, puId, counter+1, puPrice));
					counter += 2;
				}
			}
		}
		return sb.toString();
	}
	
	/* package scoped methods, used by extending classes */
	
	protected final void addOrReplaceProduct(Product product) {
		// Keeps at most one product per id: the first element with an equal id is replaced by the
		// given object, otherwise the product is appended. Every stored product needs a non-null
		// id, because equals is called on it.
		final String newProductId = product.id;
		int replaceIndex = -1;
		for (int i=0; i<products.size(); i++) {
			replaceIndex = products.get(i).id.equals(newProductId) ? i : -1;
			if (replaceIndex >= 0) {
				break;
			}
		}
		if (replaceIndex >= 0) {
			products.set(replaceIndex, product);
		} else {
			products.add(product);
		}
	}

	protected final Activity getActivity() {
		// Returns null when no activity was set or the activity has been collected.
		return (activityRef != null) ? (Activity) activityRef.get() : null;
	}

	/**
	 * Matches the full prefixed id exactly, case-sensitively; a null argument returns null.
	 */
	public final Product findProduct(final String productId) {
		if (productId != null) {
			for (final Product product : products) {
				if (product.id.equals(productId)) {
					return product;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the live list rather than a copy, so callers share state with the store.
	 */
	protected final ArrayList getProducts() {
		return products;
	}

	/**
	 * A product is visible if it is owned, free while free or trial mode is on, not free while
	 * available mode is on, or a bundle whose children are all owned. With StoreManager's
	 * defaults, an unowned product that is not free shows only through the last rule.
	 */
	protected final ArrayList<Product> getVisibleProducts() {
		final ArrayList<Product> visibleProducts = new ArrayList<Product>();
		for (final Product product : products) {
			final boolean visibleAsTrial = product.free && (includeFree || includeTrial);
			final boolean visibleAsAvailable = !product.free && includeAvailable;
			final boolean fatherIsVisible = allChildrenOwned(product);
			
			if (product.purchased || visibleAsTrial || visibleAsAvailable || fatherIsVisible) {
				visibleProducts.add(product);
			}
		}
		return visibleProducts;
	}

	/**
	 * Returns a new list of the products whose purchased flag is false, in stored order.
	 */
	protected final ArrayList<Product> getUnpurchasedProducts() {
		final ArrayList<Product> visibleProducts = new ArrayList<Product>();
		for (final Product product : products) {
			if (!product.purchased) {
				visibleProducts.add(product);
			}
		}
		return visibleProducts;
	}

	/* public package scoped fields, used by StoreManager */

	public final boolean isAvailable(final String productId) {
		// The branches are checked in order: an owned product is always available, a free one
		// depends only on includeFree, and an unowned product that is not free, in the default
		// modes, is available only if a direct parent is owned.
		boolean visibility = true;
		final Product product = this.findProduct(qualifyId(productId));
		if (product == null) {
			visibility = false;
		} else if (product.purchased) {
			visibility = true;	// by default, every product is affordable
		} else if (product.free) {
			visibility = includeFree; // show only when free mode is enabled 
		} else if (product.free && includeTrial) {
			visibility = true;	// show trial
		} else if (!product.free && includeAvailable) {
			visibility = true; // show payable
		} else {	// otherwise is a child
			visibility = hasOwnedParent(product);
		}
		return visibility;
	}
	
	/**
	 * Joins the labels of visible products with underscores, e.g. labels a, b and c give "a_b_c",
	 * with substring(1) cutting the leading underscore; no visible products gives an empty string.
	 */
	public final String getPurchasedNames() {
		String purchasedItems = "";
		final ArrayList items = getVisibleProducts();
		if (items != null && items.size() > 0) {
			for (final Object obj : items) {
				final Product p = (Product) obj;
				purchasedItems += "_" + p.label;
			}
			purchasedItems = (purchasedItems.length() > 0) ? purchasedItems.substring(1) : purchasedItems;
		}
		return purchasedItems;
	}
	
	/* public methods accessed only by StoreManager */

	public final void setListener(final ListenerDispatcher listener) {
		this.listener = listener;
	}

	public final void setActivity(final Activity activity) {
		// Passing null, as StoreManager.clearActivity does, makes getActivity return null.
		this.activityRef = new WeakReference(activity);
	}

	public final void setIncludeFree(final boolean isFreeIncluded) {
		this.includeFree = isFreeIncluded;
	}

	public final void setIncludeAvailable(final boolean isAvailableIncluded) {
		this.includeAvailable = isAvailableIncluded;
	}

	public final void setIncludeTrial(final boolean isTrialIncluded) {
		this.includeTrial = isTrialIncluded;
	}

	/**
	 * PlayStore overrides this to append a dot. The prefix must be set before products are added,
	 * since stored IDs keep the prefix that applied when they were qualified.
	 */
	public void setPrefix(final String prefix) {
		this.prefix = prefix;	
	}

	public final void addProductId(final String productId) {
		// Creates the product under its prefixed id, with the raw id as its label, if it is
		// missing, and queues the prefixed id once; nothing is sent until a subclass drains the
		// queue.
		final String newProductPureId = productId;
		final String newProductFullId = qualifyId(productId);
		Product product = findProduct(newProductFullId);
		if (product == null) {
			product = new Product();
			product.label = newProductPureId;
			product.id = newProductFullId;
			addOrReplaceProduct(product);
		}
		if (!queue.contains(newProductFullId)) {
			queue.add(newProductFullId);	// queue the product only if is not already there
		}
	}

	public final void markFree(final String productId) {
		// A new free product is priced "FREE" and appended directly. Its purchased flag copies
		// includeFree at call time, for existing products too, so a later setIncludeFree call does
		// not change it.
		final String newProductFullId = qualifyId(productId);
		Product product = findProduct(newProductFullId);
		if (product == null) {
			product = new Product();
			product.id = newProductFullId;
			product.label = productId;
			product.price = "FREE";
			product.free = true;
			products.add(product);
		}
		product.purchased = includeFree;
	}

	public final void markPurchased(final String productId) {
		// Unlike markOwned, this does not spread ownership to children or parents, and it creates
		// a product priced "FREE" when the id is unknown.
		final String newProductFullId = qualifyId(productId);
		Product product = findProduct(newProductFullId);
		if (product == null) {
			product = new Product();
			product.id = newProductFullId;
			product.label = productId;
			product.price = "FREE";
			products.add(product);
		}
		product.purchased = true;
	}
}
