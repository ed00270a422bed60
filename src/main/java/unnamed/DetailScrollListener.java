/*
 * Scrolls the detail screen after a layout pass so that newly added goods rows come into view.
 * detailCount holds the row count from before the additions.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;

public final class DetailScrollListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    final Activity_TaskInputDetail detail;

    public DetailScrollListener(Activity_TaskInputDetail activity_taskinputdetail)
    {
        super();
        detail = activity_taskinputdetail;
    }

    public void onGlobalLayout()
    {
        int i = GraphicUtils.getListItemHeight(Activity_TaskInputDetail.getGoodsListView(detail));
        // Example: detailCount 5 and 8 details now gives 3, so the view scrolls by 3 row heights.
        // Resetting it to 0 keeps later layout passes from scrolling again.
        if (Activity_TaskInputDetail.getDetailCount(detail) > 0)
        {
            Activity_TaskInputDetail.setDetailCount(detail,Activity_TaskInputDetail.getDlyndxEntity(detail).getDetails().size() - Activity_TaskInputDetail.getDetailCount(detail));
            Activity_TaskInputDetail.getScrollView(detail).smoothScrollBy(0,
                                                                          i * Activity_TaskInputDetail.getDetailCount(detail));
            Activity_TaskInputDetail.setDetailCount(detail,0);
        }
    }
}
