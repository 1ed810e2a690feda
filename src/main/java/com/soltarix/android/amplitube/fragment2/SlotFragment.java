/*
 * Shows one effect slot of the audio engine: a horizontal strip of effect buttons and, under it,
 * the control panel for whichever effect the engine reports for the slot. Between onResume and
 * onPause the fragment is an engine listener. onResume also calls updateSlotEffect, and onIntValue
 * reports for this slot swap the shown panel, detaching the old one first. Button events go
 * through SlotEffectListener, which writes effectId and asks the engine for a new slot effect; the
 * panel changes only on onIntValue, never on the button event itself. onCreateView must run before
 * onIntValue or showGlobalMenu, since they use the inflater, container and context it stores.
 */
package com.soltarix.android.amplitube.fragment2;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.amppanels.AmpegB15Panel;
import com.soltarix.android.amplitube.amppanels.FenderSupersonicPanel;
import com.soltarix.android.amplitube.amppanels.JhFenderDualPanel;
import com.soltarix.android.amplitube.amppanels.JhMarshallGoldPanel;
import com.soltarix.android.amplitube.amppanels.MarshallPanel;
import com.soltarix.android.amplitube.amppanels.MesaPanel;
import com.soltarix.android.amplitube.amppanels.OrangeAd30Panel;
import com.soltarix.android.amplitube.amppanels.OrangeRverb50Panel;
import com.soltarix.android.amplitube.amppanels.OrangeTverb200Panel;
import com.soltarix.android.amplitube.amppanels.OrangeTterrorPanel;
import com.soltarix.android.amplitube.amppanels.RandallPanel;
import com.soltarix.android.amplitube.amppanels.SlashAfd100Panel;
import com.soltarix.android.amplitube.amppanels.SlashJcmslashPanel;
import com.soltarix.android.amplitube.amppanels.SoldanoSlo100Panel;
import com.soltarix.android.amplitube.amppanels.VoxPanel;
import com.soltarix.android.amplitube.amppanels.AmpegPanel;
import com.soltarix.android.amplitube.amppanels.FenderPanel;
import com.soltarix.android.amplitube.amppanels.Fender59BassmanPanel;
import com.soltarix.android.amplitube.amppanels.Fender65DeluxeReverbPanel;
import com.soltarix.android.amplitube.amppanels.Fender65TwinReverbPanel;
import com.soltarix.android.amplitube.stomp.BasePanel;
import com.soltarix.android.amplitube.stomp.WahStomp;
import com.soltarix.android.amplitube.stomp.TremoloPanel;
import com.soltarix.android.amplitube.stomp.BigPigStomp;
import com.soltarix.android.amplitube.stomp.ChorusStomp;
import com.soltarix.android.amplitube.stomp.CompressorStomp;
import com.soltarix.android.amplitube.stomp.DelayStomp;
import com.soltarix.android.amplitube.stomp.DistortionStomp;
import com.soltarix.android.amplitube.stomp.EmptyStomp;
import com.soltarix.android.amplitube.stomp.EnvFilterStomp;
import com.soltarix.android.amplitube.stomp.FlangerStomp;
import com.soltarix.android.amplitube.stomp.FuzzStomp;
import com.soltarix.android.amplitube.stomp.GraphEqPanel;
import com.soltarix.android.amplitube.stomp.LimiterPanel;
import com.soltarix.android.amplitube.stomp.NoiseFilterPanel;
import com.soltarix.android.amplitube.stomp.OctavePanel;
import com.soltarix.android.amplitube.stomp.OverdrivePanel;
import com.soltarix.android.amplitube.stomp.ParEqPanel;
import com.soltarix.android.amplitube.stomp.PhaserPanel;
import com.soltarix.android.amplitube.stomp.ReverbPanel;
import com.soltarix.android.amplitube.stomp.RotaryPanel;
import com.soltarix.android.amplitube.engine.AppEngine;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitube.widget.ButtonGroup;
import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.globalmenu.AppServices;

import java.util.ArrayList;

public class SlotFragment extends Fragment implements EngineListener {

