/*
 * Dialog click handler that, whichever button fired, hands the stored view to the adapter's
 * activity and, once the adapter's goods list is empty, its list view as well.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final GoodsListAdapter owner;
	final View clickedView;
	ConfirmDialogClickListener(GoodsListAdapter owner,View clickedView){
		this.owner=owner;
		this.clickedView=clickedView;
	}
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.onListener(clickedView);
		if (owner.goods.size() <= 0) {
			owner.activity.onListener(owner.listView);
		}
	}
}
