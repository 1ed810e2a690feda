/*
 * Runs the tools panel: tuner, tuner mute, metronome, demo selection and demo playback. Engine
 * callbacks (onParameterUpdate, onUpdate) set what the widgets show. As delegate of the two-state
 * buttons, onValueChanged turns user changes into engine calls, while the tap and demo buttons use
 * separate touch listeners that read and write this fragment's package-visible fields.
 * onCreateView must run first because it fetches the engine and creates every widget, and the
 * fragment listens to the engine from then until onDestroyView.
 */
package com.soltarix.android.amplitube.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppEngine;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitube.widget.ParameterControl;
import com.soltarix.android.amplitube.widget.ParameterListener;
import com.soltarix.android.amplitube.widget.TunerWidget;
import com.soltarix.android.amplitube.widget.TwoStateButton;
import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.core.ScreenMetrics;

public final class ToolFragment extends Fragment implements EngineListener, ParameterListener {
	private TextView bpmText;
	private TextView tunerText;
	private TextView audioDemoText;
	private TwoStateButton muteButton;
	private TwoStateButton tunerButton;
	private TwoStateButton metronomeButton;
	private TwoStateButton demoPlayButton;
	private TunerWidget tunerIndicator;
	
	AppEngine engine;
	/**
	 * Off/on pairs: step k uses index 2k off and 2k+1 on, for steps 0 to 7; the last pair, 16 and
	 * 17, is reached only when the engine reports step 8.
	 */
	int[] demoImages;
	/**
	 * Shared with DemoTouchListener; the engine's parameter 328 overwrites it.
	 */
	int demoStep = 0;
	Button tapButton;
	Button demoButton;
	
	/**
	 * Mirrors the engine's parameter 329 so onValueChanged can send the opposite state.
	 */
	private boolean demoPlaying;
	
	// The passed size is not used; the text size is always derived from 28
	private float getTextScale(final float constant) {
		// With a scale factor of 1.5 and a density of 2 this gives 1.5 * 28 / 2 = 21.
		return new ScreenMetrics(getActivity()).getScaleFactor() * 28.0F / new ScreenMetrics(getActivity()).getDensity();
	}
	
	@Override
	public final void onParameterUpdate(int id, float val) {
		if(id == 335) {
			tunerButton.setValue(val);
		}
		else 
			if(id == 339) {
				muteButton.setValue(val);
			}
			else if(id == 329) {
				// Playing only when the value is exactly 376. A press then sends 374, otherwise
				// 376, so each press toggles the state.
				demoPlaying = val == 376;
				demoPlayButton.setValue(demoPlaying ? 1 : 0);
			}
			else if(id == 328) {
				// The engine value must be 0 to 8 here, since demoImages has 18 entries; a value
				// of 3 shows tool_demo_4_off at index 6.
				demoStep =(int)val;
				demoButton.setBackgroundResource(demoImages[demoStep * 2]);
			}
	}

	@Override
	public final void onIntValue(int id, int val) {
	}

	@Override
	public final void onSlotParameter(int slot, int parameter, float value) {
	}

	@Override
	public final void onTextUpdate(int id, int parameter, int index, String value) {		
	}

	@Override
	public final void onValueChanged(ParameterControl sender, float value) {	
		if(sender.equals(muteButton)) {
			engine.setGlobalParameter(339, value);
		}
		else if(sender.equals(tunerButton)) {
			// The tuner button sets no parameter itself; it calls requestValues with 0 when turned
			// off and 1 otherwise, and its shown state comes back through onUpdate or parameter
			// 335.
			if(value == 0) {
				engine.requestValues(0);
			}
			else {
				engine.requestValues(1);
			}
		}
		else if(sender.equals(metronomeButton)) {
			// The metronome value only echoes back to the button; nothing is sent to the engine.
			metronomeButton.setValue(value);
		}
		else if(sender.equals(demoPlayButton)) {
			final int param = demoPlaying ? 374 : 376;
			engine.setGlobalParameter(329, param);
		}
	}

	@Override
	public final void onGlobalUpdate(int index, float value) {		
	}

	@Override
	public final void onUpdate(int id, int slot, float value) {	
		if(id == 9) {
			// Only the lowest bit counts: a value of 3 turns the tuner button on, and 2 turns it
			// off.
			final boolean active = ((int)value & 1) != 0;
			
			tunerButton.setValue(active ? 1 : 0);
		}
	}
	
