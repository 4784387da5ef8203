/*
 * A grid of text buttons, six per row, built from the smiley_names string array, where each button
 * carries its bracketed code as its tag. A tap reads that tag back and writes it into the linked
 * EditText over the current selection, so setParam must be called before taps have any effect.
 */
package com.tormelin.chat.smiley;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.tormelin.R;

/**
 * A panel of smiley buttons. Tapping one puts its code, such as "[微笑]", into the EditText given
 * by setParam, at the cursor (over the selected text).
 */
public class SmileyView extends GridLayout implements View.OnClickListener {

	private static final int COLUMNS = 6;

	private EditText editText;
	private int type;

	public SmileyView(Context context) {
		this(context, null);
	}

	public SmileyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(COLUMNS);
		// Button size and margin are in dp: at density 2.0 the buttons are 88 px square with 8 px
		// margins.
		int size = (int) (44 * context.getResources().getDisplayMetrics().density);
		int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
		for (String name : context.getResources().getStringArray(R.array.smiley_names)) {
			TextView button = new TextView(context);
			button.setText(name);
			// onClick reads this tag back, so the inserted text is the name wrapped in square
			// brackets rather than the label alone.
			button.setTag("[" + name + "]");
			button.setGravity(Gravity.CENTER);
			button.setTextSize(12);
			button.setBackgroundResource(R.drawable.smiley_button);
			button.setOnClickListener(this);
			LayoutParams params = new LayoutParams();
			params.width = size;
			params.height = size;
			params.setMargins(margin, margin, margin, margin);
			addView(button, params);
		}
	}

	/** The field the smileys go into. */
	public void setParam(EditText editText) {
		this.editText = editText;
	}

	/** The kind of panel the caller asked for (1: the comment panel, the only smiley set there is). */
	public void setType(int type) {
		this.type = type;
	}

	public void setShow(boolean show) {
		// GONE rather than INVISIBLE, so a hidden panel takes no room in the layout.
		setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public boolean getShow() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public void onClick(View v) {
		if (editText == null) {
			return;
		}
		String code = (String) v.getTag();
		Editable text = editText.getText();
		// getSelectionStart and getSelectionEnd return -1 when the field has no cursor, so the
		// code is then inserted at the start.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		// A selection made backwards has start after end: with start 5 and end 2 the characters 2
		// to 5 are replaced.
		text.replace(Math.min(start, end), Math.max(start, end), code);
	}
}
