/*
 * Drives the main screen: it builds the views and click handlers, swaps the fragment in the slot
 * container by tab, draws the connection status panel and runs a splash and USB start-up timer.
 * setupViews must run before attachActivity, which uses the views it found. attachActivity holds
 * the activity weakly, restores the tab, wires up the store, starts the timer while the app is
 * uninitialized and sends start-up commands to the engine. Engine and store callbacks call back
 * into updateStatus, selectTab and the refresh methods, and release undoes the attachment.
 */
package com.soltarix.android.amplitube.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.AppHelpers;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltarix.android.amplitube.menu.AppDialogs;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitube.fragment.PresetFragment;
import com.soltarix.android.amplitube.fragment.ToolFragment;
import com.soltarix.android.amplitube.fragment2.AmpSlotFragment;
import com.soltarix.android.amplitube.fragment2.SlotFragment;
import com.soltarix.android.amplitube.utils.AppDirectories;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.TunerWidget;
import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.buildconfiguration.AmpliTubeConfig;
import com.soltarix.android.core.PeriodicTicker;
import com.soltarix.android.core.TickListener;
import com.soltarix.android.core.UrlBuilder;
import com.soltarix.android.globalmenu.AppServices;
import com.soltarix.android.globalmenu.StoreInstaller;
import com.soltarix.android.iap.StoreListener;
import com.soltarix.android.iap.StoreManager;
import com.soltarix.android.sections.ChainIconMapper;
import com.soltarix.android.update.UpdateChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Date;

public final class MainScreen implements StoreListener, TickListener {

  /**
   * Idle time after which onTick hides the splash; demoTimeoutMs, 100 ms longer, then gates the
   * USB start.
   */
  private static int idleTimeoutMs = 5000;
  Context appContext;
  /**
   * Weak, so the screen does not keep a destroyed activity alive; getActivity returns null once
   * the reference is cleared or collected.
   */
  private WeakReference activityRef;
  private RecycleImageView splashImage;
  private PeriodicTicker splashTimer;
  RelativeLayout connectIrigLayout;
  private RelativeLayout demoModeLayout;
  private RelativeLayout orderIrigLayout;
  /**
   * Set by DemoModeListener and cleared by ConnectIrigListener; updateStatus reads it to choose
   * the panel layout.
   */
  boolean demoModeActive;
  private ImageView irigImage;
  private TextView titleText;
  private TextView actionText;
  private TextView demoModeText;
  private ProgressBar progressBar;
  private TunerWidget tunerDisplay;
  ToggleButton presetButton;
  ToggleButton toolsButton;
  private ImageView globalMenuButton;
  /**
   * True when setupViews got no saved state; attachActivity then resends the stored challenge
   * strings.
   */
  private boolean isFirstLaunch;
  /**
   * The tab currently shown, -1 for none; lastTab keeps the last slot tab from 0 to 3, and
   * EngineStatusListener compares against that.
   */
  int currentTab = -1;
  int lastTab;
  /**
   * Zero until the first tick, which takes its own time as the start.
   */
  private long idleStartTime = 0L;
  /**
   * Cleared once onTick starts USB, so that step runs a single time.
   */
  private boolean timeoutArmed = true;
  private static String stateKey = "CURRENT_TAB";
  /**
   * A single instance, so registerListener and unregisterListener add and remove the same object.
   */
  private EngineListener engineListener = new EngineStatusListener(this);
  private static int demoTimeoutMs = 5100;

  public MainScreen(Context context) {
    appContext = context;
  }

  /**
   * Tags the fragment so that selectTab and both refresh methods can find it again; without an
   * activity the call does nothing.
   */
  void showFragment(Fragment fragment) {
    if (getActivity() != null) {
      FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
      transaction.replace(R.id.slot_container, fragment, "CURRENT_FRAGMENT");
      transaction.commit();
    }
  }

  /**
   * Builds a router URL from the purchased product names, the username and the registration state,
   * and asks the update checker to check it along with the news-read state.
   */
  final void pushSettings() {
    String purchasedNames = StoreManager.getInstance(appContext).getPurchasedNames();
    String routerUrl = UrlBuilder.buildRouterUrl(appContext, purchasedNames, AppPreferences.getInstance().getUsername(), AppPreferences.getInstance().isRegistered());
    UpdateChecker.getInstance().checkForUpdate(routerUrl, AppPreferences.getInstance().getNewsRead());
  }

  /**
   * Only a SlotFragment in the container is refreshed; a tools or preset fragment, or an empty
   * container, is left alone.
   */
  final void refreshSlotFragment() {
    if (getActivity() != null) {
      Fragment fragment = getActivity().getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
      if ((fragment != null) && ((fragment instanceof SlotFragment)))
        ((SlotFragment) fragment).refresh();
    }
  }

