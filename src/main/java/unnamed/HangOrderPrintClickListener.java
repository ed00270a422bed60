/*
 * Click handler for the held-order popup. At click time it reads a radio button in the popup row
 * to choose between printing and deleting the order at a stored position. To print, it reloads the
 * order by voucher code, gives each detail line its unit and price list, recalculates the order
 * and hands it to the Bluetooth ESC print screen. Both branches end by closing the popup.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;
import com.pribelix.qd.ui.tasksearch.Activity_selectHangOrder;

import java.util.Vector;

/**
 * 挂单操作（打印或删除）事件监听器
 */
public final class HangOrderPrintClickListener implements View.OnClickListener
{
    final Activity_selectHangOrder activity;
    /**
     * Popup view holding the print radio button; its checked state is read on each click, not when
     * the listener is built.
     */
    final View rowView;
    final int position;
    public HangOrderPrintClickListener(final Activity_selectHangOrder activity
            ,final View rowView
            ,final int position
            )
    {
        super();
        this.activity = activity;
        this.rowView = rowView;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {
        //查看操作类型是否是打印
        if(  ((RadioButton) rowView.findViewById(R.id.hangorder_popup_rb_print)).isChecked()  )
        {
            //打印
            Intent intent = new Intent(activity,BlueToothESCActivity.class);
            // The list entry is used only for its voucher code; the full order with its details is
            // reloaded through the DAO, and the code is turned into a string by concatenation.
            DlyndxEntity orderEntity = (DlyndxEntity) Activity_selectHangOrder.getBeanList(this.activity).elementAt(this.position);
            DlyndxDao dao = new DlyndxDao(activity.application);
            DlyndxEntity tmpOrder = dao.getDlyndx(this.activity.application,orderEntity.getVchcode()+"");
            Vector<BakDlyEntity> dlys = tmpOrder.getDetails();
            PtypeRepository ptypeRepository = new PtypeRepository(activity.application);
            for(int i = 0; i < dlys.size(); i ++)
            {
                BakDlyEntity bakdly = dlys.elementAt(i);

                // Each detail line is given the unit and price list looked up by its product id,
                // with an empty string as the first argument and 1 as the last.
                bakdly.setVector(
                        ptypeRepository.GetPtypeUnitAndPricesList(
                         "",bakdly.getPtypeId()
                         ,  1
                        )
                );
            }
            // calculate is called only after every detail line has been given its list.
            tmpOrder.calculate();
            // The order goes to the print screen as an Intent extra under the key DlyndxEntity, so
            // its type must be Serializable or Parcelable.
            intent.putExtra("DlyndxEntity", tmpOrder);

            activity.startActivity(intent);
        }
        else
        {
            //删除
            activity.deleteGoods(position);

        }
        Activity_selectHangOrder.getOperatePopup(this.activity).dismiss();
    }
}
