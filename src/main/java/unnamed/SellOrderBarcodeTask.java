/*
 * Runs the barcode lookup for the sales order screen in the background: the wait dialog shown in
 * onPreExecute is dismissed in onPostExecute, and the number of goods found decides what the
 * activity does next.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;

import android.os.AsyncTask;

import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

import java.util.ArrayList;
import java.util.List;

public class SellOrderBarcodeTask extends AsyncTask {
    final Activity_sellOrderDetail activity;
    int quantity = 0;
    private String barcode = "";

    private SellOrderBarcodeTask(Activity_sellOrderDetail activity) {
        this.activity = activity;
    }

    /**
     * The tag is not stored; this constructor only exposes the private one.
     */
    public SellOrderBarcodeTask(Activity_sellOrderDetail activity, SellOrderBarcodeTaskTag tag) {
        this(activity);
    }

    /**
     * Expects the barcode String in arglist[0] and a value whose string form parses as an int in
     * arglist[1], e.g. 2 becomes "2" and then 2; the Ktypeid and kfullname filter comes from the
     * activity's order.
     */
    protected Object doInBackground(Object[] arglist) {
        // 传入条形码，数量
        this.barcode = (String) arglist[0];
        this.quantity = Integer.valueOf(arglist[1] + "");

        PtypeRepository ptyperepo = new PtypeRepository(activity.application);
        List<PtypeEntity> ds = ptyperepo.GetPtypeEntityByBarcodeList(this.barcode,
                0, 50, Activity_sellOrderDetail.getOrder(activity).getKtypeid(),
                Activity_sellOrderDetail.getOrder(activity).getkfullname());
        if (ds == null) return null;
        return ds;
    }

    protected void onPostExecute(Object result) {
        activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
        if (result != null) {
            ArrayList<PtypeEntity> rows = (ArrayList) result;
            int size = rows.size();
            // Exactly one match is added at once with the parsed quantity; two or more go to
            // scanBarcodeAddGoods with the barcode; none shows the failure toast.
            if (size > 0) {
                if (size == 1) {
                    activity.chooseOneGoods(quantity, rows.get(0));
                } else {
                    activity.scanBarcodeAddGoods(barcode);
                }
            } else {
                UiHelper.showToastLong(activity, R.string.msg_serach_barcode_failed);
            }
        } else {
            UiHelper.showToastLong(activity, R.string.msg_serach_barcode_failed);
        }
    }

    protected void onPreExecute() {
        activity.showMyDialog(BaseActivity.WAIT_DIALOG, this);
    }
}
