/*
 * Runs the wah panel for effect 45, whose slider knob steps through three states kept in mode and
 * position. A press reaches cycleWahPosition through WahTouchListener. That method picks the next
 * state, sends both values to the engine as slot parameters 57 and 252 through setWahPosition, and
 * redraws the knob. onSlotParameter applies incoming values the same way. The pedal is bound to
 * parameter 251 and the LED to 57, the parameter that carries mode.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;
import android.widget.ImageView;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.Pedal;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class WahStomp extends BasePanel
{

    public WahStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
        // With mode 0 and position 0, the first updateKnobImage in initViews shows frame 0001.
        mode = 0;
        position = 0;
    }

    /**
     * Frame choice: mode 1 gives 0000 at any position, and mode 0 gives 0001 or 0002 for position
     * 0 or 1; any other pair keeps the current image.
     */
    final void updateKnobImage()
    {
        if(mode == 1)
        {
            knobImage.setImageResource(R.drawable.stomp_wahslider_knob_0000);
            return;
        }
        if(mode == 0 && position == 0)
        {
            knobImage.setImageResource(R.drawable.stomp_wahslider_knob_0001);
            return;
        }
        if(mode == 0 && position == 1)
            knobImage.setImageResource(R.drawable.stomp_wahslider_knob_0002);
    }

    /**
     * Steps 0, 1 and 2 set (mode, position) to (1, 0), (0, 0) and (0, 1); any other step keeps the
     * fields but still sends them.
     */
    private void setWahPosition(int step)
    {
        if(step == 0)
        {
            mode = 1;
            position = 0;
        } else
        if(step == 1)
        {
            mode = 0;
            position = 0;
        } else
        if(step == 2)
        {
            mode = 0;
            position = 1;
        }
        MainApp.getInstance().getEngine().setSlotParameter(slot, 57, mode);
        MainApp.getInstance().getEngine().setSlotParameter(slot, 252, position);
    }

    // Steps the slider knob on to the next of its three positions
    final void cycleWahPosition()
    {
        // From (1, 0) the order runs to (0, 0), then (0, 1), then back. A pair outside these
        // three, such as mode 2 set from the engine, leaves a press with no effect.
        if(mode == 1)
        {
            setWahPosition(1);
            updateKnobImage();
        } else
        if(mode == 0 && position == 0)
        {
            setWahPosition(2);
            updateKnobImage();
        } else
        if(mode == 0 && position == 1)
        {
            setWahPosition(0);
            updateKnobImage();
        }
    }

    @Override
    public final void onSlotParameter(int slot, int parameter, float value)
    {
        if(slot == this.slot)
        {
            if(parameter == 57)
            {
                // The cast truncates, so 0.9 becomes 0.
                mode = (int)value;
                updateKnobImage();
            } else
            if(parameter == 252)
            {
                position = (int)value;
                updateKnobImage();
            }
        }
        // Called for every slot and parameter, including the ones handled above.
        super.onSlotParameter(slot, parameter, value);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_wah;
    }

    @Override
    protected final void initViews()
    {
        // Must come before updateKnobImage, which dereferences knobImage.
        knobImage = (ImageView)rootView.findViewById(R.id.imageView3);
        updateKnobImage();
        String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 45);
        background = (RecycleImageView)rootView.findViewById(R.id.background);
        background.setImageFromPath(s);
        knobImage.setOnTouchListener(new WahTouchListener(this));
        knobImage.setOnClickListener(new WahClickListener(this));
        pedal = (Pedal)rootView.findViewById(R.id.wah_pedal1);
        pedal.setBaseResource(45);
        pedal.setParameter(251);
        pedal.setDelegate(this);
        registerControl(pedal);
        LedStomp ledstomp = (LedStomp)rootView.findViewById(R.id.stomp_led);
        ledstomp.setDelegate(this);
        ledstomp.setParameter(57);
        registerControl(ledstomp);
    }

    @Override
    public final int getEffectId()
    {
        return 45;
    }

    @Override
    public final void releaseBackground()
    {
        if(background != null)
            background.setImageDrawable(null);
    }

    private RecycleImageView background;
    private ImageView knobImage;
    int mode;
    private Pedal pedal;
    int position;
}
