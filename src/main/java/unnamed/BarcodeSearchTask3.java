/*
 * Looks up goods by a scanned barcode off the UI thread, then acts on the check-table screen
 * according to how many goods match. onPreExecute shows the wait dialog. doInBackground queries
 * goods for the barcode with the Ktypeid and Kfullname of the screen's stock-check entity.
 * onPostExecute dismisses the dialog and then takes one of three paths: a single match is added
 * directly, several matches open the barcode add-goods screen, and no result shows a scan-failure
 * toast.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;

import android.os.AsyncTask;

import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.ui.taskinput.Activity_checkTable;

import java.util.ArrayList;
import java.util.List;

public class BarcodeSearchTask3 extends AsyncTask {
	final Activity_checkTable checkTable;
	private String barcode = "";

	private BarcodeSearchTask3(Activity_checkTable checkTable) {
		this.checkTable = checkTable;
	}
	
	public BarcodeSearchTask3(Activity_checkTable mActivityMain, CheckTableScrollListener checkTableScrollListener) {
		this(mActivityMain);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The barcode is kept in a field so that onPostExecute can pass it on to
		// scanBarcodeAddGoods.
		barcode = (String) params[0];
		PtypeRepository entityDataOperation = new PtypeRepository(
				checkTable.application);
		List list = entityDataOperation.GetPtypeEntityByBarcodeList(barcode, 0,
				50, Activity_checkTable.getStockCheckEntity(checkTable).getKtypeid(),
				Activity_checkTable.getStockCheckEntity(checkTable).getKfullname());
		return list == null ? null : list;
	}

	@Override
	protected void onPostExecute(Object result) {
		checkTable.dismissMyDialog(BaseActivity.WAIT_DIALOG);
		if (result != null) {
			ArrayList list = (ArrayList) result;
			int size = list.size();
			if (size > 0) {
				if (size == 1) {
					// 加入列表
					PtypeEntity goodsEntity = (PtypeEntity) list.get(0);
					checkTable.chooseOneGoods(goodsEntity);
				} else {
					// 显示扫描条码添加商品界面
					checkTable.scanBarcodeAddGoods(barcode);
				}
			} else {
				UiHelper.showToastLong(checkTable, R.string.scan_fail);
			}
		} else {
			UiHelper.showToastLong(checkTable, R.string.scan_fail);
		}
	}

	@Override
	protected void onPreExecute() {
		checkTable.showMyDialog(BaseActivity.WAIT_DIALOG, this);
	}

}
