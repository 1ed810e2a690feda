/*
 * Settings screen that shows and edits global engine parameters: retain settings, mic monitoring,
 * the setup mode, and input and output levels with LED meters. The sliders and meters are built in
 * code in onCreate and sized from the shorter screen side. onResume registers this activity as an
 * engine listener and requests values; the engine then pushes them to onParameterUpdate and pushes
 * the version text to onTextUpdate. Button and slider changes go back through setGlobalParameter.
 * Auto sleep is not an engine parameter; it lives in AppPreferences, which onPause saves after
 * removing the listener.
 */
package com.soltarix.android.amplitube.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.android.amplitube.engine.AppEngine;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.amplitube.widget.LedLevelMeter;
import com.soltarix.android.amplitube.widget.LevelListener;
import com.soltarix.android.amplitube.widget.LevelSlider;
import com.soltarix.android.amplitube.widget.ParameterControl;
import com.soltarix.android.amplitube.widget.ParameterListener;
import com.soltarix.android.amplitube.widget.TwoStateButton;
import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.buildconfiguration.BuildConfig;
import com.soltarix.android.core.ScreenMetrics;

public class SettingsActivity extends Activity implements EngineListener, ParameterListener, LevelListener {

    private TextView versionText;
    /**
     * Index into setupImages taken from parameter 336, so it must be 0, 1 or 2.
     */
    int setupIndex;
    private TextView labelTop;
    private TextView labelBottom;
    private TwoStateButton noFeedbackButton;
    private TwoStateButton retainSettingsButton;
    private TwoStateButton micMonitoringButton;
    private TwoStateButton autoSleepButton;
    private Button zapButton;
    private RelativeLayout levelContainer;
    private TextView inputLabel;
    private TextView levelInLabel;
    private TextView levelOutLabel;
    private LevelSlider levelInSlider;
    private LevelSlider levelOutSlider;
    private LedLevelMeter ledLevelInMeter;
    private LedLevelMeter ledLevelOutMeter;
    private LedLevelMeter ledMeterThird;
    private float scale;
    private AppEngine engine;
    private int minScreenSize;
    /**
     * Three backgrounds for the setup button, chosen by setupIndex.
     */
    private int[] setupImages = {R.drawable.settings_setup_on_off, R.drawable.settings_setup_on_on, R.drawable.settings_setup_auto_on};

    private float scaleToDisplay(float size) {
        // Returns 28 times the screen scale factor divided by density, e.g. scale 2 and density 2
        // give a text size of 28.
        return (28.0F * this.scale) / (new ScreenMetrics(this).getDensity());
    }

    private String getVersionLabel() {
        String version = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the lookup fails, version stays empty and the label reads "Ver  (date time)".
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.format("Ver %s (%s %s)",
                version, BuildConfig.BUILD_DATE, BuildConfig.BUILD_TIME);
    }

    private void updateAutoSleepButton() {
        boolean autoSleep = AppPreferences.getInstance().isAutoSleep();
        // Maps the stored boolean to the button's float value, 1 for on and 0 for off.
        this.autoSleepButton.setValue((float) (autoSleep ? 1 : 0));
    }

    @Override
    public final void onParameterUpdate(int parameter, float value) {
        if (parameter == 342) {
            // Mic monitoring is enabled and fully opaque only while parameter 342 is exactly 0;
            // any other value disables it and shows it at half alpha.
            this.micMonitoringButton.setEnabled(value == 0.0d);
            this.micMonitoringButton.setAlpha(value == 0.0d ? 1.0f : 0.5f);
        } else if (parameter == 333) {
            // The label shows value times 20 truncated, e.g. 0.5 shows 10 and 1.0 shows 20.
            this.levelInLabel.setText("" + ((int) (value * 20.0f)));
            this.levelInSlider.setLevelValue(value);
        } else if (parameter == 334) {
            // The label shows value times 30 minus 15, truncated toward zero, so 0 shows -15, 0.5
            // shows 0 and 1 shows 15.
            this.levelOutLabel.setText("" + ((int) ((value * 30.0f) - 15.0f)));
            this.levelOutSlider.setLevelValue(value);
        } else if (parameter == 338) {
            this.retainSettingsButton.setValue(value);
        } else if (parameter == 341) {
            this.micMonitoringButton.setValue(value);
        } else if (parameter == 336) {
            // Truncates the float to an index; a value outside 0 to 2 would fall outside
            // setupImages.
            this.setupIndex = (int) value;
            this.noFeedbackButton.setBackgroundResource(this.setupImages[this.setupIndex]);
        } else if (parameter == 381) {
            this.ledLevelInMeter.setLevelValue(value);
        } else if (parameter == 379) {
            this.ledMeterThird.setLevelValue(value);
        } else if (parameter == 380) {
            this.ledLevelOutMeter.setLevelValue(value);
        }
    }

