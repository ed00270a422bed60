package unnamed;

import com.pribelix.qd.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pribelix.qd.datainfo.entity.GoodsStocksEntity;
import com.pribelix.qd.ui.tasksearch.Activity_selectStock;

import java.util.Vector;

/**
 * Updates Activity_selectStock when a stock search result message arrives. It shows the sum of the
 * activity's stored result totals, masked as "***" for users without limit 0. It then renders the
 * vector carried in the message into the result layout, with a toast when that vector is empty.
 */
public final class StockTotalHandler extends Handler {

    final Activity_selectStock activity_selectStock;

    public StockTotalHandler(Activity_selectStock activity) {
        super();
        activity_selectStock = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle bundle = message.getData();
        double d = 0.0D;
        // The sum comes from the activity's own results, not from the vector in the message. For
        // example, totals of 2.5 and 3.0 give 5.5.
        for (int i = 0; i < Activity_selectStock.getResults(activity_selectStock).size(); i++)
            d += ((GoodsStocksEntity) Activity_selectStock.getResults(activity_selectStock).elementAt(i)).getTotal();

        // If the application is null, the amount text is left unchanged.
        if (activity_selectStock.application != null)
            if (!activity_selectStock.application.userInfo.isHaveLimit(0))
                Activity_selectStock.getAmountText(activity_selectStock).setText("***");
            else
                Activity_selectStock.getAmountText(activity_selectStock).setText((new StringBuilder()).append(d).append("").toString());
        // The message data must carry a Vector under "Vector", or the size check below fails.
        Vector vector = (Vector) bundle.get("Vector");
        if (vector.size() == 0)
            UiHelper.showToasShort(activity_selectStock, R.string.searchResultNull);
        // Unlike the draft search, the existing result views are not removed here first.
        PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(activity_selectStock,
                Activity_selectStock.getResultLayout(activity_selectStock), vector,
                R.layout.stock_result_item, false, "");
    }
}