	@SuppressLint("SdCardPath")
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {		
		// Off/on image pairs for each demo step
		demoImages = new int[] { R.drawable.tool_demo_1_off, R.drawable.tool_demo_1_on, R.drawable.tool_demo_2_off, R.drawable.tool_demo_2_on,
				R.drawable.tool_demo_3_off, R.drawable.tool_demo_3_on, R.drawable.tool_demo_4_off, R.drawable.tool_demo_4_on,
				R.drawable.tool_demo_5_off, R.drawable.tool_demo_5_on, R.drawable.tool_demo_6_off, R.drawable.tool_demo_6_on,
				R.drawable.tool_demo_7_off, R.drawable.tool_demo_7_on, R.drawable.tool_demo_8_off, R.drawable.tool_demo_8_on,						
				R.drawable.tool_auto_demo_off, R.drawable.tool_auto_demo_on };
		
		final View mainView = inflater.inflate(R.layout.tool, container, false);			
		// The engine is fetched here, not in a constructor, so onResume and onDestroyView rely on
		// this having run.
		engine = MainApp.getInstance().getEngine();
		
		bpmText = (TextView)mainView.findViewById(R.id.txt_bpm);
		bpmText.setTextSize(getTextScale(28));
		
		tunerText = (TextView)mainView.findViewById(R.id.txt_tuner);
		tunerText.setTextSize(getTextScale(28));		

		audioDemoText = (TextView)mainView.findViewById(R.id.txt_audio_demo);
		audioDemoText.setTextSize(getTextScale(28));
		
		muteButton = (TwoStateButton)mainView.findViewById(R.id.btn_tuner_mute);
		muteButton.setImages(R.drawable.tool_mute_off, R.drawable.tool_mute_on);
		muteButton.setDelegate(this);
		
		tunerButton = (TwoStateButton)mainView.findViewById(R.id.btn_tuner_on);
		tunerButton.setImages(R.drawable.tool_on_off, R.drawable.tool_on_on);		
		tunerButton.setDelegate(this);
		
		metronomeButton = (TwoStateButton)mainView.findViewById(R.id.btn_metronome_on);
		metronomeButton.setImages(R.drawable.tool_on_off, R.drawable.tool_on_on);		
		metronomeButton.setDelegate(this);
		
		demoPlayButton = (TwoStateButton)mainView.findViewById(R.id.btn_demo_play);
		demoPlayButton.setImages(R.drawable.tool_demo_play_off, R.drawable.tool_demo_play_on);		
		// Starts off until the engine reports parameter 329.
		demoPlayButton.setValue(0);
		demoPlayButton.setDelegate(this);

		tapButton = (Button)mainView.findViewById(R.id.btn_tap);
		tapButton.setOnTouchListener(new TapTouchListener(this));	

		demoButton = (Button)mainView.findViewById(R.id.btn_demo);
		demoButton.setOnTouchListener(new DemoTouchListener(this));	

		tunerIndicator = new TunerWidget((ImageView)mainView.findViewById(R.id.main_tuner_indicator), (TextView)mainView.findViewById(R.id.main_tuner_label),
				(ImageView)mainView.findViewById(R.id.main_tuner_left), (ImageView)mainView.findViewById(R.id.main_tuner_right), (ImageView)mainView.findViewById(R.id.main_tuner));
		tunerIndicator.setImageBase(R.drawable.tool_tuner_film_01);
		tunerIndicator.setScale(21);
		tunerIndicator.disable(false);
		
		// The BPM label starts at a fixed 120.0; no code here updates it.
		final String bpm = getActivity().getResources().getString(R.string.tool_bpm) + " 120.0"; 
		bpmText.setText(bpm);
		
		// Registered last, after every widget its callbacks touch exists.
		engine.addListener(this);

		return mainView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The view's listeners leave the engine with it; onCreateView registers new ones.
		engine.removeListener(this);
		engine.removeListener(tunerIndicator);
	}

	@Override
	public final void onPause() {
		super.onPause();	
	}
	
	@Override
	public final void onResume() {
		super.onResume();	
		
		// Sent on every resume, not only the first.
		engine.setGlobalParameter(330, 0);
	}
}
