/*
 * Opens Activity_checkNum for the goods row whose view was clicked, passing the row index and that
 * row's goods entry as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pribelix.qd.ui.taskinput.Activity_checkNum;

import java.io.Serializable;

final class CheckNumClickListener implements View.OnClickListener {

	final SearchBarHolder holder;

	CheckNumClickListener(SearchBarHolder hdr) {
		this.holder = hdr;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.holder.owner.checkTable,
				Activity_checkNum.class);
		// The clicked view's tag holds the row index into owner.goods, and request code 1 routes
		// the result back to checkTable's onActivityResult.
		int pos = (Integer) v.getTag();
		intent.putExtra("index", pos);
		intent.putExtra("BakPtypeStockEntity",
				(Serializable) (this.holder.owner.goods.elementAt(pos)));
		this.holder.owner.checkTable.startActivityForResult(intent,1);
	}
}