    @Override
    public final void onIntValue(int slot, int value) {
    }

    @Override
    public final void onSlotParameter(int slot, int parameter, float value) {
    }

    @Override
    public final void onTextUpdate(int verb, int parameter, int argument, String text) {
        if (parameter == 392) {
            // Rebuilds from getVersionLabel each time, so repeated updates replace the appended
            // line rather than adding more lines.
            this.versionText.setText(getVersionLabel() + "\n" + text);
        }
    }

    @Override
    public final void onValueChanged(ParameterControl control, float value) {
        if (control.equals(this.retainSettingsButton)) {
            MainApp.getInstance().getEngine().setGlobalParameter(338, value);
        } else if (control.equals(this.micMonitoringButton)) {
            MainApp.getInstance().getEngine().setGlobalParameter(341, value);
        } else if (control.equals(this.autoSleepButton)) {
            // Toggles the stored preference instead of reading value, so each press flips auto
            // sleep whatever the button reports.
            boolean autoSleep = !AppPreferences.getInstance().isAutoSleep();
            AppPreferences.getInstance().setAutoSleep(autoSleep);
            // keep the screen on only while auto sleep is off
            this.levelContainer.setKeepScreenOn(!autoSleep);
        }
        // Runs after every branch, so the auto sleep button is always re-synced to the stored
        // preference.
        updateAutoSleepButton();
    }

    @Override
    public final void onLevelChanged(LevelSlider levelSlider, float value) {
        if (levelSlider.equals(this.levelInSlider)) {
            // this.engine is the same object as MainApp's engine, because onCreate took it from
            // getEngine().
            this.engine.setGlobalParameter(333, value);
        } else if (levelSlider.equals(this.levelOutSlider)) {
            this.engine.setGlobalParameter(334, value);
        }
    }

    @Override
    public final void onGlobalUpdate(int parameter, float value) {
    }

