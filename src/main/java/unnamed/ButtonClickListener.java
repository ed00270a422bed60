/*
 * Click handler that closes the SearchPanel only in multi-select or barcode goods search; in every
 * other search mode the click is ignored.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.common.MyConst;

final class ButtonClickListener implements View.OnClickListener {
	final SearchPanel owner;

	ButtonClickListener(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onClick(View v) {
		if (owner.searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI
				|| owner.searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE) {
			owner.dismissPanel();
		}
	}
}
