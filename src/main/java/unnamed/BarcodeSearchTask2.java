/*
 * Looks up goods by a scanned barcode off the UI thread for Activity_TaskInputDetail. onPreExecute
 * shows the wait dialog. doInBackground then queries PtypeRepository with the barcode and the
 * Ktypeid and Kfullname of getDlyndxEntity(detail). onPostExecute dismisses the dialog and acts on
 * the result: a single match goes to chooseOneGoods for the row, several matches send the barcode
 * to scanBarcodeAddGoods, and none shows a toast.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;

import android.os.AsyncTask;

import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;

import java.util.ArrayList;
import java.util.List;

/* Load goods by barcode */
public class BarcodeSearchTask2 extends AsyncTask<Object, Void, Object> {
	final Activity_TaskInputDetail detail;

	int position = 0;
	private String barcode = "";

	public BarcodeSearchTask2(Activity_TaskInputDetail activity_TaskInput_Detail) {
		this.detail = activity_TaskInput_Detail;
	}

	@Override
	protected Object doInBackground(Object... params) {
		barcode = (String) params[0];
		// params[1] may be an Integer or a numeric string; concatenating it with "" turns either
		// into text, so 3 and "3" both give 3.
		position = Integer.valueOf(params[1] + "");

		PtypeRepository ptypeRepository = new PtypeRepository(detail.application);
		List<PtypeEntity> list = ptypeRepository.GetPtypeEntityByBarcodeList(
				barcode, 0, 50, Activity_TaskInputDetail
						.getDlyndxEntity(detail).getKtypeid(),
				Activity_TaskInputDetail.getDlyndxEntity(detail)
						.getKfullname());
		if (list == null)
			return null;
		return list;
	}

	@Override
	protected void onPostExecute(Object result_) {
		detail.dismissMyDialog(BaseActivity.WAIT_DIALOG);
		if (result_ != null) {
			ArrayList<PtypeEntity> list = (ArrayList<PtypeEntity>) result_;
			int size = list.size();
			if (size > 0) {
				if (size == 1) {
					detail.chooseOneGoods(position, list.get(0));
				} else {
					detail.scanBarcodeAddGoods(barcode);
				}
			} else {
				UiHelper.showToastLong(detail, R.string.Information_GoodsNull);
			}

		} else {
			UiHelper.showToastLong(detail, R.string.Information_GoodsNull);
		}
	}

	@Override
	protected void onPreExecute() {
		detail.showMyDialog(BaseActivity.WAIT_DIALOG,
				this);
	}
}
