/*
 * Hosts the in-app menu and store as local HTML pages in a WebView, and turns custom-scheme links
 * from those pages into navigation, dialogs, purchases, registration updates or launches of other
 * activities. onCreate builds the layout, which is a web view above a bottom tab bar with a
 * centred progress bar. It then registers with the shared GlobalMenuApi and starts a
 * StoreInstaller update check. The MenuListener callback loadEntryUrl loads the entry page,
 * handleUrl dispatches links, resolveUrl maps action names to URLs, and updateTitleAndTabs keeps
 * the action bar and tabs in step with the page. The store is attached once, after both a resume
 * and a page load, and the JsObject bridge posts script calls onto the web view.
 */
package com.soltarix.android.globalmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.InputStream;

public class GlobalMenuActivity extends Activity implements NavigationListener, MenuListener {
	
	/**
	 * Applies a registration result passed as query parameters on an app-event link. A missing or
	 * non-numeric status parameter makes Integer.parseInt throw, so it counts as 0, which is the
	 * success value. Nothing changes unless the user status is EXISTINGUSER or NEWUSER. In that
	 * case a hardware status of 0 marks the hardware registered, and an app status of 0 shows a
	 * toast, stores a non-empty key as the username and sets registered. Example: NEWUSER with
	 * both codes absent sets hardware registered and registered. Always returns true.
	 */
	private boolean handleRegistrationResult(Uri uri) {
		this.userStatus = uri.getQueryParameter(Constants.userRequestAction);

		try {
			this.registerStatus = Integer.parseInt(uri.getQueryParameter(Constants.appRegistrationAction));
		}
		catch (Exception e) {
			this.registerStatus = 0;
		}

		try {
			this.hwRegistered = Integer.parseInt(uri.getQueryParameter(Constants.hardwareRegistrationAction));
		} catch (Exception e) {
			this.hwRegistered = 0;
		}

		this.registrationKey = uri.getQueryParameter(Constants.userNameKey);

		if (this.userStatus != null && (this.userStatus.equals("EXISTINGUSER") || this.userStatus.equals("NEWUSER"))) {
			if (this.hwRegistered == 0) {
				menuApi.setHwRegistered(true);
			}

			if (this.registerStatus == 0) {
				Toast.makeText(this, "Application registered", Toast.LENGTH_LONG).show();
				if (this.registrationKey != null && !this.registrationKey.equals("")) {
					menuApi.setUsername(registrationKey);
				}

				if (!menuApi.isRegistered()) {
					menuApi.setRegistered(true);
				}
			}
		}

		return true;
	}
	
	// Runs once, as soon as the activity is resumed and the page has loaded.
	final void attachStoreIfReady() {
		// Called from onResume. storeAttached is private and only set here, so the store is
		// attached at most once per activity instance, even across later resumes.
		if (resumed && pageLoaded && !storeAttached) {
			menuApi.onActivityResumed(this);
			storeAttached = true;
		}
	}
	
	/**
	 * Opens a chooser for a prefilled share email. With no email client a short toast is shown
	 * instead, and the link is still reported as handled.
	 */
	private boolean clickSendEmail() {
		
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out this application");
		email.putExtra(android.content.Intent.EXTRA_TEXT, "Check out this application: <ANDROID STORE>");
		
		try {
			startActivity(Intent.createChooser(email, "Send mail..."));
		} 
		catch (ActivityNotFoundException ex) {
			Toast.makeText(GlobalMenuActivity.this, "There are no email clients installed.",
							Toast.LENGTH_SHORT).show();
		}
		
		return true;
	}
	
	/**
	 * Starts the quick start guide through the base context rather than the activity, which is why
	 * FLAG_ACTIVITY_NEW_TASK is set.
	 */
	private boolean clickHelp() {
		Intent openQuickStartGuide = new Intent(this, QuickStartGuideActivity.class);
		openQuickStartGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getBaseContext().startActivity(openQuickStartGuide);
		
		return true;
	}
	
	@Override
	public final void reloadPage() {
		if (this.webView != null) {
			String url = this.webView.getUrl();
			this.webView.loadUrl(url);
		}
	}