  /**
   * Same lookup as refreshSlotFragment, but asks the fragment to redraw its view instead.
   */
  final void refreshCurrentFragment() {
    if (getActivity() != null) {
      Fragment fragment = getActivity().getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
      if ((fragment != null) && ((fragment instanceof SlotFragment)))
        ((SlotFragment) fragment).refreshView();
    }
  }

  /**
   * Returns null before attachActivity and after release, so callers check the result first.
   */
  public final Activity getActivity() {
    if (activityRef != null)
      return (Activity) activityRef.get();
    return null;
  }

  /**
   * Re-selecting the current tab is a no-op unless the tools or preset screen is showing; then the
   * slot fragment comes back. With show false, only the tab state changes.
   */
  public final void selectTab(int tab, boolean show) {
    boolean presetsShown = false;
    boolean toolsShown = false;
    if (getActivity() != null) {
      // Without an activity both flags stay false, so re-selecting the same tab returns early.
      Fragment fragment = getActivity().getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
      toolsShown = fragment instanceof ToolFragment;
      presetsShown = fragment instanceof PresetFragment;
    }
    if ((currentTab == tab) && (!toolsShown) && (!presetsShown))
      return;
    currentTab = tab;
    // only the slot tabs are remembered
    if ((tab >= 0) && (tab <= 3))
      lastTab = tab;
    if (!show)
      return;
    // Both bottom buttons are shown off before the tab's fragment appears.
    presetButton.setChecked(false);
    presetButton.setBackgroundResource(R.drawable.at_bottom_bar_presets_off);
    toolsButton.setBackgroundResource(R.drawable.at_bottom_bar_tools_off);
    // Tab 2 uses the amp slot fragment and tab 5 the preset list; tab 4 or any other value resets
    // the buttons but shows no new fragment.
    if (tab == 0) {
      showFragment(SlotFragment.newInstance(0));
    } else if (tab == 1) {
      showFragment(SlotFragment.newInstance(1));
    } else if (tab == 2) {
      showFragment(AmpSlotFragment.newInstance(2));
    } else if (tab == 3) {
      showFragment(SlotFragment.newInstance(3));
    } else if (tab == 5) {
      showFragment(new PresetFragment());
    }
  }

  public final void attachActivity(Activity activity) {
    activityRef = new WeakReference(activity);
    // currentTab is set to -1 first so selectTab cannot take its same-tab early return, and the
    // fragment for the restored tab is always shown.
    int tab = this.currentTab;
    this.currentTab = -1;
    selectTab(tab, true);
    updatePresetButton();
    AppDialogs.attach(activity);
    // Free items are included only when a username is stored.
    StoreManager.getInstance(appContext).setIncludeFree(AppPreferences.getInstance().getUsername() != null);
    MainApp.getInstance().applyPurchases();
    StoreManager.getInstance(appContext).configureMode(!AppPreferences.getInstance().isSyncFirstTime(), this.isFirstLaunch);
    StoreManager.getInstance(appContext).addListener(this);
    StoreManager.getInstance(appContext).setActivity(getActivity());
    // The splash and the 100 ms ticker run only until the app is marked initialized, so a later
    // attach skips them.
    if (!MainApp.getInstance().isInitialized()) {
      this.splashImage.setImageResource(R.drawable.amplitube_splashscreen);
      this.splashTimer = PeriodicTicker.create(this, 100L);
      this.splashTimer.start();
    }
    MainApp.getInstance().getEngine().DoSet(13, 0, 407, 0, 0.0F);
    if (this.isFirstLaunch) {
      MainApp.getInstance().getEngine().setGlobalParameter(371, AppPreferences.getInstance().getChallengeMcu());
      MainApp.getInstance().getEngine().setGlobalParameter(372, AppPreferences.getInstance().getChallengeDsp());
    }
    MainApp.getInstance().getEngine().DoSet(4, 0, 0, 0, 0.0F);
    MainApp.getInstance().getEngine().DoSet(4, 1, 0, 0, 0.0F);
    MainApp.getInstance().getEngine().DoSet(4, 2, 0, 0, 0.0F);
    MainApp.getInstance().getEngine().DoSet(4, 3, 0, 0, 0.0F);
    MainApp.getInstance().getEngine().DoSet(4, 4, 0, 0, 0.0F);
    // currentTab already equals the tab here, so this call returns early unless the lookup finds a
    // tools or preset fragment in the container.
    selectTab(this.currentTab, true);
    // Settings are pushed on every attach, after the engine commands above.
    pushSettings();
  }

