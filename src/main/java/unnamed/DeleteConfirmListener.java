package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirms deleting an order row: the row's delete button goes to the form, which removes the row;
 * when no row is left the list view goes to the form too, so its totals are shown again.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final BakDlyOrderAdapter adapter;
	final View view;

	DeleteConfirmListener(BakDlyOrderAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.activity.onListener(view);
		if (adapter.entities.size() <= 0) {
			adapter.activity.onListener(adapter.listView);
		}
	}
}
