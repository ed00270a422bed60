/*
 * Loads one page of goods stock search results for Activity_selectStock off the main thread while
 * a wait dialog is shown. onPreExecute shows the dialog. doInBackground sets the search's start
 * index from the page number, runs the search, appends the page to the activity's results and
 * stores the total match count. onPostExecute sends the page to the activity's handler in a Bundle
 * under the key "Vector" and then closes the dialog.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.ui.tasksearch.Activity_selectStock;

import java.util.Vector;

public class StockLoadTask extends AsyncTask {

	final Activity_selectStock stock;

	public StockLoadTask(Activity_selectStock activity_selectStock) {
		super();
		this.stock = activity_selectStock;

	}

	@Override
	protected Object doInBackground(Object... objs) {
		GoodsStocksSearch goodsParams = new GoodsStocksSearch(stock.application);

		// The start index is the page index times the page size, e.g. page 3 with limit 20 starts
		// at row 60.
		Activity_selectStock.getSearchEntity(stock).setStartIndex(
				Activity_selectStock.getPageIndex(stock) * Activity_selectStock.getSearchEntity(stock).getLimit());
		Vector rs = goodsParams.searchGoodsStocksEntity(((MyApplication) stock.getApplication()), Activity_selectStock
				.getSearchEntity(stock));
		Activity_selectStock.setTotalCount(stock, goodsParams.searchGoodsStocksEntitySize(Activity_selectStock
				.getSearchEntity(stock)));

		Activity_selectStock.getResults(stock).addAll(rs);

		Activity_selectStock.setTotalCount(stock, goodsParams.searchGoodsStocksEntitySize(Activity_selectStock
				.getSearchEntity(stock)));
		return rs;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		Message msg = new Message();

		java.util.Vector rs = ((java.util.Vector) result);
		Bundle data = new Bundle();
		data.putSerializable("Vector", rs);
		msg.setData(data);
		Activity_selectStock.getHandler(stock).sendMessage(msg);
		// 消除上Dialog
		stock.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPreExecute() {
		// 显示等待Dialog
		stock.showMyDialog(BaseActivity.WAIT_DIALOG);
		super.onPreExecute();
	}
}
