/*
 * Looks up goods by a scanned barcode off the UI thread and hands the result back to the
 * reject-goods sell activity. onPreExecute shows the wait dialog, doInBackground reads the barcode
 * and quantity from its arguments and queries the repository, and onPostExecute closes the dialog
 * and acts on the number of matches. The barcode and quantity fields carry the arguments from the
 * background step to onPostExecute.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;
import android.os.AsyncTask;

import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;

import java.util.ArrayList;
import java.util.List;

public class BarcodeLookupTask2 extends AsyncTask<Object, String, Object>
{

	private String	barcode;
	final Activity_rejectgoods_sell activity;
	int quantity;

    private BarcodeLookupTask2(Activity_rejectgoods_sell activity)
	{
		super();
		barcode = "";
		quantity = 0;
		this.activity = activity;
	}

	public BarcodeLookupTask2(Activity_rejectgoods_sell activity,
			RejectGoodsScrollListener activity_factorybarcode)
	{
		this(activity);
	}

	protected Object doInBackground(Object aobj[])
	{
		barcode = (String) aobj[0];
		// The argument is turned into a string and then parsed, so an Integer 3 or a String "3"
		// both give 3; a non-numeric value throws NumberFormatException.
		quantity = new Integer("" + aobj[1]).intValue();
		// Asks for rows from offset 0, at most 50, filtered by the ktypeid and kfullname of the
		// activity's current dlyndx entity.
		List list = (new PtypeRepository(activity.application))
				.GetPtypeEntityByBarcodeList(barcode, 0, 50, Activity_rejectgoods_sell.getDlyndxEntity(activity)
						.getKtypeid(), Activity_rejectgoods_sell.getDlyndxEntity(activity).getKfullname());
		if (list == null)
			return null;
		else
			return list;
	}

	protected void onPostExecute(Object obj)
	{
		activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
		if (obj != null)
		{
			ArrayList arraylist = (ArrayList) obj;
			int i = arraylist.size();
			
			// One match is added straight away with the given quantity, several matches pass the
			// barcode to scanBarcodeAddGoods, and an empty or null result shows the not-found
			// toast.
			if (i > 0) {
				if(i == 1)
				{
					activity.chooseOneGoods(quantity, (PtypeEntity) arraylist.get(0));
				}else{
					activity.scanBarcodeAddGoods(barcode);
				}
			}
			else {
				
				UiHelper.showToastLong(activity, R.string.searchResultNull);
			}
		} else
		{
			UiHelper.showToastLong(activity, R.string.searchResultNull);
		}
	}

	protected void onPreExecute()
	{
		activity.showMyDialog(BaseActivity.WAIT_DIALOG, this);
	}
}
