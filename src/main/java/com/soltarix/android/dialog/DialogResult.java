package com.soltarix.android.dialog;

/**
 * 
 * @Description <b>DialogResult<b>
 *
 * <p>This class holds the result for the dialog events
 * passed to {@link DialogHandler}
 * 
 */
public final class DialogResult
{
	/**
	 * Filled by reportResult. Button is null until set, and text is null except on a positive
	 * press in an edit dialog.
	 */
	private ButtonType button;
	private String text;
	public final ButtonType getButton() {
		return button;
	}

	public final void setButton(ButtonType button) {
		this.button = button;
	}

	/**
	 * set the text value
	 * @param text
	 */
	public final void setText(String text)
	{
		this.text = text;
	}
	/**
	 * Return the text value passed from DialogFragment.
	 * Value is null if non-inputtable dialog
	 * @return text
	 */
	public final String getText()
	{
		return this.text;
	}
}
