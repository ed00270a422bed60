/*
 * Feeds unit rows to the quantity-splitting screen, and keeps no list of its own. Both the raw
 * units and the displayed rows live in the Activity_checkNum instance and are reached through its
 * static accessors. setData, called from the constructor, rebuilds those rows by splitting a total
 * quantity across the units. getView binds each row to a name label, an editable quantity and a
 * rate label. The row's edit field reports touches back to the activity.
 */
package unnamed;

import com.pribelix.qd.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.ui.taskinput.Activity_checkNum;

import java.util.Vector;

/**
 * 选择数据段适配器
 */
public class CheckNumAdapter extends BaseAdapter {

	/**选择数据段Activity*/
	final Activity_checkNum checkNumActivity;
	

	/**
	 * setData runs here, so getCount sees filled rows as soon as the adapter is attached.
	 */
	public CheckNumAdapter(
			Activity_checkNum checkNumActivity,
			Vector arryUnit, double num) {
		this.checkNumActivity = checkNumActivity;
		setData(arryUnit, num);
	}

	@Override
	public int getCount() {
		return Activity_checkNum.getUnits(this.checkNumActivity).size();
	}

	@Override
	public Object getItem(int position) {
		return Activity_checkNum.getUnits(this.checkNumActivity).elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CheckNumViewHolder holder;
		// A recycled row reuses the holder stored in its view tag, so the findViewById lookups
		// happen once per inflated row.
		if (null == view) {

			view = this.checkNumActivity.getLayoutInflater().inflate(
					R.layout.checkmunledget, null);
			holder = new CheckNumViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.checkLedgetTV1);
			holder.qtyEdit = (MyEditText) view.findViewById(R.id.checkLedgetET);
			holder.amountView = (TextView) view
					.findViewById(R.id.checkLedgetTV2);
			view.setTag(holder);
		} else {
			holder = (CheckNumViewHolder) view.getTag();
		}

		CheckNumItem tableItem = (CheckNumItem) Activity_checkNum.getUnits(this.checkNumActivity).elementAt(
				position);
		// 单位名称
		holder.nameView.setText(tableItem.getName());
		// 记录明细行位置
		holder.qtyEdit.setTag(position);
		holder.qtyEdit.setText("" + tableItem.getNum());
		// The activity receives touches on the quantity field and can map them back to a row
		// through the position tag set above.
		holder.qtyEdit.addTouchListener(this.checkNumActivity, this.checkNumActivity);
		holder.qtyEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		holder.amountView.setText(tableItem.getDescribe());

		return view;
	}

	/**
	 * 设置数据源
	 * 
	 * @param arryUnit
	 *            数据源
	 */
	public void setData(Vector arryUnit, double num) {
		// 添加数据前，清空原有的数据
		Activity_checkNum.getItems(this.checkNumActivity).removeAllElements();
		Activity_checkNum.getUnits(this.checkNumActivity).removeAllElements();
		Activity_checkNum.getItems(this.checkNumActivity).addAll(arryUnit);
		
		// 单位分列：从最后一个单位起，依次按换算率拆分数量
		Vector vec = new Vector();
		double used = 0.0;
		// Walks the units from last to first; each unit takes as many whole multiples of its rate
		// as fit in what remains. Example: num 25 with rates 1 and 12. The rate-12 unit gets
		// (int)(25/12) = 2 and used becomes 24; then the rate-1 unit gets (int)(1/1) = 1.
		for (int i = Activity_checkNum.getItems(this.checkNumActivity).size() - 1; i >= 0; i--) {
			PtypeUnitEntity ptypeUnitEntity1 = (PtypeUnitEntity) arryUnit
					.elementAt(i);
			PtypeUnitEntity ptypeUnitEntity2 = (PtypeUnitEntity) arryUnit
					.elementAt(i);
			CheckNumItem mNumItem = new CheckNumItem(this.checkNumActivity);
			mNumItem.setName(ptypeUnitEntity1.getUnit1());
			// The int cast truncates toward zero, so any fraction is left for the units handled
			// later.
			mNumItem.setNum((int) ((num - used) / ptypeUnitEntity2.getURate()));
			used += ((int) mNumItem.getNum()) * ptypeUnitEntity2.getURate();
			// The description shown in the row is the rate's string form.
			mNumItem.setDescribe(ptypeUnitEntity2.getURate() + "");
			vec.addElement(mNumItem);
		}
		// The rows were built in reverse, so they are copied into a fresh vector in reverse to
		// restore the units' original order.
		Activity_checkNum.setUnits(this.checkNumActivity, new Vector());
		for (int i = vec.size() - 1; i >= 0; i--) {
			Activity_checkNum.getUnits(this.checkNumActivity).addElement(vec.elementAt(i));
		}
	}
}