    @Override
    public final void onUpdate(int verb, int slot, float value) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        this.scale = new ScreenMetrics(this).getScaleFactor();
        this.engine = MainApp.getInstance().getEngine();
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_actionbar));
            getActionBar().setTitle("Settings");
        }
        this.labelTop = (TextView) findViewById(R.id.textView3);
        this.labelTop.setTextSize(scaleToDisplay(28.0f));
        this.labelBottom = (TextView) findViewById(R.id.textView4);
        this.labelBottom.setTextSize(scaleToDisplay(28.0f));
        this.levelContainer = (RelativeLayout) findViewById(R.id.level_container);
        // Starts the keep-screen-on flag in step with the stored auto sleep setting, as
        // onValueChanged keeps it later.
        this.levelContainer.setKeepScreenOn(!AppPreferences.getInstance().isAutoSleep());
        this.inputLabel = (TextView) findViewById(R.id.txt_input);
        this.inputLabel.setTextSize(scaleToDisplay(28.0f));
        this.levelInLabel = (TextView) findViewById(R.id.txt_slider_level_in);
        this.levelInLabel.setTextSize(scaleToDisplay(28.0f));
        this.levelOutLabel = (TextView) findViewById(R.id.txt_slider_level_out);
        this.levelOutLabel.setTextSize(scaleToDisplay(28.0f));
        this.noFeedbackButton = (TwoStateButton) findViewById(R.id.btn_no_feedback);
        this.noFeedbackButton.setOnClickListener(new SettingsCycleListener(this));
        this.retainSettingsButton = (TwoStateButton) findViewById(R.id.btn_retain_settings);
        this.retainSettingsButton.setImages(R.drawable.settings_setup_on_off, R.drawable.settings_setup_on_on);
        this.retainSettingsButton.setDelegate(this);
        this.micMonitoringButton = (TwoStateButton) findViewById(R.id.btn_mic_monitoring);
        this.micMonitoringButton.setImages(R.drawable.settings_setup_on_off, R.drawable.settings_setup_on_on);
        this.micMonitoringButton.setDelegate(this);
        this.autoSleepButton = (TwoStateButton) findViewById(R.id.btn_auto_sleep);
        this.autoSleepButton.setImages(R.drawable.settings_setup_on_off, R.drawable.settings_setup_on_on);
        this.autoSleepButton.setDelegate(this);
        this.versionText = (TextView) findViewById(R.id.txt_version);
        this.versionText.setId(10580);
        this.versionText.setText(getVersionLabel());
        this.versionText.setTextSize(scaleToDisplay(28.0f));
        Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // Uses the shorter screen side so the bars fit in either orientation.
        this.minScreenSize = Math.min(disp.getWidth(), disp.getHeight());
        int labelWidth = this.levelInLabel.getLayoutParams().width;
        int leftOffset = labelWidth * 3;
        // Bars start three label widths in and leave half a label width at the end, e.g. side 1080
        // and label width 100 give offset 300 and bar width 730, so sliders are 91 high and meters
        // 36 high.
        int barWidth = (int) (this.minScreenSize - leftOffset - labelWidth * 0.5f);
        this.levelInSlider = new LevelSlider(this);
        this.levelInSlider.setListener(this);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(barWidth, barWidth / 8);
        // The negative bottom margin of 16 times scale pushes the slider below the label's bottom
        // edge.
        layoutParams1.setMargins(leftOffset, 0, 0, (int) (this.scale * -16.0f));
        // The slider's bottom lines up with the input label's bottom.
        layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, this.levelInLabel.getId());
        this.levelInSlider.setLayoutParams(layoutParams1);
        // The in-code views get explicit ids so RelativeLayout rules can refer to them.
        this.levelInSlider.setId(20);
        this.levelContainer.addView(this.levelInSlider);
        this.ledLevelInMeter = new LedLevelMeter(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(barWidth, barWidth / 20);
        layoutParams2.setMargins(leftOffset, (int) (8.0f * this.scale), 0, 0);
        layoutParams2.addRule(RelativeLayout.ALIGN_TOP, this.labelBottom.getId());
        this.ledLevelInMeter.setLayoutParams(layoutParams2);
        this.ledLevelInMeter.setId(10);
        this.levelContainer.addView(this.ledLevelInMeter);
        this.levelOutSlider = new LevelSlider(this);
        this.levelOutSlider.setListener(this);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(barWidth, barWidth / 8);
        layoutParams3.setMargins(leftOffset, 0, 0, 0);
        layoutParams3.addRule(RelativeLayout.ALIGN_BOTTOM, this.levelOutLabel.getId());
        // The id must be set before layoutParams4 reads it through getId() in its ABOVE rule.
        this.levelOutSlider.setId(50);
        this.levelOutSlider.setLayoutParams(layoutParams3);
        this.levelContainer.addView(this.levelOutSlider);
        this.ledLevelOutMeter = new LedLevelMeter(this);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(barWidth, barWidth / 20);
        layoutParams4.setMargins(leftOffset, 0, 0, 0);
        // The output meter stacks directly over the output slider, and the third meter stacks over
        // the output meter.
        layoutParams4.addRule(RelativeLayout.ABOVE, this.levelOutSlider.getId());
        this.ledLevelOutMeter.setLayoutParams(layoutParams4);
        // Likewise set before layoutParams5 uses it to stack the third meter above this one.
        this.ledLevelOutMeter.setId(40);
        this.levelContainer.addView(this.ledLevelOutMeter);
        this.ledMeterThird = new LedLevelMeter(this);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(barWidth, barWidth / 20);
        layoutParams5.setMargins(leftOffset, 0, 0, 0);
        layoutParams5.addRule(RelativeLayout.ABOVE, this.ledLevelOutMeter.getId());
        this.ledMeterThird.setLayoutParams(layoutParams5);
        this.ledMeterThird.setId(30);
        this.levelContainer.addView(this.ledMeterThird);
        this.zapButton = (Button) findViewById(R.id.btn_zap);
        this.zapButton.setOnClickListener(new SettingsToggleListener(this));
        updateAutoSleepButton();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

    @Override
    protected void onPause() {
        // Requests values with 0 and drops the listener before saving preferences, so no more
        // engine updates reach this screen once it is paused.
        this.engine.requestValues(0);
        this.engine.removeListener(this);
        AppPreferences.getInstance().save(getBaseContext());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The listener is added before values and hardware versions are requested, so any updates
        // sent in response reach this activity.
        this.engine.addListener(this);
        this.engine.requestValues(2);
        this.engine.requestHardwareVersions();
        super.onResume();
    }
}
