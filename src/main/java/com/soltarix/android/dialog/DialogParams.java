/*
 * Plain holder filled by the caller and read back through getters; it does nothing with its values
 * itself. The constructor sets id, title and description. setButtons, setDefaultButtons and
 * setInput fill in the rest, and a later call overwrites the values of an earlier one.
 */
package com.soltarix.android.dialog;

/**
 * What a dialog shows: id, title, description, up to three buttons and an optional edit box.
 */
public class DialogParams
{
	private int id;
	private String title;
	private String description;
	private String positiveText;
	private String negativeText;
	private String neutralText;
	private boolean showEdit;
	private int maxEditLength;
	private String defaultEditText;

	public DialogParams(int id, String title, String description)
	{
		this.id = id;
		this.title = title;
		this.description = description;
	}

	/**
	 * neutralText is left as it was, which is null unless it was set before.
	 */
	public void setButtons(String positive, String negative)
	{
		this.positiveText = positive;
		this.negativeText = negative;
	}

	/**
	 * The argument order differs from the two-argument form: negative comes first and positive
	 * last.
	 */
	public void setButtons(String negative, String neutral, String positive)
	{
		this.negativeText = negative;
		this.neutralText = neutral;
		this.positiveText = positive;
	}

	public void setDefaultButtons()
	{
		setButtons("OK", "Cancel");
	}

	public void setInput(String defaultText, int maxLength)
	{
		// Nothing sets showEdit back to false. maxEditLength stays 0 until this is called.
		this.showEdit = true;
		this.defaultEditText = defaultText;
		this.maxEditLength = maxLength;
	}

	public int getId() { return id; }
	public String getTitle() { return title; }
	public String getDescription() { return description; }
	public String getPositiveText() { return positiveText; }
	public String getNegativeText() { return negativeText; }
	public String getNeutralText() { return neutralText; }
	public boolean isShowEdit() { return showEdit; }
	public int getMaxEditLength() { return maxEditLength; }
	public String getDefaultEditText() { return defaultEditText; }
}
