/*
 * Builds itself entirely in the constructor: style, layout, then the message.
 */
package com.ralverio.policy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralverio.policy.R;

/**
 * Spinner with a message, shown while a request runs.
 */
public class ProgressDialogView extends Dialog {

	public ProgressDialogView(Context context, String message) {
		super(context, R.style.Progressdialogthem);
		setContentView(R.layout.progressdialog);
		// Neither back nor an outside touch closes it, so the code that shows it must dismiss it
		// when the request ends.
		setCancelable(false);
		((TextView) findViewById(R.id.message)).setText(message);
	}
}
