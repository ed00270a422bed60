/*
 * Looks up goods by barcode off the UI thread for the order detail screen. onPreExecute shows the
 * wait dialog, doInBackground queries the repository with the barcode and the order's ktypeid and
 * kfullname, and onPostExecute dismisses the dialog and picks the outcome: one match is chosen for
 * the row at position, several send the barcode to scanBarcodeAddGoods, and none shows a toast.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;

import java.util.ArrayList;
import java.util.List;

public class BarcodeSearchTask extends AsyncTask {
	final Activity_TaskInputOrderDetail detail;

	private BarcodeSearchTask(Activity_TaskInputOrderDetail detail) {
		super();
		this.detail = detail;
	}

	public BarcodeSearchTask(Activity_TaskInputOrderDetail detail,
			ScrollToLastItemListener itemListener) {
		this(detail);
	}

	/**
	 * Set in doInBackground and read in onPostExecute, so the row index survives from the worker
	 * thread to the UI thread.
	 */
	int position = 0;

	@Override
	protected Object doInBackground(Object... params) {
		barcode = (String) params[0];
		// params[1] only needs a string form that parses as an int; for example Integer 3 becomes
		// "3" and then 3.
		position = Integer.valueOf(params[1] + "");

		PtypeRepository ptypeRepository = new PtypeRepository(
				detail.application);
		List list = ptypeRepository
				.GetPtypeEntityByBarcodeList(
						barcode,0,50,
						Activity_TaskInputOrderDetail.getOrder(detail).getKtypeid(),
						Activity_TaskInputOrderDetail.getOrder(detail).getkfullname());
		return (list == null ? null : list);
	}

	private String barcode = "";

	@Override
	protected void onPostExecute(Object result) {

		detail.dismissMyDialog(BaseActivity.WAIT_DIALOG);

		if (result != null) {
			// The result is cast to ArrayList, so the repository list must be an ArrayList or a
			// ClassCastException is thrown here.
			ArrayList list = (ArrayList) result;
			int size = list.size();
			if (size > 0) {
				if (size == 1) {
					detail.chooseOneGoods(position, (PtypeEntity)list.get(0));
				} else {
					detail.scanBarcodeAddGoods(barcode);
				}

			} else {
				UiHelper.showToastLong(detail, R.string.txt_barcode_goods_is_notadd_goods);
			}

		} else {
			UiHelper.showToastLong(detail, R.string.txt_barcode_goods_is_notadd_goods);
		}
	}

	@Override
	protected void onPreExecute() {
		detail.showMyDialog(BaseActivity.WAIT_DIALOG, this);
	}

}
