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
   * Milliseconds after the first tick before the splash image is dropped and MainApp is marked
   * initialized.
   */
  private static int idleTimeoutMs = 5000;
  Context appContext;
  private WeakReference activityRef;
  private RecycleImageView splashImage;
  private PeriodicTicker splashTimer;
  RelativeLayout connectIrigLayout;
  private RelativeLayout demoModeLayout;
  private RelativeLayout orderIrigLayout;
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
  private boolean isFirstLaunch;
  /**
   * -1 means no tab chosen yet; attachActivity also sets -1 to force selectTab to rebuild the
   * fragment.
   */
  int currentTab = -1;
  /**
   * Holds only slot tabs 0 to 3. EngineStatusListener compares it against incoming int values.
   */
  int lastTab;
  /**
   * 0 means "not started"; the first onTick stores its own time here, so elapsed time counts from
   * that tick.
   */
  private long idleStartTime = 0L;
  /**
   * Cleared after the USB connect, so that branch of onTick runs once per MainScreen.
   */
  private boolean timeoutArmed = true;
  private static String stateKey = "CURRENT_TAB";
  private EngineListener engineListener = new EngineStatusListener(this);
  /**
   * Must stay above idleTimeoutMs. With 5000 and 5100, the splash is hidden on one tick and the
   * USB connect happens on a later one.
   */
  private static int demoTimeoutMs = 5100;

  public MainScreen(Context paramContext) {
    appContext = paramContext;
  }

  /**
   * Every screen fragment goes into slot_container under the one tag the refresh and selectTab
   * lookups search for. Nothing happens while detached.
   */
  void showFragment(Fragment paramFragment) {
    if (getActivity() != null) {
      FragmentTransaction localFragmentTransaction = getActivity().getFragmentManager().beginTransaction();
      localFragmentTransaction.replace(R.id.slot_container, paramFragment, "CURRENT_FRAGMENT");
      localFragmentTransaction.commit();
    }
  }

  /**
   * Builds the router URL from the purchased product names, the username and the registration
   * flag. The update check also gets the news-read state.
   */
  final void pushSettings() {
    String str1 = StoreManager.getInstance(appContext).getPurchasedNames();
    String str2 = UrlBuilder.buildRouterUrl(appContext, str1, AppPreferences.getInstance().getUsername(), AppPreferences.getInstance().isRegistered());
    UpdateChecker.getInstance().checkForUpdate(str2, AppPreferences.getInstance().getNewsRead());
  }

  /**
   * Acts only when the shown fragment is a SlotFragment; tool and preset screens are skipped.
   */
  final void refreshSlotFragment() {
    if (getActivity() != null) {
      Fragment localFragment = getActivity().getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
      if ((localFragment != null) && ((localFragment instanceof SlotFragment)))
        ((SlotFragment) localFragment).refresh();
    }
  }

  final void refreshCurrentFragment() {
    if (getActivity() != null) {
      Fragment localFragment = getActivity().getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
      if ((localFragment != null) && ((localFragment instanceof SlotFragment)))
        ((SlotFragment) localFragment).refreshView();
    }
  }

  /**
   * Null before attachActivity and after the activity has been collected, so callers check before
   * use.
   */
  public final Activity getActivity() {
    if (activityRef != null)
      return (Activity) activityRef.get();
    return null;
  }

  /**
   * Re-selecting the current tab is a no-op unless the tools or preset screen is showing; then the
   * slot fragment comes back. With paramBoolean false, only the tab state changes.
   */
  public final void selectTab(int paramInt, boolean paramBoolean) {
    boolean bool1 = false;
    boolean bool2 = false;
    if (getActivity() != null) {
      Fragment localFragment = getActivity().getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
      bool2 = localFragment instanceof ToolFragment;
      bool1 = localFragment instanceof PresetFragment;
    }
    if ((currentTab == paramInt) && (!bool2) && (!bool1))
      return;
    currentTab = paramInt;
    // only the slot tabs are remembered
    if ((paramInt >= 0) && (paramInt <= 3))
      lastTab = paramInt;
    if (!paramBoolean)
      return;
    presetButton.setChecked(false);
    presetButton.setBackgroundResource(R.drawable.at_bottom_bar_presets_off);
    toolsButton.setBackgroundResource(R.drawable.at_bottom_bar_tools_off);
    // Tab 2 alone uses AmpSlotFragment. Tab 5 shows presets without touching lastTab, and other
    // values show nothing new.
    if (paramInt == 0) {
      showFragment(SlotFragment.newInstance(0));
    } else if (paramInt == 1) {
      showFragment(SlotFragment.newInstance(1));
    } else if (paramInt == 2) {
      showFragment(AmpSlotFragment.newInstance(2));
    } else if (paramInt == 3) {
      showFragment(SlotFragment.newInstance(3));
    } else if (paramInt == 5) {
      showFragment(new PresetFragment());
    }
  }

  /**
   * Needs setupViews first: it uses the splash image, the buttons and isFirstLaunch.
   */
  public final void attachActivity(Activity paramActivity) {
    activityRef = new WeakReference(paramActivity);
    // Resetting to -1 gets past selectTab's same-tab early return, so the fragment is rebuilt for
    // the new activity.
    int j = this.currentTab;
    this.currentTab = -1;
    selectTab(j, true);
    updatePresetButton();
    AppDialogs.attach(paramActivity);
    AppDialogs.attach(paramActivity);
    StoreManager.getInstance(appContext).setIncludeFree(AppPreferences.getInstance().getUsername() != null);
    MainApp.getInstance().applyPurchases();
    StoreManager.getInstance(appContext).configureMode(!AppPreferences.getInstance().isSyncFirstTime(), this.isFirstLaunch);
    StoreManager.getInstance(appContext).addListener(this);
    StoreManager.getInstance(appContext).setActivity(getActivity());
    // The splash and its ticker run only until onTick marks MainApp initialized.
    if (!MainApp.getInstance().isInitialized()) {
      this.splashImage.setImageResource(R.drawable.amplitube_splashscreen);
      this.splashTimer = PeriodicTicker.create(this, 100L);
      this.splashTimer.start();
    }
    MainApp.getInstance().getEngine().DoSet(13, 0, 407, 0, 0.0F);
    // Stored challenge strings are pushed back only on a fresh launch. EngineStatusListener saves
    // them when the engine reports parameters 371 and 372.
    if (this.isFirstLaunch) {
      MainApp.getInstance().getEngine().setGlobalParameter(371, AppPreferences.getInstance().getChallengeMcu());
      MainApp.getInstance().getEngine().setGlobalParameter(372, AppPreferences.getInstance().getChallengeDsp());
    }
    MainApp.getInstance().getEngine().DoSet(4, 0, 0, 0, 0.0F);
    MainApp.getInstance().getEngine().DoSet(4, 1, 0, 0, 0.0F);
    MainApp.getInstance().getEngine().DoSet(4, 2, 0, 0, 0.0F);
    MainApp.getInstance().getEngine().DoSet(4, 3, 0, 0, 0.0F);
    MainApp.getInstance().getEngine().DoSet(4, 4, 0, 0, 0.0F);
    selectTab(this.currentTab, true);
    pushSettings();
  }

  /**
   * setupViews reads this key back when the activity is recreated.
   */
  public final void saveState(Bundle paramBundle) {
    paramBundle.putInt(stateKey, this.currentTab);
  }

  public final void setupViews(Bundle paramBundle, FrameLayout paramFrameLayout) {
    // A null bundle means a fresh start. That decides the starting tab, whether the data store is
    // loaded, and whether challenges are resent.
    this.isFirstLaunch = (paramBundle == null);
    Context localContext = this.appContext;
    AmpliTubeConfig.getInstance(this.appContext);
    AppDirectories localDirectories = new AppDirectories(localContext, false);
    String str = localDirectories.getResourcesDirectory();
    File localFile = new File(str);
    // unpack the bundled resources when the directory is missing or empty
    if ((!localFile.exists()) || (localFile.list().length <= 0)) {
      try {
        InputStream localInputStream = this.appContext.getAssets().open("Resources.zip");
        String zipPath = localDirectories.getResourcesZipPath();
        StoreInstaller.copyStream(localInputStream, new File(zipPath));
        AppHelpers.unzip(localDirectories.getResourcesDirectory(), localDirectories.getResourcesZipPath(), true);
      } catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
    }
    // The screen stays on unless auto-sleep is enabled.
    paramFrameLayout.setKeepScreenOn(!AppPreferences.getInstance().isAutoSleep());
    this.splashImage = ((RecycleImageView) paramFrameLayout.findViewById(R.id.splashscreen));
    this.splashImage.setImageDrawable(null);
    ImageView localIndicator = (ImageView) paramFrameLayout.findViewById(R.id.main_tuner_indicator);
    TextView localLabel = (TextView) paramFrameLayout.findViewById(R.id.main_tuner_label);
    ImageView localImageView1 = (ImageView) paramFrameLayout.findViewById(R.id.main_tuner_left);
    ImageView localImageView2 = (ImageView) paramFrameLayout.findViewById(R.id.main_tuner_right);
    ImageView localImageView3 = (ImageView) paramFrameLayout.findViewById(R.id.main_tuner);
    this.tunerDisplay = new TunerWidget(localIndicator, localLabel, localImageView1, localImageView2, localImageView3);
    this.tunerDisplay.setImageBase(R.drawable.phone_general_tunerminifull_2x_00);
    this.presetButton = ((ToggleButton) paramFrameLayout.findViewById(R.id.main_preset));
    this.presetButton.setOnClickListener(new PresetButtonListener(this));
    this.toolsButton = ((ToggleButton) paramFrameLayout.findViewById(R.id.tools_button));
    this.toolsButton.setOnClickListener(new ToolsButtonListener(this));
    this.globalMenuButton = ((ImageView) paramFrameLayout.findViewById(R.id.btn_globalmenu));
    this.globalMenuButton.setOnClickListener(new GlobalMenuListener(this));
    // If the saved tab key is missing, the tab falls back to the mapper's chain order truncated to
    // int. A fresh start opens tab 2.
    if (paramBundle != null) {
      this.currentTab = paramBundle.getInt(stateKey, (int) ChainIconMapper.getInstance().getChainOrder());
    } else {
      AppServices.getLauncher().initialize(this.appContext);
      AppServices.getLauncher().loadContent(this.appContext);
      this.currentTab = 2;
    }
    this.connectIrigLayout = ((RelativeLayout) paramFrameLayout.findViewById(R.id.connect_irig_ua));
    // Hidden until updateStatus is called with paramBoolean true.
    this.connectIrigLayout.setVisibility(View.GONE);
    this.connectIrigLayout.setOnClickListener(new ConnectIrigListener(this));
    this.irigImage = ((ImageView) paramFrameLayout.findViewById(R.id.connect_irig_ua_image));
    this.progressBar = ((ProgressBar) paramFrameLayout.findViewById(R.id.progress));
    this.titleText = ((TextView) paramFrameLayout.findViewById(R.id.txt_title));
    this.actionText = ((TextView) paramFrameLayout.findViewById(R.id.txt_action));
    this.demoModeText = ((TextView) paramFrameLayout.findViewById(R.id.demo_mode_text));
    this.orderIrigLayout = ((RelativeLayout) paramFrameLayout.findViewById(R.id.btn_order_irig));
    this.orderIrigLayout.setOnClickListener(new OrderIrigListener(this));
    this.demoModeLayout = ((RelativeLayout) paramFrameLayout.findViewById(R.id.btn_run_demo_mode));
    this.demoModeLayout.setOnClickListener(new DemoModeListener(this));
  }

  /**
   * Visibility codes are 0 visible, 4 invisible and 8 gone. Demo mode shows only the demo text,
   * and its two buttons are removed from the layout.
   */
  public final void updateStatus(String paramString, float paramFloat, boolean paramBoolean) {
    int i = 8;
    String str1 = null;
    this.demoModeText.setVisibility(demoModeActive ? 0 : 4);
    this.progressBar.setVisibility(!demoModeActive ? 0 : 4);
    this.titleText.setVisibility(!demoModeActive ? 0 : 4);
    this.demoModeLayout.setVisibility(!demoModeActive ? 0 : 8);
    this.orderIrigLayout.setVisibility(!demoModeActive ? 0 : 8);
    this.irigImage.setVisibility(!demoModeActive ? 0 : 4);
    String str3;
    // Positive fractions show as a percentage. For example 0.25 gives "text 25%..." and progress
    // 250 on the 1000 scale.
    if (paramFloat > 0.0F) {
      str3 = paramString + " " + (int) (100.0F * paramFloat) + "%...";
      this.progressBar.setVisibility(0);
    } else {
      // Zero or negative fractions show the text bare with the bar hidden. A null text then clears
      // the label.
      paramFloat = -1.0F;
      this.progressBar.setVisibility(4);
      str3 = null;
      str1 = paramString;
    }
    this.actionText.setText(str1 == null ? str3 : str1);
    this.progressBar.setProgress((int) (1000.0F * paramFloat));
    boolean changed = (this.connectIrigLayout.getVisibility() == 0) != paramBoolean;
    this.connectIrigLayout.setVisibility(paramBoolean ? 0 : i);
    if (changed) {
      if (!paramBoolean) {
        UpdateChecker.getInstance().setActivity(getActivity());
        pushSettings();
      } else {
        UpdateChecker.getInstance().clearActivity(getActivity());
      }
    }
  }

  @Override
  public final void onStatusChanged(boolean paramBoolean) {
    this.selectTab(this.currentTab, true);
    MainApp.getInstance().applyPurchases();
  }

  /**
   * The StoreManager calls use getActivity(), so they must run before the weak reference is
   * cleared.
   */
  public final void release() {
    if (this.splashTimer != null)
      this.splashTimer.pause();
    UpdateChecker.getInstance().clearActivity(getActivity());
    StoreManager.getInstance((Context) getActivity()).removeListener(this);
    StoreManager.getInstance((Context) getActivity()).clearActivity();
    MainApp.getInstance().getEngine().setGlobalParameter(340, 0.0F);
    this.activityRef.clear();
  }

  /**
   * Once allowAll is set, the preset button is disabled and dimmed to half alpha.
   */
  protected final void updatePresetButton() {
    this.presetButton.setAlpha(!MainApp.getInstance().allowAll ? 1.0F : 0.5F);
    this.presetButton.setEnabled(!MainApp.getInstance().allowAll);
    refreshCurrentFragment();
  }

  /**
   * As in onStatusChanged, this returns to the current slot only if tools or presets are open,
   * then reapplies purchases.
   */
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

  /**
   * Runs on the splash ticker. Elapsed time is measured from the first tick, not from attach.
   */
  @Override
  public final void onTick() {
    boolean bool = false;
    long l2 = new Date().getTime();
    if (this.idleStartTime == 0L)
      this.idleStartTime = l2;
    long l1 = l2 - this.idleStartTime;
    // first hide the splash screen, then start the USB connection once
    if ((l1 > idleTimeoutMs) && (!MainApp.getInstance().isInitialized())) {
      this.splashImage.setImageDrawable(null);
      MainApp.getInstance().setInitialized(true);
    } else if ((l1 > demoTimeoutMs) && (this.timeoutArmed)) {
      if (this.splashTimer != null)
        this.splashTimer.pause();
      MainApp.getInstance().connectUsb();
      MainApp.getInstance().getEngine().DoSet(13, 0, 407, 0, 0.0F);
      // timeoutArmed is true here, so bool stays false and the branch disarms itself.
      if (!this.timeoutArmed)
        bool = true;
      this.timeoutArmed = bool;
    }
  }

  public final void registerListener() {
    MainApp.getInstance().getEngine().addListener(this.engineListener);
  }

  public final void unregisterListener() {
    MainApp.getInstance().getEngine().removeListener(this.engineListener);
  }
}
