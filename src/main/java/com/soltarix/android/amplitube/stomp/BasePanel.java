/*
 * Base for stomp effect panels. The constructor inflates the subclass layout and calls initViews
 * so the subclass can bind its controls. It then adds a wallpaper behind everything, loads the
 * effect background, and sets up the unavailable overlay and the order and connect labels. Bound
 * controls report changes through onValueChanged, which sends slot parameters to the shared
 * AppEngine. Once registerEngineListener has added the panel, engine updates come back through
 * onSlotParameter to every control with a matching parameter. Controls in invertedControls see 1 -
 * value in both directions, and every other EngineListener callback is empty here.
 */
package com.soltarix.android.amplitube.stomp;

import android.content.Context;
import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppEngine;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitube.widget.AutoScaleLayout;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedAmp;
import com.soltarix.android.amplitube.widget.ParameterControl;
import com.soltarix.android.amplitube.widget.ParameterListener;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitube.widget.VerticalSlider;
import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.buildconfiguration.AmpliTubeConfig;
import com.soltarix.android.iap.StoreManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePanel implements EngineListener, ParameterListener
{
    private PanelDelegate delegate;
    protected AutoScaleLayout rootView;
    protected Context context;
	/**
	 * Controls whose shown value mirrors the engine value; filled by bindInvertedSwitch and
	 * bindSlider.
	 */
	private ArrayList invertedControls = new ArrayList();

    private RecycleImageView wallpaper;
    private RecycleImageView background;
    
    private AppEngine engine;
	private List controls;
	private AutoScaleLayout stompUnavailable;
	private Button orderIrigButton;
	private LinearLayout orderIrigLayout, connectIrigLayout;
	
	private TextView orderIrigText, connectIrigText;

    /**
     * Engine slot this panel edits; it is set before initViews runs and is used to filter
     * onSlotParameter.
     */
    protected int slot;

    public BasePanel(LayoutInflater inflater, int slot)
    {
        this.context = inflater.getContext();
        this.engine = MainApp.getInstance().getEngine();
        // getLayoutId, and initViews below, are called from this constructor before any subclass
        // field initializer or constructor body runs. A subclass field with an initializer would
        // overwrite what initViews assigned to it.
        this.rootView = (AutoScaleLayout) inflater.inflate(getLayoutId(), null);
        this.controls = new ArrayList();

        this.slot = slot;
        if ((this.rootView != null))
        {
            initViews();
        }
        
        // Add a background image
        this.wallpaper = new RecycleImageView(this.context);
        String wallpaperPath = AppHelpers.backgroundPath(this.context, 10000);
        this.wallpaper.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.wallpaper.setScaleType(ImageView.ScaleType.FIT_XY);
        this.wallpaper.setImageFromPath(wallpaperPath);
        // Index 0 makes the wallpaper the root's first child, so it is drawn behind the layout's
        // own views.
        this.rootView.addView(this.wallpaper, 0);
        
        this.background = (RecycleImageView) this.rootView.findViewById(R.id.background);
        if (this.background != null)
        	this.background.setImageFromPath(AppHelpers.backgroundPath(this.context, getEffectId()));
        
        this.stompUnavailable = (AutoScaleLayout) this.rootView.findViewById(R.id.stomp_unavailable);
        // Setting any click listener makes the overlay clickable, so taps on it are consumed
        // instead of reaching the controls underneath.
        this.stompUnavailable.setOnClickListener(new NoOpClickListener(this));

		// Orders IRIG
		// buttons and labels
        this.orderIrigButton = (Button) this.rootView.findViewById(R.id.btn_order_irig_ua);
		// Scales text with screen width: a 1080-pixel screen with a reference width of 2160 gives
		// 35 × 1080 / 2160 = 17.5. Both labels below use the same formula.
		this.orderIrigButton.setTextSize((float)MainApp.getInstance().getDisplayInfo().getScreenWidth() * 35.0f/(float)MainApp.getInstance().getDisplayInfo().getReferenceWidth());
        this.orderIrigButton.setOnClickListener(new ShopClickListener(this));
        this.orderIrigLayout = (LinearLayout) this.rootView.findViewById(R.id.order_irig);
        this.connectIrigLayout = (LinearLayout) this.rootView.findViewById(R.id.connect_irig);
		this.orderIrigText = (TextView) this.rootView.findViewById(R.id.order_irig_text);
		this.orderIrigText.setTextSize((float)MainApp.getInstance().getDisplayInfo().getScreenWidth() * 35.0f/(float)MainApp.getInstance().getDisplayInfo().getReferenceWidth());
		
		this.connectIrigText = (TextView) this.rootView.findViewById(R.id.connect_irig_text);
		this.connectIrigText.setTextSize((float)MainApp.getInstance().getDisplayInfo().getScreenWidth() * 35.0f/(float)MainApp.getInstance().getDisplayInfo().getReferenceWidth());
		
		// set visible buttons or labels
		updateIrigButtons();
	}

	/**
	 * Each bind helper looks up the view, sets its parameter, makes this panel its delegate so
	 * changes reach onValueChanged, and registers it for engine updates.
	 */
	protected final void bindKnob(int viewId, int baseResource, int parameter)
    {
        Knob knob = (Knob) this.rootView.findViewById(viewId);
        knob.setBaseResource(baseResource);
        knob.setParameter(parameter);
        knob.setDelegate(this);
        registerControl(knob);
    }

    protected final void bindSwitch(int viewId, int onRes, int offRes, int parameter)
    {	    
        Switch sw = (Switch) this.rootView.findViewById(viewId);
        sw.setResources(onRes, offRes);
        sw.setParameter(parameter);
        sw.setDelegate(this);
        registerControl(sw);
    }
    
    protected final void bindInvertedSwitch(int viewId, int onRes, int offRes, int parameter, boolean isEffectSlot1)
    {
        Switch sw = (Switch) this.rootView.findViewById(viewId);
        sw.setResources(onRes, offRes);
        sw.setParameter(parameter);
        sw.setDelegate(this);
        registerControl(sw);
        // Inverted switches send and show 1 - value.
        this.invertedControls.add(sw);
    }
    
    protected final void bindSlider(int viewId, int parameter, int size, boolean isEffectSlot1)
    {
        VerticalSlider slider = (VerticalSlider) this.rootView.findViewById(viewId);
        slider.setParameter(parameter);
        slider.setSize(size);
        slider.setDelegate(this);
        registerControl(slider);
        // Every slider is registered as inverted: a slider at 0.2 sends 0.8, and an engine value
        // of 0.8 shows it at 0.2.
        this.invertedControls.add(slider);
    }

    protected final void bindLedAmp(int viewId, int onRes, int offRes, int parameter)
    {
        LedAmp led = (LedAmp) this.rootView.findViewById(viewId);
        led.setResources(onRes, offRes);
        led.setParameter(parameter);
        led.setDelegate(this);
        registerControl(led);
    }

    public final void setDelegate(PanelDelegate delegate)
    {
        this.delegate = delegate;
    }

    final protected void registerControl(ParameterControl control)
    {
        // contains uses equals, so binding the same control twice keeps one entry and one update
        // per engine message.
        if (!this.controls.contains(control))
            this.controls.add(control);
    }

    protected abstract int getLayoutId();

    public abstract int getEffectId();

    protected abstract void initViews();

    public abstract void releaseBackground();

    @Override
    public final void onValueChanged(ParameterControl control, float value)
    {
    	// Changes go to this panel's slot; inverted controls are mirrored first, so 0.3 is sent as
    	// 0.7.
    	if (this.invertedControls.contains(control) == true) {
    		this.engine.setSlotParameter(this.slot,control.getParameter(), 1 - value);
    	} else {
    		this.engine.setSlotParameter(this.slot,control.getParameter(), value);
    	}
    }

    /**
     * With allowAll set, the order layout shows when the effect's label is not affordable, and the
     * connect layout shows when it is. The unavailable overlay is hidden only if the label is
     * among the owned items or the effect id is 40. Without allowAll, the overlay and the order
     * layout are hidden and the connect layout is shown.
     */
    public final void updateIrigButtons()
    {
    	if (MainApp.getInstance().allowAll == true) {
            boolean bIsInCart = (AmpliTubeConfig.getInstance(context).getOwnedItems().contains(AppHelpers.labelOf(this.getEffectId()))) || (this.getEffectId() == 40);

            boolean bCanPurchase = true;
            if (!StoreManager.getInstance(this.context).isAffordable(AppHelpers.labelOf(this.getEffectId()))) {
            	bCanPurchase = false;
            }
            
            this.orderIrigLayout.setVisibility((!bCanPurchase) ? View.VISIBLE : View.GONE);
            this.connectIrigLayout.setVisibility( (bCanPurchase) ? View.VISIBLE : View.GONE);
            
            if (bIsInCart==true) this.stompUnavailable.setVisibility(View.GONE);
            else
            	this.stompUnavailable.setVisibility(View.VISIBLE);
    	} else {
    		this.stompUnavailable.setVisibility(View.GONE);
    		this.orderIrigLayout.setVisibility(View.GONE);
    		this.connectIrigLayout.setVisibility(View.VISIBLE);
    	}
    	
    }

    @Override
    final public void onUpdate(int verb, int slot, float value)
    {
    }

    @Override
    final public void onParameterUpdate(int parameter, float value)
    {
    }

    @Override
    public void onSlotParameter(int slot, int parameter, float value)
    {
        // Only updates for this panel's slot apply. Every registered control bound to the
        // parameter is set, so controls that share one parameter move together.
        if (slot == this.slot)
        {
            List controlsCopy = this.controls;
            int controlsCount = controlsCopy.size();
            for(int i=0; i<controlsCount; i++)
            {
                ParameterControl control = (ParameterControl)controlsCopy.get(i);
                if (control.getParameter() == parameter)
                {
                	if (this.invertedControls.contains(control) == true)
                		control.setValue(1 - value);
                	else
                		control.setValue(value);
                }
            }
        }
    }

    @Override
    public final void onTextUpdate(int verb, int slot, int parameter, String value)
    {
    }

    @Override
    public final void onIntValue(int slot, int value)
    {
    }

    @Override
    public void onGlobalUpdate(int parameter, float value)
    {
    }

    public final View getView()
    {
        return this.rootView;
    }

    public final void registerEngineListener()
    {
        // Until this runs, no engine updates reach the panel. The engine holds it weakly, so
        // unregisterEngineListener is how updates stop while the panel is still referenced.
        this.engine.addListener(this);
    }

    public final void unregisterEngineListener()
    {
        this.engine.removeListener(this);
    }

    public final void resetControls()
    {
        List controlsCopy = this.controls;
        int controlsCount = controlsCopy.size();

        for(int i=0; i<controlsCount; i++)
        {
            ParameterControl control = (ParameterControl)controlsCopy.get(i);
            // 0.5 is its own mirror, so inverted controls need no special case here.
            control.setValue(0.5f);
        }
    }
}