	@Override
	public final void onPageReady() {
	}

	// Sets the action bar title and the footer tabs to match the page currently shown.
	void updateTitleAndTabs() {
		// The first matching rule wins, so exact page matches must stay ahead of the broader
		// contains checks that follow them. Detail pages and app-store-prefixed pages set
		// keepTitle, which leaves the current action bar title alone. A URL that matches no rule
		// sets an empty title.
		String url = webView.getUrl();
		String title = "";
		boolean keepTitle = false;

		if (url == null) {
			title = "Menu";
		}
		else if (url.equalsIgnoreCase(resolveUrl(Constants.helpMenuAction))) {
			title = "Help";
		}
		else if (url.toLowerCase().contains("USERMAN".toLowerCase())) {
			title = "User Manual";
		}
		else if (url.contains("store-amp")) {
			title = "Amps";
		}
		else if (url.contains("store-stomp")) {
			title = "Stomp Effects";
		}
		else if (url.contains("store-bundle")) {
			title = "Bundles";
		}
		else if (url.equalsIgnoreCase(resolveUrl(Constants.accountAction))) {
			title = "Registration";
		}
		else if (url.contains("PRREGGM")) {
			title = "Registration";
		}
		else if (url.equalsIgnoreCase(resolveUrl(Constants.storePage))) {
			title = "Store";
		}
		else if (url.equalsIgnoreCase(resolveUrl(Constants.creditsPage))) {
			title = "Info";
		}
		else if (url.equalsIgnoreCase(resolveUrl(Constants.storeAccessoriesPage))) {
			title = "Accessories";
		}
		else if (url.contains(Constants.detailsPageSuffix) || url.contains(Constants.storeAppsPrefix)) {
			keepTitle = true;
		}
		else if (url.equalsIgnoreCase(resolveUrl(Constants.storeAppsPage))) {
			title = "Apps";
		}
		else if (url.equals(this.homeUrl)) {
			title = "Menu";
		}

		if (!keepTitle && getActionBar() != null) {
			getActionBar().setTitle(title);
		}

		// The tab bar is shown only on the store, songs, accessories and apps pages. Store and
		// songs select tab 0, accessories tab 1 and apps tab 2, and the selected tab is drawn
		// white with the others gray. On any other page, or when there is no URL, the bar is
		// hidden and activeTab keeps its previous value.
		String currentUrl = webView.getUrl();
		String storeUrl = resolveUrl(Constants.storePage);
		String songsUrl = resolveUrl(Constants.storeSongsPage);
		String accessoriesUrl = resolveUrl(Constants.storeAccessoriesPage);
		String appsUrl = resolveUrl(Constants.storeAppsPage);
		if (currentUrl != null && (currentUrl.equals(storeUrl) || currentUrl.equals(songsUrl)
				|| currentUrl.equals(accessoriesUrl) || currentUrl.equals(appsUrl))) {
			if (currentUrl.equals(storeUrl) || currentUrl.equals(songsUrl)) {
				this.activeTab = 0;
			}
			else if (currentUrl.equals(accessoriesUrl)) {
				this.activeTab = 1;
			}
			else if (currentUrl.equals(appsUrl)) {
				this.activeTab = 2;
			}
			tabBar.setVisibility(View.VISIBLE);
			inAppsTab.setTextColor(this.activeTab == 0 ? Color.WHITE : Color.GRAY);
			accessoriesTab.setTextColor(this.activeTab == 1 ? Color.WHITE : Color.GRAY);
			appsTab.setTextColor(this.activeTab == 2 ? Color.WHITE : Color.GRAY);
		}
		else {
			tabBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Hands the URI to an external app with ACTION_VIEW in a new task. If no app can open it, the
	 * call returns without showing anything.
	 */
	void openInBrowser(Uri uri) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(browserIntent);
		}
		catch (ActivityNotFoundException ex) {
		}
	}
	
