/*
 * A preset slot button that inflates its own layout. It shows a one-based number taken from its
 * tag and a preset name. Its background and text colour depend on the checked and loaded states.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.android.amplitubeuachina.R;

public class PresetButton extends RelativeLayout {

	private TextView numberView;
	private TextView nameView;
	private ImageView backgroundView;
	private Context context;
	private int offResource;
	private int checkedResource;
	private int loadedResource;
	private boolean loadPreset;
	
	
	
	public PresetButton(Context context) {
		super(context);
		initialize(context);
	}
	
	
	
	public PresetButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	
	
	public PresetButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	
	
	private void initialize(Context ctx)
	{
		this.context = ctx;
		// The children must be inflated before the findViewById calls below.
		inflate(context, R.layout.preset_button, this);
		
		offResource = R.drawable.phone_presetpage_presbutoff_2x;
		checkedResource = R.drawable.phone_presetpage_presbutyellow_2x;
		loadedResource = R.drawable.phone_presetpage_presbutgreen_2x;
		
		backgroundView = (ImageView)findViewById(R.id.preset_background);
		// The preset_name view holds the slot number and the preset_save_name view holds the
		// preset name.
		numberView = (TextView)findViewById(R.id.preset_name);
		nameView = (TextView)findViewById(R.id.preset_save_name);
	}
	
	
	public final boolean isLoadPreset() {
		return loadPreset;
	}
	
	public String getPresetName()
	{	
		return nameView.getText().toString();
    }
    
	
	public void setChecked( boolean checkState )
	{
		// Checked wins over loaded, which wins over off. The text uses the preset_text colour in
		// either of the first two states and gray only when neither applies.
		boolean isEnabled = checkState || loadPreset;
		
		if ( checkState ) {
			backgroundView.setImageResource(checkedResource);
		} else if ( loadPreset ) {
			backgroundView.setImageResource(loadedResource);
		} else {
			backgroundView.setImageResource(offResource);
		}
		
		int textColor = (isEnabled ? getResources().getColor(R.color.preset_text) : Color.GRAY);
		numberView.setTextColor(textColor);
        nameView.setTextColor(textColor);
    }
    
	
	/**
	 * Only stores the flag; the background changes on the next setChecked call.
	 */
	public void setLoadPreset(boolean loadPreset) {
		this.loadPreset = loadPreset;
	}
	
	
	public void setPresetName( String presName ) {
		nameView.setText(presName);
	}
    
	
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		// The tag must be an Integer, or the cast throws. Tag 0 is shown as 1, and tag 4 as 5.
		int tagValue = (Integer)tag;
		Integer tagForNumbering = new Integer(tagValue+1);
		numberView.setText(tagForNumbering.toString());
	}
}