    /**
     * Effect ids already seen in the engine's module list, rebuilt by each populateSelector and
     * used to drop duplicates; raw list of boxed Integers.
     */
    protected ArrayList moduleIds;
    /**
     * Last effect id the engine reported for this slot through onIntValue; -1 until the first
     * report, and repeats of the same id are ignored.
     */
    private int currentEffect;
    /**
     * Engine slot shown by this fragment, taken from the SLOT_NUMBER argument, or 0 when that
     * argument is absent.
     */
    protected int slotNumber;
    /**
     * Panel now in container, or null before the first report or when the reported id has no
     * matching panel.
     */
    private BasePanel currentView;
    /**
     * True from onResume to onPause; a panel built while false gets its engine listener only at
     * the next onResume.
     */
    private boolean resumed;
    /**
     * Set in onCreateView and used by showGlobalMenu, so it is null before the view exists.
     */
    private Context context;
    /**
     * The stomp_container group holding the single panel view; emptied before each new panel is
     * added.
     */
    private ViewGroup container;
    protected AppEngine engine;
    /**
     * Inflater passed to onCreateView, kept so onIntValue can build panels later.
     */
    private LayoutInflater inflater;

    /**
     * Created in bindViews and refilled by populateSelector.
     */
    protected ButtonGroup selector;

    public int effectId = -1;

