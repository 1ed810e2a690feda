/*
 * Exercises MainActivity through its pages with the device, server and engine set up by
 * AppTestCase. Each test starts the main window, taps views by id and lets settle() pump the main
 * looper and engine. It then checks the current fragment, view state, drawable resources and the
 * lines the engine listener logged. Dialogs are reached through ShadowDialog. The background
 * service's notification is inflated from its RemoteViews to read the text a user would see.
 * Reflection on AppEngine's private listener map proves that a page stops hearing the engine once
 * it is left.
 */
package com.soltarix.android.amplitube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.fragment.PresetFragment;
import com.soltarix.android.amplitube.fragment.ToolFragment;
import com.soltarix.android.amplitube.fragment2.AmpSlotFragment;
import com.soltarix.android.amplitube.fragment2.SlotFragment;
import com.soltarix.android.amplitube.utils.AppDirectories;
import com.soltarix.android.amplitube.utils.BackgroundUAService;
import com.soltarix.android.amplitube.widget.PresetButton;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.TwoStateButton;
import com.soltarix.android.amplitubeuachina.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class MainWindowTest extends AppTestCase {

    /**
     * Pages are placed under the tag "CURRENT_FRAGMENT", so this is null until the first page is
     * shown.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
    }

    /**
     * Returns the most recently shown dialog; the cast fails if that one is not an AlertDialog.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The argument is one of the AlertDialog.BUTTON_ constants; settle lets a dialog opened by the
     * click, such as a delete confirmation, appear before the next press.
     */
    static void press(int button) {
        dialog().getButton(button).performClick();
        settle();
    }

    /**
     * Unlike startMain, this leaves MainApp uninitialized, so the real first-start path runs:
     * unpacking, splash and the wait on the real clock.
     */
    @Test
    public void firstStartUnpacksShowsTheSplashScalesAndOpensTheAmpSlot() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        // Unpacking must put files both in a subfolder and at the top of the resources directory.
        String resources = new AppDirectories(activity, false).getResourcesDirectory();
        assertTrue(new File(resources, "16/background.png").isFile());
        assertTrue(new File(resources, "knob_64.png").isFile());
        RecycleImageView splash = activity.findViewById(R.id.splashscreen);
        assertNotNull(splash.getDrawable());
        assertTrue(shown(activity) instanceof AmpSlotFragment);

        controller.windowFocusChanged(true);
        View contents = activity.findViewById(R.id.contents);
        View container = activity.findViewById(R.id.container);
        float scale = MainApp.getInstance().getDisplayInfo().getScale();
        // The scale fits the 1136 by 640 design into the container while keeping its shape: a 2272
        // by 1080 container gives min(2.0, 1.6875) = 1.6875, and the contents become 1917 by 1080.
        assertEquals(Math.min(container.getWidth() / 1136f, container.getHeight() / 640f), scale, 0.001f);
        assertEquals((int) (1136 * scale), contents.getLayoutParams().width);
        assertEquals((int) (640 * scale), contents.getLayoutParams().height);

        // the splash runs on the wall clock
        for (int i = 0; i < 55 && !MainApp.getInstance().isInitialized(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(MainApp.getInstance().isInitialized());
        assertNull(splash.getDrawable());

        // a tap on the first chain slot, then a rotation: the slot comes back
        chainSlot(activity, 0).performClick();
        settle();
        assertEquals(0, ((SlotFragment) shown(activity)).getArguments().getInt("SLOT_NUMBER"));
        // recreate destroys and rebuilds the activity; the restored page must be the slot page
        // with the same SLOT_NUMBER, not the default amp slot page.
        controller.recreate();
        settle();
        Fragment restored = shown(controller.get());
        assertFalse(restored instanceof AmpSlotFragment);
        assertEquals(0, restored.getArguments().getInt("SLOT_NUMBER"));
    }

    /**
     * With no verified device, the connect panel shows and the engine has logged status 406.
     */
    @Test
    public void demoModeWithoutADevice() {
        MainActivity activity = startMain().get();
        View panel = activity.findViewById(R.id.connect_irig_ua);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(log.contains("status 406"));

        click(panel, R.id.btn_order_irig);
        // The order button starts an ACTION_VIEW intent; only the R=SHOPPIN part of its data
        // string is checked.
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, order.getAction());
        assertTrue(order.getDataString().contains("R=SHOPPIN"));

        click(panel, R.id.btn_run_demo_mode);
        // Running the demo is reported back as parameter 331 set to 1.0; the demo label then shows
        // and its button is gone.
        assertTrue(log.contains("global 331 1.0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.demo_mode_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_run_demo_mode).getVisibility());

        // A tap on the panel itself dismisses it.
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Needs the focused, scaled window and verifyDevice before checking that the preset button is
     * enabled and the page is laid out.
     */
    @Test
    public void presetsSaveLoadAndDelete() throws Exception {
        MainActivity activity = startMain().windowFocusChanged(true).get();   // the window is scaled
        verifyDevice();
        // The service is created here so its notification can be read after the save.
        BackgroundUAService service = Robolectric.buildService(BackgroundUAService.class).create().get();
        assertTrue(activity.findViewById(R.id.main_preset).isEnabled());
        click(activity.findViewById(R.id.container), R.id.main_preset);
        assertTrue(shown(activity) instanceof PresetFragment);
        PresetButton first = activity.findViewById(R.id.presets_0);
        assertFalse(first.isLoadPreset());
        // The fifth button has the first one's width and ends inside its parent, so the row is not
        // clipped.
        View fifth = activity.findViewById(R.id.presets_4);     // the page fits the window
        assertEquals(first.getWidth(), fifth.getWidth());
        assertTrue(fifth.getRight() <= ((View) fifth.getParent()).getWidth());

        PresetFragment page = (PresetFragment) shown(activity);
        first.performLongClick();
        settle();
        // The long click opens a dialog whose view is the name field; Save stores the name and
        // turns the button into a load button.
        EditText name = (EditText) shadowOf(dialog()).getView();
        name.setText("Clean");
        press(AlertDialog.BUTTON_POSITIVE);            // Save
        assertEquals("Clean", first.getPresetName());
        assertTrue(first.isLoadPreset());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1 of the service shows the saved name.
        assertEquals("Clean", notificationText(shadowOf(manager).getNotification(1)));

        // A tap on main_preset while on the preset page leaves it, so the old page must be gone
        // from the engine's listeners; a second tap builds a new page, so the first button is
        // looked up again.
        click(activity.findViewById(R.id.container), R.id.main_preset);      // away and back
        assertFalse(listening(page));                                        // the left page hears no more
        click(activity.findViewById(R.id.container), R.id.main_preset);
        first = activity.findViewById(R.id.presets_0);
        assertEquals(R.drawable.phone_presetpage_presbutgreen_2x, image(first.findViewById(R.id.preset_background)));

        log.clear();
        // Loading replays the saved chain, which the engine reports as an effect line for slot 2
        // with value 16.
        first.performClick();
        settle();
        assertTrue(log.contains("effect 2 16"));         // the preset's chain is replayed

        first.performLongClick();
        settle();
        // Delete is the neutral button and opens a confirmation; after it, the button is no longer
        // a load button and its name is empty.
        press(AlertDialog.BUTTON_NEUTRAL);              // Delete
        press(AlertDialog.BUTTON_POSITIVE);             // confirm
        assertFalse(first.isLoadPreset());
        assertEquals("", first.getPresetName());
    }

    @Test
    public void toolsTunerMuteAndDemoSongs() throws Exception {
        MainActivity activity = startMain().get();
        View container = activity.findViewById(R.id.container);
        click(container, R.id.tools_button);
        assertTrue(shown(activity) instanceof ToolFragment);

        TwoStateButton tuner = activity.findViewById(R.id.btn_tuner_on);
        click(container, R.id.btn_tuner_on);
        // Turning the tuner on sends an update with verb 9 and value 1.0, the same line the mini
        // tuner sends.
        assertTrue(log.contains("update 9 0 1.0"));
        assertEquals(R.drawable.tool_on_on, image(tuner));
        // The indicator frame is checked as film_01 plus 10, which holds only while the film
        // drawable ids are consecutive.
        engine().OnUpdate(378, 0, 12, 0, 0f);           // a reading: A, in tune
        assertEquals("A", ((TextView) activity.findViewById(R.id.main_tuner_label)).getText().toString());
        assertEquals(R.drawable.tool_tuner_film_01 + 10, image(activity.findViewById(R.id.main_tuner_indicator)));

        click(container, R.id.btn_tuner_mute);
        assertEquals(R.drawable.tool_mute_on, image(activity.findViewById(R.id.btn_tuner_mute)));
        assertTrue(log.contains("global 339 1.0"));

        View demo = activity.findViewById(R.id.btn_demo);
        // The demo button is driven by raw touch events, so a down and then an up 50 ms later at
        // the same point are sent, and settle runs after both.
        long now = SystemClock.uptimeMillis();
        demo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        demo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertTrue(log.contains("global 328 1.0"));
        // The state shows on the view's background, so its resource id is read through the
        // drawable's shadow.
        assertEquals(R.drawable.tool_demo_2_off, shadowOf(demo.getBackground()).getCreatedFromResId());

        click(container, R.id.btn_demo_play);
        // Play sends parameter 329 with the value 376.0.
        assertTrue(log.contains("global 329 376.0"));
        assertEquals(R.drawable.tool_demo_play_on, image(activity.findViewById(R.id.btn_demo_play)));

        Fragment tools = shown(activity);
        // Leaving the tools page must take it off the engine's listeners as well.
        click(container, R.id.main_preset);             // the tools page is left
        assertFalse(listening(tools));
    }

    /**
     * Each tap toggles the mini tuner; the log is cleared so the second check sees only the off
     * request, value 0.0.
     */
    @Test
    public void miniTunerTogglesByTap() {
        MainActivity activity = startMain().get();
        click(activity.findViewById(R.id.container), R.id.main_tuner);
        assertTrue(log.contains("update 9 0 1.0"));
        assertEquals("A", ((TextView) activity.findViewById(R.id.main_tuner_label)).getText().toString());
        log.clear();
        click(activity.findViewById(R.id.container), R.id.main_tuner);
        assertTrue(log.contains("update 9 0 0.0"));
    }

    @Test
    public void backgroundNotificationShowsThePresetAndTaskRemovalTellsTheEngine() {
        startMain();
        MainApp.getInstance().allowAll = false;
        ServiceController<BackgroundUAService> controller = Robolectric.buildService(BackgroundUAService.class).create();
        BackgroundUAService service = controller.get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Before any preset is named, the notification reads "Custom preset".
        assertEquals("Custom preset", notificationText(shadowOf(manager).getNotification(1)));

        // A name set on the engine reaches notification 1 at once, without settle.
        engine().setPresetName("Crunch");
        assertEquals("Crunch", notificationText(shadowOf(manager).getNotification(1)));

        // Removing the task with a null intent makes the engine log status 438 and the service
        // stop itself.
        service.onTaskRemoved(null);
        settle();
        assertTrue(log.contains("status 438"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Once the service is destroyed, its notification is gone and a later preset name does not
        // post it again.
        controller.destroy();
        engine().setPresetName("Lead");                     // the engine runs on without the service
        assertNull(shadowOf(manager).getNotification(1));
    }

    /** Whether the engine still calls the listener back. */
    private static boolean listening(Object listener) throws Exception {
        return ((java.util.Map<?, ?>) field(com.soltarix.android.amplitube.engine.AppEngine.class, "listeners").get(engine())).containsKey(listener);
    }

    /**
     * Inflates the notification's RemoteViews against the app context to read its text view.
     */
    private static String notificationText(Notification notification) {
        View view = notification.contentView.apply(MainApp.getInstance(), null);
        return ((TextView) view.findViewById(R.id.notification_text)).getText().toString();
    }
}
