package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.ui.LayoutIds;
import app.ui.StringIds;
import app.ui.ViewIds;

/**
 * Two-choice rating dialog; the listener learns which of the two views was clicked.
 */
public class RateDialog extends Dialog implements View.OnClickListener {
	public DialogInterface.OnClickListener clickListener;

	public RateDialog(Context context) {
		super(context, android.R.style.Theme_Holo_Light_Dialog);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (clickListener != null) {
			// Any view other than rate_loved reports BUTTON_NEGATIVE; the listener may be left
			// null.
			clickListener.onClick(this, id == ViewIds.rate_loved ? DialogInterface.BUTTON_POSITIVE
				: DialogInterface.BUTTON_NEGATIVE);
		}

		// Dismisses after every click, whether or not a listener is set.
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.dialog_rate);
		setTitle(StringIds.dialog_rate_title);

		findViewById(ViewIds.rate_hated).setOnClickListener(this);
		findViewById(ViewIds.rate_loved).setOnClickListener(this);
	}
}
