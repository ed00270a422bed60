/*
 * After each layout pass, scrolls the check table to a pending selected row, counted back from the
 * end of the details list.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.pribelix.qd.ui.taskinput.Activity_checkTable;

/**
 * Describe： 盘点表设置滚动监听
 */
public final class CheckTableScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Activity_checkTable table;

    public CheckTableScrollListener(Activity_checkTable table) {
        this.table = table;
    }

    public void onGlobalLayout() {
        int i = GraphicUtils.getListItemHeight(Activity_checkTable.getGoodsListView(this.table));
        // 0 means nothing pending, and resetting to 0 stops later passes from scrolling again.
        // Example: 20 details, position 5, item height 48 gives 15 × 48 = 720 px.
        if (Activity_checkTable.getSelectedPosition(this.table) > 0) {
            int j = Activity_checkTable.getStockCheckEntity(this.table).getDetails().size() - Activity_checkTable.getSelectedPosition(this.table);
            Activity_checkTable.setSelectedPosition(this.table,j);
            Activity_checkTable.getScrollView(this.table).smoothScrollBy(0, i * Activity_checkTable.getSelectedPosition(this.table));
            Activity_checkTable.setSelectedPosition(this.table,0);
        }
    }
}
