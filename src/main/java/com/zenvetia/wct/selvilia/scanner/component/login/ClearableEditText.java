/*
 * An AppCompatEditText with the view and the XML-inflation constructors, so layouts can use it; it
 * also declares a Listener with a didClearText callback.
 */
package com.zenvetia.wct.selvilia.scanner.component.login;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The edit text of the port field.
 */
public class ClearableEditText extends AppCompatEditText {
	public interface Listener {
		void didClearText();
	}

	public ClearableEditText(Context context) {
		super(context);
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
