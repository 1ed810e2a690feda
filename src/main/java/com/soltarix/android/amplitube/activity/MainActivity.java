/*
 * Hosts the main screen: it inflates the layout and hands the container to a MainScreen
 * controller, which does the screen's work. It forwards section selection, state saving and
 * pause/resume to that controller. It also handles the update checker's cancel and open-URL
 * callbacks; both end by storing the remote data as read in the preferences. On the first window
 * focus change it scales the content tree once to fit its container.
 */
package com.soltarix.android.amplitube.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.AppHelpers;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.globalmenu.AppServices;
import com.soltarix.android.sections.SectionSelectListener;
import com.soltarix.android.update.UpdateChecker;
import com.soltarix.android.update.UpdateListener;

public class MainActivity extends Activity implements UpdateListener, SectionSelectListener {

    private FrameLayout container;
    private MainScreen contentController;
    private boolean scaleApplied = false;

    /**
     * Stores the update checker's current remote data as read and saves the preferences at once,
     * so the flag survives if the process is killed.
     */
    private void markNewsRead() {
        AppPreferences.getInstance().setNewsRead(UpdateChecker.getInstance().getRemoteData());
        AppPreferences.getInstance().save(this);
    }

    @Override
    public final void onCancel() {
        UpdateChecker.getInstance().scheduleShow();
        markNewsRead();
    }

    @Override
    public final void onSectionSelect(int index, boolean show) {
        this.contentController.selectTab(index, show);
    }

    @Override
    public final void onOpenUrl() {
        String url = UpdateChecker.getInstance().getUrl();
        // A null URL skips launching entirely; a URL the launcher handles itself also skips the
        // system intent.
        if (!(url == null || AppServices.getLauncher().handleUrl(this, url))) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // Launch failures, for example no activity able to view the URI, are only logged,
                // and the news is still marked read below.
                e.printStackTrace();
            }
        }
        markNewsRead();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        this.container = (FrameLayout) findViewById(R.id.container);
        this.contentController = new MainScreen(this);
        this.contentController.setupViews(savedInstanceState, this.container);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release and unregister on pause mirror registerListener and attachActivity on resume, so
        // the controller only listens while the activity is in the foreground.
        this.contentController.release();
        this.contentController.unregisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.contentController.registerListener();
        this.contentController.attachActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.contentController.saveState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // scale the content once to fit the container
        if (!this.scaleApplied) {
            View contents = findViewById(R.id.contents);
            View container = findViewById(R.id.container);
            // Uses the smaller of the width and height ratios so the content fits both ways, e.g.
            // container 1080x1920 and contents 1200x1600 give 0.9 and 1.2, so 0.9.
            float scale = Math.min(((float) container.getWidth()) / ((float) contents.getWidth()), ((float) container.getHeight()) / ((float) contents.getHeight()));
            MainApp.getInstance().getDisplayInfo().setScale(scale);
            AppHelpers.scaleViewTree(contents, scale, MainApp.getInstance().getDisplayInfo().getDensity());
            // Set after scaling so later focus changes don't scale the already scaled tree again.
            this.scaleApplied = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
