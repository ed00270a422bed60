package unnamed;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final SelectionPanel owner;

	ConfirmClickListener(SelectionPanel b) {
		owner = b;
	}

	@Override
	public void onClick(View v) {
		// The selection is applied before the panel is closed.
		owner.applySelection();
		owner.close();
	}
}
