/*
 * Looks up goods by a scanned barcode off the UI thread for the reject-goods input screen.
 * onPreExecute shows the wait dialog, and doInBackground queries PtypeRepository with the barcode
 * and the Ktypeid and Kfullname of the activity's getDlyndxEntity. onPostExecute then closes the
 * dialog and hands the result to the activity according to how many goods matched.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;
import android.os.AsyncTask;

import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;

import java.util.ArrayList;
import java.util.List;

//------------------------------------条码扫描包含商品查找任务
public class BarcodeLookupTask extends AsyncTask {
	final Activity_rejectgoods_input activity;
	int position= 0;
	private String barcode = "";
	
	public BarcodeLookupTask(Activity_rejectgoods_input activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {		
		this.barcode = (String)params[0]; //barcode
		// params[1] may be any object whose string form parses as an int, so 3 and "3" both give
		// position 3; any other value throws NumberFormatException.
		this.position = Integer.valueOf(params[1] + ""); //position
		
		PtypeRepository repostory = new PtypeRepository(this.activity.application);
		List ptype = repostory.GetPtypeEntityByBarcodeList(barcode,0, 50,
				Activity_rejectgoods_input.getDlyndxEntity(this.activity).getKtypeid(),Activity_rejectgoods_input.getDlyndxEntity(this.activity).getKfullname());
		return ptype == null ? null : ptype;			

	}

	@Override
	protected void onPostExecute(Object result) {		
		this.activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
		
		if (result != null) {
			ArrayList ptypes = ((ArrayList) result);
			int recordsCount = ptypes.size();
			if(recordsCount > 0){
				// Exactly one match fills the row at position through chooseOneGoods; two or more
				// matches go back to the activity by barcode through scanBarcodeAddGoods.
				if (recordsCount == 1) {
					this.activity.chooseOneGoods(position , (PtypeEntity) ptypes.get(0));
				}else{
					this.activity.scanBarcodeAddGoods(barcode);
				}
				
			 } else {
				 UiHelper.showToastLong(this.activity, R.string.searchResultNull);
			}
			
		} else {  
			UiHelper.showToastLong(this.activity, R.string.searchResultNull);
		}		
	}

	@Override
	protected void onPreExecute() {
		this.activity.showMyDialog(BaseActivity.WAIT_DIALOG,this);
	}
	
}
