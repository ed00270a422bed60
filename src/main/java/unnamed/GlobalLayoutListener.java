package unnamed;

import android.view.ViewTreeObserver;

import com.pribelix.qd.ui.taskinput.Activity_sellDetail;

/**
 * 销售单货品列表布局监听：新增货品后滚动到新加的行
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Activity_sellDetail activity;

	public GlobalLayoutListener(Activity_sellDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		int height = GraphicUtils.getListItemHeight(Activity_sellDetail.getGoodsListView(activity));
		if (Activity_sellDetail.getOriginalGoodsCount(activity) > 0) {
			// The stored count becomes the number of rows added since, and the view scrolls by
			// that many rows; then it is cleared so later layout passes do nothing.
			Activity_sellDetail.setOriginalGoodsCount(activity,
					Activity_sellDetail.getDlyndxEntity(activity).getDetails().size()
							- Activity_sellDetail.getOriginalGoodsCount(activity));
			Activity_sellDetail.getScrollView(activity).smoothScrollBy(0,
					height * Activity_sellDetail.getOriginalGoodsCount(activity));
			Activity_sellDetail.setOriginalGoodsCount(activity, 0);
		}
	}
}
