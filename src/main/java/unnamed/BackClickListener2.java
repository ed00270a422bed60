/*
 * Back button handler for SearchPanel: it closes the panel in every search mode except
 * multi-select goods search, where the click does nothing.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.common.MyConst;

final class BackClickListener2 implements View.OnClickListener {
	final SearchPanel owner;

	BackClickListener2(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onClick(View v) {
		if (owner.searchType != MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI) {
			owner.dismissPanel();
		}
	}
}
