/*
 * Editable ListView adapter for the BakDlyEntity detail lines of a DlyndxEntity, showing each
 * line's code, name, amount and remark. When isUpdate is true, the user may edit or delete lines.
 * getView binds each row through a GoodsRowHolder and tags every row widget with its position.
 * Edits come back through onListener and GoodsRowHolder to uiToEnity, which validates the input,
 * writes it to the entity, recalculates and notifies the hosting BaseActivity. autoCheckGoods
 * scans all lines for missing or invalid fields.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.Vector;

public class GoodsListAdapter2 extends BaseAdapter implements DataListener {
    BaseActivity ba;
    private Dialog dlgWait;
    /**
     * Detail lines in display order; the row positions stored in view tags index into this vector.
     */
    Vector goods = new Vector();
    /**
     * When false, rows are shown read-only and without a delete button.
     */
    private boolean isUpdate;
    ListView lvNow;

    public GoodsListAdapter2(BaseActivity ba, DlyndxEntity dlyndxEntity, ListView lvNow, boolean isUpdate) {
        this.ba = ba;
        this.goods.removeAllElements();
        this.goods.addAll(dlyndxEntity.getDetails());
        this.lvNow = lvNow;
        this.isUpdate = isUpdate;
    }

    /**
     * Returns the index of the first line with an empty user code, an empty full name or a total
     * of zero or less, checked in that order, after a toast naming the 1-based row and the field.
     * Returns -1 when every line passes. For example, a third line with a code but no name shows
     * row 3 with the full-name label and returns 2.
     */
    public int autoCheckGoods() {
        String info = this.ba.getResources().getString(R.string.nullWarn_btype);
        for (int i = 0; i < this.goods.size(); i++) {
            BakDlyEntity bd = (BakDlyEntity) this.goods.elementAt(i);
            double price = bd.getTotal();
            String userCode = bd.getAusercode();
            String fullName = bd.getAfullName();
            if (userCode == null || userCode.equals("")) {
                UiHelper.showToasShort(this.ba, String.format(info, Integer.valueOf(i + 1), this.ba.getResources().getString(R.string.number)));
                return i;
            } else if (fullName == null || fullName.equals("")) {
                UiHelper.showToasShort(this.ba, String.format(info, Integer.valueOf(i + 1), this.ba.getResources().getString(R.string.fullname)));
                return i;
            } else if (price <= 0.0d) {
                UiHelper.showToasShort(this.ba, String.format(info, Integer.valueOf(i + 1), this.ba.getResources().getString(R.string.money)));
                return i;
            }
        }
        return -1;
    }

    public void deleteGoods(View v) {
        this.dlgWait = UiHelper.creatDialog(this.ba, R.string.prompt, R.string.dialogmsg_deletegoods);
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; the confirming
        // listener receives the view passed in.
        UiHelper.addDialogButton(this.dlgWait, -1, R.string.bname_sure, new PopupSelectListener(this, v));
        UiHelper.addDialogButton(this.dlgWait, -2, R.string.bname_cancel, new PayDocPopupDismissListener(this));
        this.dlgWait.show();
    }

    public void entityToReadOnlyUi(int position, GoodsRowHolder holder) {
        if (position < this.goods.size()) {
            BakDlyEntity bd = (BakDlyEntity) this.goods.elementAt(position);
            // The price field displays the recalculated total, not the unit price.
            bd.calculate();
            double rkzze = bd.getTotal();
            String rkzzeString = "" + rkzze;
            holder.priceEdit.setText(rkzzeString);
        }
    }

    public void entityToUI_firstLoad(int position, GoodsRowHolder holder) {
        if (position < this.goods.size()) {
            BakDlyEntity bd = (BakDlyEntity) this.goods.elementAt(position);
            String name = bd.getAfullName();
            String number = bd.getAusercode();
            String remark = "" + bd.getCommment();
            String price = "" + bd.getTotal();
            // Recalculates the entity and shows its total; priceEdit is then set again from the
            // total read above, before that recalculation.
            entityToReadOnlyUi(position, holder);
            // The old remark watcher is detached before the remark text is replaced, so filling in
            // the row does not fire it; getView then attaches a new one via setTextValue.
            holder.removeAllListener();
            holder.codeEdit.setText(number);
            holder.codeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_ACCOUNT);
            holder.codeEdit.addTouchListener(this.ba, this.ba);
            holder.nameEdit.setText(name);
            holder.nameEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_ACCOUNT);
            holder.nameEdit.addTouchListener(this.ba, this.ba);
            holder.priceEdit.setText(price);
            holder.priceEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
            holder.priceEdit.addTouchListener(this.ba, this.ba);
            holder.remarkView.setText(remark);
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.goods.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.goods.elementAt(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsRowHolder holder;
        View convertView2 = convertView;
        if (convertView == null) {
            holder = new GoodsRowHolder(this);
            convertView2 = this.ba.getLayoutInflater().inflate(R.layout.goods_line_item, (ViewGroup) null);
            holder.indexView = (TextView) convertView2.findViewById(R.id.goods_line_xuhao);
            holder.priceEdit = (MyEditText) convertView2.findViewById(R.id.goods_line_danjia);
            holder.codeEdit = (MyEditText) convertView2.findViewById(R.id.goods_line_code);
            holder.nameEdit = (MyEditText) convertView2.findViewById(R.id.goods_line_name);
            holder.remarkView = (TextView) convertView2.findViewById(R.id.goods_line_remark);
            holder.deleteButton = (Button) convertView2.findViewById(R.id.goods_line_delete);
            // Enabled state and delete-button visibility are set only when a row is inflated, and
            // recycled rows keep them; this holds because isUpdate is fixed for the adapter's
            // life.
            holder.codeEdit.setEnabled(this.isUpdate);
            holder.nameEdit.setEnabled(this.isUpdate);
            holder.remarkView.setEnabled(this.isUpdate);
            holder.priceEdit.setEnabled(this.isUpdate);
            if (!this.isUpdate) {
                // 8 is View.GONE, so the hidden button also takes no space.
                holder.deleteButton.setVisibility(8);
            }
            convertView2.setTag(holder);
        } else {
            holder = (GoodsRowHolder) convertView.getTag();
        }
        holder.indexView.setText("" + (position + 1));
        // Each widget carries its row position so listeners can find the entity even in a recycled
        // row.
        holder.indexView.setTag(Integer.valueOf(position));
        holder.priceEdit.setTag(Integer.valueOf(position));
        holder.codeEdit.setTag(Integer.valueOf(position));
        holder.nameEdit.setTag(Integer.valueOf(position));
        holder.remarkView.setTag(Integer.valueOf(position));
        holder.deleteButton.setTag(Integer.valueOf(position));
        entityToUI_firstLoad(position, holder);
        holder.setTextValue();
        holder.setButtonListener();
        return convertView2;
    }

    @Override
    public void onListener(Object... objects) {
        View v = (View) objects[0];
        switch (v.getId()) {
            // Only price-field events are routed; others are ignored.
            case R.id.goods_line_danjia:
                Integer index = (Integer) v.getTag();
                ListView listView = this.lvNow;
                // getView with a null convertView inflates and binds a fresh row for that index,
                // and the event goes to that new holder rather than to the one on screen.
                GoodsRowHolder holder = (GoodsRowHolder) listView.getAdapter().getView(index.intValue(), null, null).getTag();
                holder.onListener(objects);
                return;
            default:
                return;
        }
    }

    public void setGoodsIgnore(int index) {
        // Out-of-range indexes are ignored, and no refresh is triggered.
        if (index < this.goods.size()) {
            ((BakDlyEntity) this.goods.elementAt(index)).setAsPresent(true);
        }
    }

    public void setViewData(Vector data) {
        this.goods.removeAllElements();
        this.goods.addAll(data);
        notifyDataSetChanged();
    }

    public void uiToEnity(GoodsRowHolder holder, View v, int index) {
        BakDlyEntity bd = (BakDlyEntity) this.goods.elementAt(index);
        switch (v.getId()) {
            case R.id.goods_line_danjia:
                String numString = holder.priceEdit.getText().toString();
                double price2 = GraphicUtils.isValidDoubleNumber(numString);
                // A negative parse result counts as invalid. Each rejection restores the entity's
                // unit price in the field and shows a toast; only a value passing all three checks
                // is stored with setPrice.
                if (price2 < 0.0d) {
                    holder.priceEdit.setText("" + bd.getPrice());
                    UiHelper.showToastLong(this.ba, R.string.valueNotValid);
                    break;
                } else if (!bd.isValid(price2)) {
                    holder.priceEdit.setText("" + bd.getPrice());
                    UiHelper.showToasShort(this.ba, R.string.valueNotValid);
                    break;
                } else if (!bd.isTotalValid_price(price2)) {
                    holder.priceEdit.setText("" + bd.getPrice());
                    UiHelper.showToasShort(this.ba, R.string.valueTotalNotValid);
                    break;
                } else {
                    holder.priceEdit.setText("" + price2);
                    bd.setPrice(price2);
                    break;
                }
            case R.id.goods_line_remark:
                // Remark text is copied as is, with no validation.
                bd.setCommment(holder.remarkView.getText().toString());
                break;
        }
        // Runs for every view id: the entity is recalculated, the price field shows the new total,
        // and the activity is told that the list changed.
        bd.calculate();
        entityToReadOnlyUi(index, holder);
        this.ba.onListener(this.lvNow);
    }
}
