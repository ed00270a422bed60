/*
 * On a dialog click, calls onListener on the helper's ba with the stored view. It calls onListener
 * again with lvNow when the helper's goods list is empty.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * 多选点击监听
 * 
 */
final class PopupSelectListener implements DialogInterface.OnClickListener {
	final GoodsListAdapter2 helper;
	//获取视图
	final View view;

	PopupSelectListener(GoodsListAdapter2 helper, View view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		helper.ba.onListener(view);
		if (helper.goods.size() <= 0) {
			helper.ba.onListener(helper.lvNow);
		}
	}
}
