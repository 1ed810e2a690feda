/*
 * Keeps a process-wide cache of chain icon drawables that is filled from engine callbacks. The
 * single instance is built on the first getInstance call, registers itself as an engine listener
 * and then sends five DoSet requests. After that, each onIntValue stores the icon that
 * getChainIconRes picks for the reported value, keyed by control id, and parameter 344 updates the
 * chain order. Callers read both through the getters, which return whatever the callbacks have
 * written so far.
 */
package com.soltarix.android.sections;

import android.util.SparseIntArray;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitubeuachina.R;

public final class ChainIconMapper implements EngineListener {
    private static ChainIconMapper instance;

    /**
     * The first call runs the constructor, so MainApp and its engine must already exist by then;
     * every later call returns the same object.
     */
    public static ChainIconMapper getInstance() {
        if (instance == null)
            instance = new ChainIconMapper();
        return instance;
    }

    /**
     * Maps control id to drawable id; a repeated control id overwrites its earlier entry, and an
     * unmapped model value is stored as 0.
     */
    private SparseIntArray iconIds = new SparseIntArray();
    private float chainOrder = 2.0F;

    /**
     * Registration comes before the DoSet calls, so any callback the engine makes in response to
     * them already reaches this listener.
     */
    private ChainIconMapper() {
        MainApp.getInstance().getEngine().addListener(this);
        MainApp.getInstance().getEngine().DoSet(6, 0, 0, 0, 0.0F);
        MainApp.getInstance().getEngine().DoSet(6, 1, 0, 0, 0.0F);
        MainApp.getInstance().getEngine().DoSet(6, 2, 0, 0, 0.0F);
        MainApp.getInstance().getEngine().DoSet(6, 3, 0, 0, 0.0F);
        MainApp.getInstance().getEngine().DoSet(4, 4, 0, 0, 0.0F);
    }

