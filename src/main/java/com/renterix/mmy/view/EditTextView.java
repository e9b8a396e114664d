/*
 * Compound input widget: the constructor inflates a layout holding an image and a text field into
 * this LinearLayout, then wires a text watcher so that every edit reports to one optional
 * listener. Callers set the icon, hint, text and password mode through small delegating setters
 * and read the text back as a String.
 */
package com.renterix.mmy.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renterix.mmy.R;

public class EditTextView extends LinearLayout {

	private ImageView imageView;
	private EditText editText;

	public EditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_edittext, this);

		imageView = (ImageView) findViewById(R.id.view_edit_imageview);
		editText = (EditText) findViewById(R.id.view_edit_edittext);
		// Only afterTextChanged acts; text set through setEditText also fires it, so the listener
		// hears programmatic changes as well as typing.
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (editTextViewInterface != null)
					editTextViewInterface.changeEditText();
			}
		});
	}

	/**
	 * Single listener slot; setting a new one replaces the old, and null turns notification off.
	 */
	private EditTextViewInterface editTextViewInterface = null;

	public void setEditChangeListener(EditTextViewInterface l) {
		editTextViewInterface = l;
	}

	public void setImageResource(int src) {
		imageView.setImageResource(src);
	}

	public void setEditHint(String hint) {
		editText.setHint(hint);
	}

	public String getEditTextString() {
		return editText.getText().toString();
	}
	public void setEditText(String string) {
		editText.setText(string);
	}
	public void setEditTextPsw(){
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
	}
	
	
	public interface EditTextViewInterface {
		public void changeEditText();
	}

}