  public final void saveState(Bundle outState) {
    // Only the tab is saved; setupViews reads it back under the same key.
    outState.putInt(stateKey, this.currentTab);
  }

  public final void setupViews(Bundle savedState, FrameLayout container) {
    // A null bundle means a fresh start; this decides both the starting tab and whether
    // attachActivity resends the challenges.
    this.isFirstLaunch = (savedState == null);
    AmpliTubeConfig.getInstance(this.appContext);
    AppDirectories directories = new AppDirectories(this.appContext, false);
    File resourcesDirectory = new File(directories.getResourcesDirectory());
    // unpack the bundled resources when the directory is missing or empty
    if ((!resourcesDirectory.exists()) || (resourcesDirectory.list().length <= 0)) {
      try {
        // The zip is copied from the assets to a file and then unpacked into the resources
        // directory; an IOException is only printed, and setup carries on.
        InputStream zip = this.appContext.getAssets().open("Resources.zip");
        String zipPath = directories.getResourcesZipPath();
        StoreInstaller.copyStream(zip, new File(zipPath));
        AppHelpers.unzip(directories.getResourcesDirectory(), directories.getResourcesZipPath(), true);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // The screen stays on unless the auto-sleep preference is set.
    container.setKeepScreenOn(!AppPreferences.getInstance().isAutoSleep());
    this.splashImage = ((RecycleImageView) container.findViewById(R.id.splashscreen));
    // Starts empty; attachActivity sets the splash picture only while the app is uninitialized.
    this.splashImage.setImageDrawable(null);
    ImageView needle = (ImageView) container.findViewById(R.id.main_tuner_indicator);
    TextView label = (TextView) container.findViewById(R.id.main_tuner_label);
    ImageView flatLight = (ImageView) container.findViewById(R.id.main_tuner_left);
    ImageView sharpLight = (ImageView) container.findViewById(R.id.main_tuner_right);
    ImageView tapView = (ImageView) container.findViewById(R.id.main_tuner);
    this.tunerDisplay = new TunerWidget(needle, label, flatLight, sharpLight, tapView);
    this.tunerDisplay.setImageBase(R.drawable.phone_general_tunerminifull_2x_00);
    this.presetButton = ((ToggleButton) container.findViewById(R.id.main_preset));
    this.presetButton.setOnClickListener(new PresetButtonListener(this));
    this.toolsButton = ((ToggleButton) container.findViewById(R.id.tools_button));
    this.toolsButton.setOnClickListener(new ToolsButtonListener(this));
    this.globalMenuButton = ((ImageView) container.findViewById(R.id.btn_globalmenu));
    this.globalMenuButton.setOnClickListener(new GlobalMenuListener(this));
    // If the saved tab key is missing, the tab falls back to the mapper's chain order truncated to
    // int. A fresh start opens tab 2.
    if (savedState != null) {
      this.currentTab = savedState.getInt(stateKey, (int) ChainIconMapper.getInstance().getChainOrder());
    } else {
      // Launcher content is initialized and loaded only on a fresh start, not on a restore.
      AppServices.getLauncher().initialize(this.appContext);
      AppServices.getLauncher().loadContent(this.appContext);
      this.currentTab = 2;
    }
    this.connectIrigLayout = ((RelativeLayout) container.findViewById(R.id.connect_irig_ua));
    // Hidden until updateStatus is called with showConnect true.
    this.connectIrigLayout.setVisibility(View.GONE);
    this.connectIrigLayout.setOnClickListener(new ConnectIrigListener(this));
    this.irigImage = ((ImageView) container.findViewById(R.id.connect_irig_ua_image));
    this.progressBar = ((ProgressBar) container.findViewById(R.id.progress));
    this.titleText = ((TextView) container.findViewById(R.id.txt_title));
    this.actionText = ((TextView) container.findViewById(R.id.txt_action));
    this.demoModeText = ((TextView) container.findViewById(R.id.demo_mode_text));
    this.orderIrigLayout = ((RelativeLayout) container.findViewById(R.id.btn_order_irig));
    this.orderIrigLayout.setOnClickListener(new OrderIrigListener(this));
    this.demoModeLayout = ((RelativeLayout) container.findViewById(R.id.btn_run_demo_mode));
    this.demoModeLayout.setOnClickListener(new DemoModeListener(this));
  }

  /**
   * Demo mode shows only the demo text, and its two buttons are removed from the layout.
   */
  public final void updateStatus(String text, float progress, boolean showConnect) {
    this.demoModeText.setVisibility(demoModeActive ? View.VISIBLE : View.INVISIBLE);
    this.progressBar.setVisibility(!demoModeActive ? View.VISIBLE : View.INVISIBLE);
    this.titleText.setVisibility(!demoModeActive ? View.VISIBLE : View.INVISIBLE);
    this.demoModeLayout.setVisibility(!demoModeActive ? View.VISIBLE : View.GONE);
    this.orderIrigLayout.setVisibility(!demoModeActive ? View.VISIBLE : View.GONE);
    this.irigImage.setVisibility(!demoModeActive ? View.VISIBLE : View.INVISIBLE);
    String status;
    // A positive progress adds a whole percent to the text, so 0.7 gives "text 70%..."; zero or a
    // negative value hides the bar and shows the text alone.
    if (progress > 0.0F) {
      status = text + " " + (int) (100.0F * progress) + "%...";
      this.progressBar.setVisibility(View.VISIBLE);
    } else {
      // Forced to -1 so the bar gets a negative value, which ProgressBar clamps to its minimum.
      progress = -1.0F;
      this.progressBar.setVisibility(View.INVISIBLE);
      status = text;
    }
    this.actionText.setText(status);
    // Progress is scaled by 1000, so 0.7 sets 700.
    this.progressBar.setProgress((int) (1000.0F * progress));
    // Only a change in the connect panel's visibility touches the update checker: hiding the panel
    // re-attaches the checker and pushes settings, and showing it detaches the checker.
    boolean changed = (this.connectIrigLayout.getVisibility() == View.VISIBLE) != showConnect;
    this.connectIrigLayout.setVisibility(showConnect ? View.VISIBLE : View.GONE);
    if (changed) {
      if (!showConnect) {
        UpdateChecker.getInstance().setActivity(getActivity());
        pushSettings();
      } else {
        UpdateChecker.getInstance().clearActivity(getActivity());
      }
    }
  }

  @Override
  public final void onStatusChanged(boolean connected) {
    // Re-selects the current tab, which rebuilds the fragment only when tools or presets are open,
    // then reapplies purchases; onProductsLoaded and onItemChanged below do the same.
    this.selectTab(this.currentTab, true);
    MainApp.getInstance().applyPurchases();
  }

  public final void release() {
    // Pausing the ticker keeps onTick from running after the activity is gone.
    if (this.splashTimer != null)
      this.splashTimer.pause();
    UpdateChecker.getInstance().clearActivity(getActivity());
    StoreManager.getInstance(getActivity()).removeListener(this);
    StoreManager.getInstance(getActivity()).clearActivity();
    MainApp.getInstance().getEngine().setGlobalParameter(340, 0.0F);
    // Cleared last because the calls above still need getActivity; after this it returns null.
    this.activityRef.clear();
  }

  protected final void updatePresetButton() {
    // While allowAll is set the preset button is dimmed to half opacity and disabled; otherwise it
    // is fully opaque and enabled.
    this.presetButton.setAlpha(!MainApp.getInstance().allowAll ? 1.0F : 0.5F);
    this.presetButton.setEnabled(!MainApp.getInstance().allowAll);
    refreshCurrentFragment();
  }

  @Override
  public final void onProductsLoaded() {
    this.selectTab(this.currentTab, true);
    MainApp.getInstance().applyPurchases();
  }

  @Override
  public final void onItemChanged() {
    this.selectTab(this.currentTab, true);
    MainApp.getInstance().applyPurchases();
  }

  @Override
  public final void onTick() {
    // Ticks come every 100 ms from the splash ticker. For example, a tick at 5050 ms hides the
    // splash and marks the app initialized, and the next tick, past 5100 ms, starts USB.
    long now = new Date().getTime();
    if (this.idleStartTime == 0L)
      this.idleStartTime = now;
    long elapsed = now - this.idleStartTime;
    // first hide the splash screen, then start the USB connection once
    if ((elapsed > idleTimeoutMs) && (!MainApp.getInstance().isInitialized())) {
      this.splashImage.setImageDrawable(null);
      MainApp.getInstance().setInitialized(true);
    } else if ((elapsed > demoTimeoutMs) && (this.timeoutArmed)) {
      if (this.splashTimer != null)
        this.splashTimer.pause();
      MainApp.getInstance().connectUsb();
      MainApp.getInstance().getEngine().DoSet(13, 0, 407, 0, 0.0F);
      // The branch disarms itself.
      this.timeoutArmed = false;
    }
  }

  public final void registerListener() {
    // Pairs with unregisterListener, which removes the same engineListener instance.
    MainApp.getInstance().getEngine().addListener(this.engineListener);
  }

  public final void unregisterListener() {
    MainApp.getInstance().getEngine().removeListener(this.engineListener);
  }
}
