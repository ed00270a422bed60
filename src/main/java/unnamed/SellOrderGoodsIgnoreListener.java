/*
 * Confirms removing one goods line from an order: the positive button marks the goods at the
 * stored index as ignored in the adapter and then saves the data, and the neutral button dismisses
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

/**
 * 要货单物品删除事件
 */
public final class SellOrderGoodsIgnoreListener implements
        DialogInterface.OnClickListener {
    final Activity_sellOrderDetail detail;
    final int goodsIndex;

    public SellOrderGoodsIgnoreListener(Activity_sellOrderDetail detail,
                                        int goodsIndex) {
        this.detail = detail;
        this.goodsIndex = goodsIndex;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                // goodsIndex is fixed when the listener is built, so it must still point at the
                // same row when the button is pressed.
                Activity_sellOrderDetail.getAdapter(detail).setGoodsIgnore(goodsIndex);
                detail.saveData();
                break;

        }
    }

}