    public SlotFragment() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            slotNumber = arguments.getInt("SLOT_NUMBER", 0);
        }

        // Starting at -1 lets the first report of any real id, which runs from 16 to 55 here, pass
        // the change check in onIntValue.
        currentEffect = -1;
        engine = MainApp.getInstance().getEngine();
        moduleIds = new ArrayList();
    }

    /**
     * Stores the slot number under SLOT_NUMBER in the arguments Bundle, which onCreateView reads;
     * newInstance(2) gives a fragment for engine slot 2.
     */
    public static SlotFragment newInstance(int num) {
        SlotFragment s = new SlotFragment();
        Bundle bun = new Bundle();
        bun.putInt("SLOT_NUMBER", num);
        s.setArguments(bun);
        return s;
    }

    /**
     * Clears the selector and attaches a fresh SlotEffectListener. It then adds one button per
     * distinct id, in the engine's list order. Only ten ids (36, 37, 39, 40, 41, 42, 45, 46, 48,
     * 50) get a button; any other id is recorded in moduleIds but shown nowhere. Called from
     * bindViews, refresh and onResume.
     */
    protected void populateSelector() {
        selector.clear();
        selector.reset();

        selector.setSelectionListener(new SlotEffectListener(this));
        ArrayList list = engine.getModulesForSlot(slotNumber);
        moduleIds.clear();

        for (Object o : list) {
            // Each element is unboxed from Integer; a null or non-Integer element throws here.
            int mod = (Integer) o;
            // Skips ids already seen, so the list [40, 37, 40] yields two buttons, distortion then
            // chorus.
            if (!moduleIds.contains(mod)) {
                // addButton takes an off image, an on image, a third image and the id later passed
                // to SlotEffectListener. Delay (39) and empty (36) reuse their enabled-off image
                // as the third; the other eight pass a disabled variant.
                switch(mod) {
                    case 39:
                        selector.addButton(R.drawable.selector_enabled_stomp_delay_off, R.drawable.selector_enabled_stomp_delay_on, R.drawable.selector_enabled_stomp_delay_off, 39);
                        break;
                    case 40:
                        selector.addButton(R.drawable.selector_enabled_stomp_distort_off, R.drawable.selector_enabled_stomp_distort_on, R.drawable.selector_disabled_stomp_distort, 40);
                        break;
                    case 46:
                        selector.addButton(R.drawable.selector_enabled_stomp_overdrive_off, R.drawable.selector_enabled_stomp_overdrive_on, R.drawable.selector_disabled_stomp_overdrive, 46);
                        break;
                    case 37:
                        selector.addButton(R.drawable.selector_enabled_stomp_chorus_off, R.drawable.selector_enabled_stomp_chorus_on, R.drawable.selector_disabled_stomp_chorus, 37);
                        break;
                    case 41:
                        selector.addButton(R.drawable.selector_enabled_stomp_flanger_off, R.drawable.selector_enabled_stomp_flanger_on, R.drawable.selector_disabled_stomp_flanger, 41);
                        break;
                    case 50:
                        selector.addButton(R.drawable.selector_enabled_stomp_noisefilter_off, R.drawable.selector_enabled_stomp_noisefilter_on, R.drawable.selector_disabled_stomp_noisefilter, 50);
                        break;
                    case 42:
                        selector.addButton(R.drawable.selector_enabled_stomp_phazer_off, R.drawable.selector_enabled_stomp_phazer_on, R.drawable.selector_disabled_stomp_phazer, 42);
                        break;
                    case 48:
                        selector.addButton(R.drawable.selector_enabled_stomp_octave_off, R.drawable.selector_enabled_stomp_octave_on, R.drawable.selector_disabled_stomp_octave, 48);
                        break;
                    case 36:
                        selector.addButton(R.drawable.selector_enabled_stomp_empty_off, R.drawable.selector_enabled_stomp_empty_on, R.drawable.selector_enabled_stomp_empty_off, 36);
                        break;
                    case 45:
                        selector.addButton(R.drawable.selector_enabled_stomp_wah_off, R.drawable.selector_enabled_stomp_wah_on, R.drawable.selector_disabled_stomp_wah, 45);
                        break;
                }
                // Added even when no case matched, so an id without a button still counts as seen.
                moduleIds.add(mod);
            }
        }
    }

    /**
     * parent must be the slot_stomp root from onCreateView, which holds both stomp_selector and
     * horizontalScrollView1.
     */
    protected void bindViews(View parent) {
        selector = new ButtonGroup(getActivity(), (ViewGroup)parent.findViewById(R.id.stomp_selector));
        selector.setScrollView((HorizontalScrollView)parent.findViewById(R.id.horizontalScrollView1));
        populateSelector();
    }

    /**
     * Only onIntValue and onSlotParameter act here; per-parameter updates go to the panels, which
     * register their own engine listeners.
     */
    @Override
    public final void onUpdate(int slot, int parameter, float value) {
    }

    @Override
    public final void onTextUpdate(int slot, int parameter, int index, String value) {
    }

    /**
     * Acts only on reports for this slot that differ from currentEffect. It moves the selector to
     * the new id and, unless the shown panel already has that effect id, replaces the panel. An id
     * with no case below, such as 10, leaves the container empty while currentEffect still records
     * 10.
     */
    @Override
    public final void onIntValue(int slot, int value) {

        if(slot == slotNumber && currentEffect != value) {

            currentEffect = value;
            selector.select(value);

            // A panel already showing this effect is kept as is, so its controls and listener are
            // not rebuilt.
            if(currentView == null || currentView.getEffectId() != value) {
                // The old panel is detached from the engine and its background released before it
                // is dropped, so engine updates stop reaching a view that is no longer shown.
                if(currentView != null) {
                    currentView.unregisterEngineListener();
                    currentView.releaseBackground();
                }

                // Emptied even when no panel was shown, so the container never holds more than the
                // one new panel view.
                container.removeAllViews();

                BasePanel view = null;
                // Ids 16 to 35 build panels from the amppanels package and 36 to 55 from the stomp
                // package. A panel can be shown for an id that has no selector button, such as 38
                // or any amp id.
                switch (value) {
                    case 36:
                        view = new EmptyStomp(inflater, slotNumber);
                        break;
                    case 37:
                        view = new ChorusStomp(inflater, slotNumber);
                        break;
                    case 38:
                        view = new CompressorStomp(inflater, slotNumber);
                        break;
                    case 39:
                        view = new DelayStomp(inflater, slotNumber);
                        break;
                    case 40:
                        view = new DistortionStomp(inflater, slotNumber);
                        break;
                    case 41:
                        view = new FlangerStomp(inflater, slotNumber);
                        break;
                    case 42:
                        view = new PhaserPanel(inflater, slotNumber);
                        break;
                    case 43:
                        view = new RotaryPanel(inflater, slotNumber);
                        break;
                    case 44:
                        view = new TremoloPanel(inflater, slotNumber);
                        break;
                    case 45:
                        view = new WahStomp(inflater, slotNumber);
                        break;
                    case 46:
                        view = new OverdrivePanel(inflater, slotNumber);
                        break;
                    case 47:
                        view = new FuzzStomp(inflater, slotNumber);
                        break;
                    case 48:
                        view = new OctavePanel(inflater, slotNumber);
                        break;
                    case 49:
                        view = new EnvFilterStomp(inflater, slotNumber);
                        break;
                    case 50:
                        view = new NoiseFilterPanel(inflater, slotNumber);
                        break;
                    case 51:
                        view = new BigPigStomp(inflater, slotNumber);
                        break;
                    case 52:
                        view = new LimiterPanel(inflater, slotNumber);
                        break;
                    case 53:
                        view = new ReverbPanel(inflater, slotNumber);
                        break;
                    case 54:
                        view = new ParEqPanel(inflater, slotNumber);
                        break;
                    case 55:
                        view = new GraphEqPanel(inflater, slotNumber);
                        break;
                    case 16:
                        view = new FenderPanel(inflater, slotNumber);
                        break;
                    case 17:
                        view = new VoxPanel(inflater, slotNumber);
                        break;
                    case 18:
                        view = new MarshallPanel(inflater, slotNumber);
                        break;
                    case 19:
                        view = new MesaPanel(inflater, slotNumber);
                        break;
                    case 20:
                        view = new AmpegPanel(inflater, slotNumber);
                        break;
                    case 21:
                        view = new RandallPanel(inflater, slotNumber);
                        break;
                    case 22:
                        view = new SoldanoSlo100Panel(inflater, slotNumber);
                        break;
                    case 23:
                        view = new AmpegB15Panel(inflater, slotNumber);
                        break;
                    case 24:
                        view = new OrangeTverb200Panel(inflater, slotNumber);
                        break;
                    case 25:
                        view = new OrangeRverb50Panel(inflater, slotNumber);
                        break;
                    case 26:
                        view = new OrangeTterrorPanel(inflater, slotNumber);
                        break;
                    case 27:
                        view = new OrangeAd30Panel(inflater, slotNumber);
                        break;
                    case 28:
                        view = new Fender59BassmanPanel(inflater, slotNumber);
                        break;
                    case 29:
                        view = new Fender65TwinReverbPanel(inflater, slotNumber);
                        break;
                    case 30:
                        view = new FenderSupersonicPanel(inflater, slotNumber);
                        break;
                    case 31:
                        view = new Fender65DeluxeReverbPanel(inflater, slotNumber);
                        break;
                    case 32:
                        view = new SlashAfd100Panel(inflater, slotNumber);
                        break;
                    case 33:
                        view = new SlashJcmslashPanel(inflater, slotNumber);
                        break;
                    case 34:
                        view = new JhMarshallGoldPanel(inflater, slotNumber);
                        break;
                    case 35:
                        view = new JhFenderDualPanel(inflater, slotNumber);
                        break;
                }
                currentView = view;
                if (currentView != null) {

                    // While paused the new panel stays unregistered; onResume registers
                    // currentView, keeping one registration per resume.
                    if(resumed)
                        currentView.registerEngineListener();

                    container.addView(currentView.getView());
                    // Each new panel gets its own SlotViewListener delegate, built around this
                    // fragment.
                    currentView.setDelegate(new SlotViewListener(this));
                }
            }
        }
    }

    /**
     * Resets the shown panel's controls when the engine sends parameter 1 for this slot with a
     * value equal to the current effect id. The int id widens to float for the comparison: slot 0,
     * parameter 1, value 40.0 with currentEffect 40 calls resetControls, while 40.5 does nothing.
     */
    @Override
    public final void onSlotParameter(int slot, int parameter, float value) {
        if(slot == slotNumber && parameter == 1 && currentEffect == value && currentView != null) {
            currentView.resetControls();
        }
    }

    @Override
    public final void onGlobalUpdate(int parameter, float value) {

    }

    @Override
    public final void onParameterUpdate(int parameter, float value) {
    }

    /**
     * Reached from SlotEffectListener's store check; relies on context stored by onCreateView.
     */
    public final void showGlobalMenu() {
        AppServices.getLauncher().show(context);
    }

    /**
     * Calls updateIrigButtons on the shown panel; does nothing when no panel is shown.
     */
    public final void refreshView() {
        if (currentView != null) {
            currentView.updateIrigButtons();
        }
    }

    /**
     * Rebuilds only the selector buttons; the shown panel and currentEffect are left as they are.
     */
    public final void refresh() {
        populateSelector();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the framework adds the returned view to container itself.
        View root = inflater.inflate(R.layout.slot_stomp, container, false);

        context = root.getContext();

        this.container = (ViewGroup)root.findViewById(R.id.stomp_container);

        // Read here because newInstance attaches its arguments only after the constructor has run,
        // so the constructor's check finds none.
        Bundle arguments = getArguments();

        if (arguments != null) {
            slotNumber = arguments.getInt("SLOT_NUMBER", 0);
        }

        bindViews(root);

        return root;
    }

    /**
     * Detaches both the panel and the fragment from the engine; the panel stays in currentView and
     * is registered again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        resumed = false;

        if(currentView != null) {
            currentView.unregisterEngineListener();
        }

        engine.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        // Listening starts before updateSlotEffect, so any onIntValue that the update triggers
        // reaches this fragment.
        engine.addListener(this);
        engine.updateSlotEffect(slotNumber);

        // populateSelector resets the selector, so the selection is restored right after from
        // currentEffect, which is -1 if the engine has not yet reported an effect for this slot.
        populateSelector();
        selector.select(currentEffect);
        // Shares this slot's effect id on the MainApp instance; -1 before the first report.
        MainApp.getInstance().currentEffect = currentEffect;

        if(currentView != null) {
            currentView.registerEngineListener();
        }
    }
}