	/**
	 * Decides what a link clicked in a page does and returns true when this method acted on it. A
	 * null input, an unparsable URI, or a URI lacking a scheme or authority returns false.
	 * App-event links are dispatched by authority, and the appurl, storefooterurl and storeurl
	 * schemes are resolved to local pages. Buy schemes go to the store, store-app links open the
	 * store app, browser schemes open externally, and anything else is unhandled.
	 */
	public final boolean handleUrl(String url) {
		boolean handled = true;
		String target;
				
		if(url == null)
			return false;
		
		Uri uri = Uri.parse(url);
		if (uri == null) {
			handled = false;
		}
		else {
			String scheme = uri.getScheme();
			String authority = uri.getAuthority();
			
			if(scheme == null || authority == null) {
				handled = false;
			}
			else if (scheme.equals(Constants.appEventScheme)) {
				target = uri.getAuthority();
				// Account and open-registration both load the registration URL supplied by
				// menuApi.
				if (target.equals(Constants.accountAction) || target.equals(Constants.openRegistrationAction)) {
					target = resolveUrl(Constants.accountAction);
					webView.loadUrl(target);
				} 
				else if (target.equals(Constants.helpMenuAction)) {				
					target = resolveUrl(Constants.helpMenuAction);
					webView.loadUrl(target);
				} 
				else if(target.equals("ikshopaccessories")) {
					// The accessories shop opens in an external browser rather than in the web
					// view.
					openInBrowser(Uri.parse(resolveUrl("ikshopaccessories")));
				}
				else if (target.equals(Constants.rateAppAction)) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setMessage("We really appreciate you taking time to rate or review ezvoice. Thank you!");
					alertDialog.setPositiveButton("Rate / Review", new RateAppClickListener(this));
					alertDialog.setNegativeButton("Close", new DismissDialogListener(this));
					alertDialog.show();
				} 
				else if (target.equals(Constants.tellAFriendAction)) {
					handled = clickSendEmail();
				} 
				else if (target.equals(Constants.creditsPage)) {
					target = resolveUrl(Constants.creditsPage);
					webView.loadUrl(target);
				} 
				else if (target.equals(Constants.helpAction) || target.equals(Constants.openQuickUserManualAction)) {
					handled = clickHelp();
				} 
				else if (target.equals(Constants.userManualAction)) {
					target = resolveUrl(Constants.userManualAction);
					if (menuApi.isRegistered()) {
						webView.loadUrl(target);
					} else {
						AlertDialog.Builder registerDialog = new AlertDialog.Builder(this);
						registerDialog.setMessage("Please register the app in order to view the User Manual");
						registerDialog.setPositiveButton("Register", new SignInDialogListener(this));
						registerDialog.setNegativeButton("Cancel", new CancelDialogListener(this));
						registerDialog.show();
					}
				} 
				else if (target.equals(Constants.productRegistrationAction)) {
					handled = handleRegistrationResult(uri);
				} 
				else if (uri.toString().contains(Constants.restoreInAppAction)) {
					// Consumed without further action.
				} 
				else if (target.equals(Constants.closeBrowserAction)) {
					// Preferences are saved before finishing. The link is reported as unhandled
					// even though it was acted on.
					menuApi.savePreferences();
					finish();
					handled = false;
				} 
				else if (target.equals(Constants.settingsAction) || target.equals(Constants.openToolsAction)) {
					// Settings and tools both open the home activity through menuApi.
					menuApi.startHomeActivity(this);
				} 
				else {
					handled = false;
				}
			} 
			else if (scheme.equals(Constants.appUrlScheme)) {
				target = uri.toString().replace("appurl://", "");
				target = resolveUrl(target);
				if (!webView.getUrl().equals(target)) {
					webView.loadUrl(target);
				}

				if (target == null) {
					handled = false;
				} else {
					handled = true;
				}
			} 
			else if (scheme.equals(Constants.storeFooterUrlScheme)) {
				// Same resolution as appurl, but handled stays true whatever the result.
				target = uri.toString().replace("storefooterurl://", "");
				target = resolveUrl(target);
				
				if (!webView.getUrl().equals(target)) {
					webView.loadUrl(target);
				}
			} 
			else if (scheme.equals(Constants.storeUrlScheme)) {
				// Unlike the two schemes above, storeurl loads the target even when it is already
				// shown.
				target = uri.toString().replace("storeurl://", "");
				target = resolveUrl(target);
				webView.loadUrl(target);
			} 
			else if (scheme.equals(Constants.buyEvent)) {
				// The link authority is used as the item id for the purchase.
				target = uri.getAuthority();
				menuApi.buyItem(this, target);
			} 
			else if (scheme.equals(Constants.registeredBuyEvent)) {
				// Prompts only when there is no registered user. For a registered user this branch
				// does nothing, and the link still counts as handled.
				if (menuApi.getRegisteredUser() == null) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setMessage("Please register the app to unlock this item");
					alertDialog.setPositiveButton("Register", new SignInPromptListener(this));
					alertDialog.setNegativeButton("Cancel", new IgnoreDialogListener(this));
					alertDialog.show();
				}
			} 
			else if (scheme.equals(Constants.nullBuyEvent)) {
				// Consumed without further action.
			} 
			else if (url.contains("market://details?id=") || url.contains("samsungapps://ProductDetail/")) {
				// Store-app links are opened as a view intent; if no store app is installed,
				// nothing happens.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(sendIntent);
				}
				catch (ActivityNotFoundException ex) {
				}
			}
			else if(scheme.equals(Constants.browserAction) || scheme.equals(Constants.urlKey)) {
				// Rewrites the browser or url scheme text to http and opens the result externally.
				String site = uri.toString().replace(Constants.browserAction, "http").replace(Constants.urlKey, "http");
				openInBrowser(Uri.parse(site));
			}
			else {
				handled = false;
			}
		}

		return handled;
	}

	@Override
	public final boolean shouldOverrideUrl(String url) {
		// True only for exact matches of the five open-event constants. Any other URL, including
		// variants with extra text, returns false.
		return url.equals(Constants.openGmSongBrowserEvent) || url.equals(Constants.openQuickUserManualEvent) || 
				url.equals(Constants.openRegistrationEvent) || url.equals(Constants.openShopEvent) || url.equals(Constants.openToolsEvent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only results whose request code equals the store code are forwarded, and a negative
		// store code forwards nothing. After forwarding, the store is attached to this activity
		// again.
		int code = menuApi.getStoreCode();
		if(requestCode == code && code >= 0) {
			menuApi.handleActivityResult(requestCode, resultCode, data);
			menuApi.attachStore(this);
		}
	}
	
	protected final String resolveUrl(String s) {
		String url = s;

		if (s.equals(Constants.accountAction) || s.equals(Constants.openRegistrationAction)) {
			url = menuApi.getRegistrationUrl();
		}
		else if (s.equals(Constants.helpMenuAction)) {
			url = "file://" + paths.getMenuDir() + "help" + ".html";
		}
		else if (s.equals(Constants.userManualAction)) {
			url = menuApi.getUserManualUrl();
		}
		else if(s.equals("ikshopaccessories")) {
			url = menuApi.getAccessoriesShopUrl(this);
		}
		else if (s.equals(Constants.storePage) || s.equals(Constants.openShopAction)) {
			url = "file://" + paths.getMenuDir() + Constants.storePage;
		}
		else if (s.equals(Constants.creditsPage)) {
			url = "file://" + paths.getMenuDir() + Constants.creditsPage;
		}
		else if (s.equals(Constants.rateAppAction)) {
			url = "samsung".equals(platform) ? "samsungapps://ProductDetail/" + getPackageName() : "market://details?id=" + getPackageName();
		}
		else if (s.equals(Constants.storeAccessoriesPage)) {
			url = "file://" + paths.getStoreDir() + Constants.storeAccessoriesPage;
		}

		else if (s.equals(Constants.storeAppsPage)) {
			url = "file://" + paths.getStoreDir() + Constants.storeAppsPage;
		}
		else if (s.equals(Constants.storeSongsPage) || s.equals(Constants.openGmSongBrowserAction)) {
			url = "file://" + paths.getMenuDir() + Constants.storeSongsPage;
		}
		else if (s.contains(Constants.storeAccessoriesPrefix)) {
			url = "file://" + paths.getStoreDir() + s;
		} 
		else if (s.contains(Constants.storeAppsPrefix)) {
			url = "file://" + paths.getStoreDir() + s;
		} 
		else if (s.contains(Constants.detailsPageSuffix)) {
			url = "file://" + paths.getStoreDir() + s;
		}
		else if (s.contains(Constants.storePrefix)) {
			url = "file://" + paths.getMenuDir() + s;
		}

		// Spaces are the only characters escaped, and this applies on every path, including
		// unmatched input.
		url = url.replace(" ", "%20");
		return url;
	}
	
	
	@Override
	public void onBackPressed() {
		// The focused web view navigates within the menu only while it has history and is not on
		// the home page. App pages go back to the apps list, accessory pages to the accessories
		// list, other store pages to the store page, and everything else to home. The store and
		// home jumps also clear the web view history. Otherwise preferences are saved and the
		// default back handling runs.
		String url = webView.getUrl();
        if (webView.isFocused() && webView.canGoBack() && !webView.getUrl().equals(this.homeUrl)) {
        	if (url.contains(Constants.storeAppsPrefix)) {
        		webView.loadUrl(resolveUrl(Constants.storeAppsPage));
        	}
        	else if (url.contains(Constants.storeAccessoriesPrefix)) {
        		webView.loadUrl(resolveUrl(Constants.storeAccessoriesPage));
        	}
        	else if (url.contains(Constants.storePrefix) && !url.contains(Constants.storeAppsPage) && !url.contains(Constants.storeAccessoriesPage)) {
        		webView.loadUrl(resolveUrl(Constants.storePage));
        		webView.clearHistory();
        	}
        	else {
	        	webView.loadUrl(this.homeUrl);
	        	webView.clearHistory();
        	}
        } 
        else {
        	menuApi.savePreferences();
            super.onBackPressed();
        }
    }
	
	/**
	 * Display-based size factor used for the progress bar; it stays 1.0 when the aspect ratio
	 * equals the threshold in onCreate.
	 */
	private float scale;
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Together with resumed, gates attachStoreIfReady.
	 */
	boolean pageLoaded;
	private boolean storeAttached;
	
	private boolean resumed;
	
	boolean pricesRequested;
	
	/**
	 * Page treated as home by back handling and title logic; set in loadEntryUrl with spaces
	 * escaped.
	 */
	String homeUrl;
	
	private MenuStorage paths;
	
	/**
	 * Text of the raw addon resource read in onCreate; it stays null if the read fails.
	 */
	String addonSource;
	
	private RelativeLayout rootLayout;
	
	/**
	 * Values last parsed from a registration link by handleRegistrationResult.
	 */
	int registerStatus;
	int hwRegistered;
	String registrationKey;
	String userStatus;
	Button accessoriesTab;
	Button appsTab;
	Button inAppsTab;
	LinearLayout tabBar;
	/**
	 * Highlighted footer tab: 0 for in-apps or store, 1 for accessories, 2 for apps.
	 */
	int activeTab;
	GlobalMenuApi menuApi;
	private Context appContext;
	/**
	 * "samsung" or "google" from the launch intent, or null when the intent has no extras.
	 */
	String platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// The boolean extra is_samsung_platform chooses the platform, and a missing key reads
			// as false, which gives "google".
			boolean samsung = extras.getBoolean("is_samsung_platform");
			if(samsung) {
				platform = "samsung";
			}
			else {
				platform = "google";
			}
		}

		// Registers this activity as the shared API's navigation listener and clears any earlier
		// callback before building the UI.
		menuApi = AppServices.getApi();
		menuApi.setNavigationListener(this);
		menuApi.onActivityCreated(this);
		menuApi.clearCallback();
		this.appContext = this.getApplicationContext();
		
		paths = new MenuStorage(this);
		
		this.activeTab = 0;
		
		try {
			// Reads the whole raw addon resource into a string using the platform default charset.
			// Any failure is caught and leaves addonSource null.
			InputStream addin = this.getResources().openRawResource(this.getResources().getIdentifier("raw/addon", "raw", this.getPackageName()));
			byte[] buffer = new byte[addin.available()];
			addin.read(buffer);
			addin.close();
			addonSource = new String(buffer);
		}
		catch (Exception ex) {
		}
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		// Takes the longer display side as width and the shorter as height, so the result is the
		// same in either orientation.
		float width = Math.max(display.getWidth(), display.getHeight());
		float height = Math.min(display.getWidth(), display.getHeight());

		
		float ratio = (height / width);
		
		this.scale = 1.0f;
		// A ratio above the threshold scales by width over 1136, and a ratio below it scales by
		// height over 640. Example: 1920 by 1080 gives a ratio of 0.5625, which is below, so scale
		// is 1080/640 = 1.6875 and the progress bar becomes (int)(150 × 1.6875) = 253 pixels.
		if(ratio > 0.5633803f) {
			this.scale = (width / 1136.f);
		}
		else if(ratio < 0.5633803f) {
			this.scale = (height / 640.f);
		}
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout.setBackgroundColor(Color.BLACK);
		// Keeps the screen on whenever menuApi.isAutoSleep() returns true.
		rootLayout.setKeepScreenOn(menuApi.isAutoSleep());
		
		setContentView(rootLayout);
		
		tabBar = new LinearLayout(this); 
		// Hidden until updateTitleAndTabs finds a store page. The id lets the web view's ABOVE
		// rule refer to the bar.
		tabBar.setVisibility(View.GONE);
		tabBar.setId(123456);
		
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabBar.setLayoutParams(footerParams);
		tabBar.setBackgroundColor(Color.BLACK);
		
		rootLayout.addView(tabBar);
		
		webView = new WebView(this);
   
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webViewParams.addRule(RelativeLayout.ABOVE, tabBar.getId());
		webView.setLayoutParams(webViewParams);
		// JavaScript must be on for the JsObject bridge added below to be reachable from page
		// scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageLoadWebViewClient(this));
		webView.setWebChromeClient(new MenuWebChromeClient(this));
        // Starts invisible, with the progress bar centred over the same area.
        webView.setVisibility(View.INVISIBLE);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Page scripts reach JsObject under the name held in Constants.logTag.
		webView.addJavascriptInterface(new JsObject(this), Constants.logTag);
		
		rootLayout.addView(webView);

		int progressBarSize = (int)(150 * this.scale);
		
		progressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressBarSize,progressBarSize);
		progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressBar.setLayoutParams(progressParams);
		
		rootLayout.addView(progressBar);
		
		// Three footer tabs get layout weights 3.5, 2.33 and 3.5, and each click listener receives
		// this activity.
		inAppsTab = new Button(this);
		tabBar.addView(inAppsTab);
		inAppsTab.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams inAppsButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.5f);
		inAppsTab.setLayoutParams(inAppsButtonParams);
		inAppsTab.setText("In Apps");
		inAppsTab.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		inAppsTab.setTypeface(null, Typeface.BOLD);
		inAppsTab.setOnClickListener(new StoreClickListener(this));
		
		accessoriesTab = new Button(this);
		tabBar.addView(accessoriesTab);
		accessoriesTab.setText("Accessories");
		accessoriesTab.setTypeface(null, Typeface.BOLD);
		accessoriesTab.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams accessoriesButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2.3333333f);
		accessoriesTab.setLayoutParams(accessoriesButtonParams);
		accessoriesTab.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		accessoriesTab.setTypeface(null, Typeface.BOLD);
		accessoriesTab.setOnClickListener(new FooterAccessoriesClickListener(this));
		
		appsTab = new Button(this);
		tabBar.addView(appsTab);
		appsTab.setBackgroundColor(Color.TRANSPARENT);
		appsTab.setTypeface(null, Typeface.BOLD);
		appsTab.setText("Apps");
		LinearLayout.LayoutParams appsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.5f);
		appsTab.setLayoutParams(appsParams);
		appsTab.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		appsTab.setTypeface(null, Typeface.BOLD);
		appsTab.setOnClickListener(new FooterAppsClickListener(this));
		
		// Runs the update check on the application context, with this activity set as the
		// installer's listener.
		StoreInstaller installer = new StoreInstaller(this.appContext);
		installer.setListener(this);
		installer.checkUpdates();
		
	}
	
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The action bar's Up button behaves exactly like the back button.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Clearing resumed stops attachStoreIfReady while paused. The navigation listener is
		// dropped only when finishing and only if it still points here, so a listener set by
		// another activity is kept.
		resumed = false;
		menuApi.releaseActivity(this, this.isFinishing());
		if (this.isFinishing() && menuApi.manager.navigationListener == this) {
			menuApi.setNavigationListener(null);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers as navigation listener, then tries the store attachment; if the page has
		// not loaded yet, the attachment waits for a later call.
		menuApi.setNavigationListener(this);
		resumed = true;
		attachStoreIfReady();
	}
	
	@Override
	public void loadEntryUrl(String path) {
		Bundle extras = getIntent().getExtras(); 
		if(extras != null && extras.getString("ENTRY_POINT") != null) {
			String entryUrl = extras.getString("ENTRY_POINT");
			if (paths.getHomePagePath() == null || paths.getHomePagePath().isEmpty()) {
				this.homeUrl = entryUrl;
			} 
			else {
				this.homeUrl = paths.getHomePagePath();
			}
			
			Uri uri = Uri.parse(entryUrl);
			if(uri != null) {
				String scheme = uri.getScheme();
				String authority = uri.getAuthority();
				if(scheme != null && authority != null) {
					if (scheme.equals(Constants.appUrlScheme)) {
						entryUrl = uri.toString().replace("appurl://", "");
						String resolvedUrl = resolveUrl(entryUrl);
						this.homeUrl = resolvedUrl;
					}
					else if (scheme.equals(Constants.appEventScheme)) {
						String action = uri.toString().replace("appevent://", "");
						if (action.equals(Constants.openQuickUserManualAction)) {
							this.homeUrl = this.homeUrl.replace(" ", "%20");
							webView.loadUrl(this.homeUrl);
							clickHelp();
							return;
						} 
						else if (action.equals(Constants.openToolsAction)) {
							this.homeUrl = this.homeUrl.replace(" ", "%20");
							webView.loadUrl(this.homeUrl);
							menuApi.startHomeActivity(this);
							return;
						} 
						else {
							this.homeUrl = resolveUrl(action);
						}
					}
					else {
						// Entries with any other scheme become home as they are, ignoring the
						// stored home page path.
						this.homeUrl = entryUrl;
					}
				}
			}
		}
		else {
			this.homeUrl = "file://" + path;
		}
		
		// Spaces are escaped here for every path that reaches the final load.
		this.homeUrl = this.homeUrl.replace(" ", "%20");
		webView.loadUrl(this.homeUrl);
	}

	// Bridge exposed to the page scripts; every call is posted to the web view.
	static class JsObject
	{
		final GlobalMenuActivity activity;
	
		JsObject( GlobalMenuActivity activity)
		{
			this.activity = activity;
		}

	
		/**
		 * Each bridge method wraps its argument in a runnable posted to the web view, so the work
		 * runs on the UI thread instead of the WebView bridge thread that calls these methods.
		 */
		@JavascriptInterface
		public void getPrices(String skus) {
			activity.webView.post(new LoadUrlRunnable(this, skus));
		}

		@JavascriptInterface
		public void populate_title(String title) {
			activity.webView.post(new PopulateTitleRunnable(this, title));
		}

		@JavascriptInterface
		public void setAppReg(int appstatus) {
			activity.webView.post(new SetStatusRunnable(this, appstatus));
		}

		@JavascriptInterface
		public void setHwReg(int hwstatus) {
			activity.webView.post(new SetIndexRunnable(this, hwstatus));
		}		

		@JavascriptInterface
		public void setUName(String userName) {
			activity.webView.post(new SetLabelRunnable(this, userName));
		}

		@JavascriptInterface
		public void setUserReq(String request) {
			activity.webView.post(new SetCurrentUrlRunnable(this, request));
		}
	}
}
