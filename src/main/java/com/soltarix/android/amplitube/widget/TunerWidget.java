/*
 * Shows the engine's tuner reading on a needle image, a note label and flat and sharp lights. The
 * constructor wires the views, blanks the readout and registers with the engine, whose onUpdate
 * calls then drive the display; the other listener callbacks do nothing. The needle frame is
 * chosen by adding an offset to a base drawable id, so the frames must be consecutive resources.
 * Part 9 carries the tuner's on/off state.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppEngine;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitubeuachina.R;

public final class TunerWidget implements EngineListener
{  
    /**
     * Semitone names starting at A; the note index is reduced modulo 12, so index 15 names C.
     */
    private static String[] noteNames = { 
        "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#"
    };
    ImageView needle, flatIndicator, sharpIndicator;
    TextView noteLabel;
    Context context;
    boolean enabled;
    boolean tunerOff;
    AppEngine engine;
    /**
     * Drawable id of the first needle frame; the frames follow at ids base+0 through base+scale.
     */
    int imageBase;
    /**
     * Number of needle steps across the ±50 cent range, 23 by default.
     */
    int scale;
    private String noteName;
    private float cents;

    /**
     * Blanks the label and hides the needle and both lights, skipping any view that is null.
     */
    private void resetDisplay()
    {
        if (noteLabel != null) {
            noteLabel.setText("");
        }
        if (needle != null) {
            needle.setVisibility(View.GONE);
        }
        if (flatIndicator != null) {
            flatIndicator.setVisibility(View.GONE);
        }
        if (sharpIndicator != null) {
            sharpIndicator.setVisibility(View.GONE);
        }
    }
    
    public void setImageBase(final int base)
    {
        imageBase = base;
    }
    
    /**
     * All five views are dereferenced here, so none may be null; registration with the engine
     * comes last, after the readout is blanked.
     */
    public TunerWidget(ImageView needle, TextView label, ImageView flatLight, ImageView sharpLight, ImageView tapView)
    {
        context = needle.getContext();
        enabled = true;
        engine = MainApp.getInstance().getEngine();
        imageBase = R.drawable.phone_general_tunerminifull_2x_00;
        scale = 23;
        this.needle = needle;
        this.noteLabel = label;
        this.flatIndicator = flatLight;
        this.sharpIndicator = sharpLight;
        needle.setOnClickListener(new TunerNeedleTapListener(this));
        label.setOnClickListener(new TunerLabelTapListener(this));
        flatLight.setOnClickListener(new TunerFlatTapListener(this));
        sharpLight.setOnClickListener(new TunerSharpTapListener(this));
        tapView.setOnClickListener(new TunerAreaTapListener(this));
        resetDisplay();
        this.engine.addListener(this);
    }

    public void disable(boolean disabled)
    {
        enabled = !disabled;
    }
    public void setScale(int scale)
    {
        this.scale = scale;
    }

    @Override
    public void onUpdate(int part, int ind, float value)
    {
        // Tuner reading: ind is the note index, -1 when no pitch is detected
        if (part == 378) {
            boolean valid = (ind != -1);
            
            int scaleValue = (int) (scale * value);

            if (needle != null) {
                needle.setVisibility(View.VISIBLE);
                needle.setImageResource(imageBase+scaleValue);
            }

            if (valid) {
                noteName = noteNames[ind % 12];
                cents = value;
                
                if (noteLabel != null) {
                    noteLabel.setText(noteName);
                }

                // Maps -50..+50 cents onto frames 0..scale: with scale 23, -50 gives 0, 0 gives 11
                // (11.5 truncated) and +50 gives 23.
                int pos = (int) ((cents+50)/100.0f * (float) scale);
                if (needle != null) {
                    needle.setVisibility(View.VISIBLE);
                    needle.setImageResource(imageBase+pos);
                }
                if (flatIndicator != null) {
                    // Within ±0.1 cent both lights show; below that only flat shows, and above it
                    // only sharp.
                    if (cents <= 0.1f) {
                        flatIndicator.setVisibility(View.VISIBLE);
                    }
                    else {
                        flatIndicator.setVisibility(View.GONE); // Hidden
                    }
                }
                if (sharpIndicator != null) {
                    if (cents >= -0.1f) {
                        sharpIndicator.setVisibility(View.VISIBLE);
                    }
                    else {
                        sharpIndicator.setVisibility(View.GONE); // Hidden
                    }
                }
            }
            else {
               resetDisplay();
            }
        }
        // Bit 0 of value carries the tuner state
        else if (part == 9) { 
            // The value is truncated to int first, so 3.7 becomes 3 and sets tunerOff; the readout
            // is cleared only when the bit is clear.
            tunerOff = ((int) value & 1) != 0;
            if (!tunerOff) {
                resetDisplay();
            }            
        }
    }
    
    /**
     * Other engine events are ignored by the tuner.
     */
    @Override
    public void onGlobalUpdate(int ind, float value)
    {
    }
    
    @Override
    public void onParameterUpdate(int ind, float value)
    {
    }
    
    @Override public void onIntValue(int part, int ind)
    { 
    }
    
    @Override
    public void onSlotParameter(int slot, int ind, float value)
    {
    }
    
    @Override
    public void onTextUpdate(int type, int slot, int index, String txt)
    {
    }
}
