/*
 * Confirm handler for goods search in multi-select or barcode mode: it hands selectedGoodsList and
 * the anchor view to the host activity's onListener, then closes the panel; other modes ignore it.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.common.MyConst;

final class ConfirmClickListener2 implements View.OnClickListener {
	final SearchPanel owner;

	ConfirmClickListener2(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onClick(View v) {
		if (owner.searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI
				|| owner.searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE) {
			owner.activity.onListener(owner.anchorView, owner.selectedGoodsList);
			owner.dismissPanel();
		}
	}
}