    // Maps an amp/stomp model id to its chain icon; a state of 0 selects the "on" image for stomps.
    public static int getChainIconRes(int value, int state) {
        boolean flag;
        int iconRes = 0;
        // Only a state of exactly 0 sets the flag; any other state, negative values included,
        // selects the off image.
        if (state == 0)
            flag = true;
        else
            flag = false;
        // Amp ids 16 to 35 ignore the state, while stomp ids choose between on and off; for
        // example value 40 with state 0 gives chain_stomp_dist_on, and with state 2 gives
        // chain_stomp_dist_off.
        switch (value) {
            case 16:
                iconRes = R.drawable.chain_amp_fender;
                break;
            case 17:
                iconRes = R.drawable.chain_amp_vox;
                break;
            case 18:
                iconRes = R.drawable.chain_amp_marshall;
                break;
            case 19:
                iconRes = R.drawable.chain_amp_mesa;
                break;
            case 20:
                iconRes = R.drawable.chain_amp_ampeg;
                break;
            case 21:
                iconRes = R.drawable.chain_amp_metalw;
                break;
            case 22:
                iconRes = R.drawable.chain_amp_slo_100;
                break;
            case 23:
                iconRes = R.drawable.chain_amp_ampegb15;
                break;
            case 24:
                iconRes = R.drawable.chain_amp_tverb200;
                break;
            case 25:
                iconRes = R.drawable.chain_amp_rverb50;
                break;
            case 26:
                iconRes = R.drawable.chain_amp_tterror;
                break;
            case 27:
                iconRes = R.drawable.chain_amp_ad30;
                break;
            case 28:
                iconRes = R.drawable.chain_amp_59bassman;
                break;
            case 29:
                iconRes = R.drawable.chain_amp_65twinreverb;
                break;
            case 30:
                iconRes = R.drawable.chain_amp_supersonic;
                break;
            case 31:
                iconRes = R.drawable.chain_amp_65deluxereverb;
                break;
            case 32:
                iconRes = R.drawable.chain_amp_afd100;
                break;
            case 33:
                iconRes = R.drawable.chain_amp_jcmslash;
                break;
            case 34:
                iconRes = R.drawable.chain_amp_jhgold;
                break;
            case 35:
                iconRes = R.drawable.chain_amp_jhdual;
                break;
            case 37:
                iconRes = flag ? R.drawable.chain_stomp_chorus_on : R.drawable.chain_stomp_chorus_off;
                break;
            case 38:
                iconRes = flag ? R.drawable.chain_stomp_comp_on : R.drawable.chain_stomp_comp_off;
                break;
            case 39:
                iconRes = flag ? R.drawable.chain_stomp_delay_on : R.drawable.chain_stomp_delay_off;
                break;
            case 40:
                iconRes = flag ? R.drawable.chain_stomp_dist_on : R.drawable.chain_stomp_dist_off;
                break;
            case 41:
                iconRes = flag ? R.drawable.chain_stomp_flanger_on : R.drawable.chain_stomp_flanger_off;
                break;
            case 42:
                iconRes = flag ? R.drawable.chain_stomp_phaser_on : R.drawable.chain_stomp_phaser_off;
                break;
            case 45:
                iconRes = flag ? R.drawable.chain_stomp_wah_on : R.drawable.chain_stomp_wah_off;
                break;
            case 46:
                iconRes = flag ? R.drawable.chain_stomp_overdrive_on : R.drawable.chain_stomp_overdrive_off;
                break;
            case 47:
                iconRes = flag ? R.drawable.chain_stomp_fuzz_on : R.drawable.chain_stomp_fuzz_off;
                break;
            case 48:
                iconRes = flag ? R.drawable.chain_stomp_octave_on : R.drawable.chain_stomp_octave_off;
                break;
            case 49:
                iconRes = flag ? R.drawable.chain_stomp_envfilter_on : R.drawable.chain_stomp_envfilter_off;
                break;
            case 50:
                iconRes = flag ? R.drawable.chain_stomp_noisefilter_on : R.drawable.chain_stomp_noisefilter_off;
                break;
            case 52:
                iconRes = flag ? R.drawable.chain_stomp_limiter_on : R.drawable.chain_stomp_limiter_off;
                break;
            case 53:
                iconRes = flag ? R.drawable.chain_stomp_reverb_on : R.drawable.chain_stomp_reverb_off;
                break;
            case 54:
                iconRes = flag ? R.drawable.chain_stomp_paraeq_on : R.drawable.chain_stomp_para_eq_off;
                break;
            case 55:
                iconRes = flag ? R.drawable.chain_stomp_graph_eq_on : R.drawable.chain_stomp_graph_eq_off;
                break;
            // Ids with no case, such as 36, 43, 44, 51 or anything above 55, leave iconRes at 0.
            default:
                break;
        }
        return iconRes;
    }

    @Override
    public void onIntValue(int ctrlId, int val) {
        // Passes state 0, so every stomp is cached with its on image whatever state it is actually
        // in.
        iconIds.put(ctrlId, getChainIconRes(val, 0));
    }

    @Override
    public void onParameterUpdate(int parameter, float value) {
        // The chain order stays at its initial 2.0 until parameter 344 arrives. Other parameters leave it
        // unchanged.
        if (parameter == 344)
            chainOrder = value;
    }

    // The following callbacks will be ignored
    @Override
    public void onGlobalUpdate(int parameter, float value) { }
    @Override
    public void onUpdate(int parameter, int state, float value) { }
    @Override
    public void onTextUpdate(int parameter, int line, int total, String text) { }
    @Override
    public void onSlotParameter(int parameter, int slotId, float value) { }

    /**
     * Returns the live array rather than a copy, so later callbacks show through to the caller and
     * any change the caller makes alters the cache.
     */
    public SparseIntArray getIconIds() { return iconIds; }
    public float getChainOrder() { return chainOrder; }
}
