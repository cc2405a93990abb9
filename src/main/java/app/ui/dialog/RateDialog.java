/*
 * Two-choice rating dialog. onCreate inflates the rate layout, sets the title, and routes the
 * rate_hated and rate_loved views to onClick. onClick reports the choice to the optional
 * clickListener and then closes the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

public class RateDialog extends Dialog implements View.OnClickListener {
	public DialogInterface.OnClickListener clickListener;

	public RateDialog(Context context) {
		super(context, android.R.style.Theme_Holo_Light_Dialog);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (clickListener != null) {
			// rate_loved maps to BUTTON_POSITIVE, and any other clicked view, here rate_hated,
			// maps to BUTTON_NEGATIVE.
			clickListener.onClick(this, id == R.id.rate_loved ? DialogInterface.BUTTON_POSITIVE
				: DialogInterface.BUTTON_NEGATIVE);
		}

		// Dismisses even when no listener is set.
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_rate);
		setTitle(R.string.dialog_rate_title);

		findViewById(R.id.rate_hated).setOnClickListener(this);
		findViewById(R.id.rate_loved).setOnClickListener(this);
	}
}
