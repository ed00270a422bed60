/*
 * Lets the user enter a quantity for each unit of one product and turns those into a single total.
 * setData reads the product entity of the kind named by "entityType" in the intent, loads that
 * product's unit list and shows it in a list. onListener stores each edited value into the units
 * vector by the row index tagged on the edit field. setUnitNum multiplies each row's quantity by
 * its conversion amount and sums the products, and setUnitNumDescrible splits a total back into
 * whole units.
 */
package com.pribelix.qd.ui.taskinput;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.BakPtypeStockEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.Vector;

import unnamed.CheckNumAdapter;
import unnamed.CheckNumConfirmListener;
import unnamed.CheckNumExitListener;
import unnamed.CheckNumItem;
import unnamed.CheckNumViewHolder;
import unnamed.DialogUtils;
import unnamed.GraphicUtils;
import unnamed.PtypeRepository;
import unnamed.StringUtil;

/**
 * 此类描述的是：包数输入
 */

public class Activity_checkNum extends BaseActivity {

//	获取传入的索引
	public static int getSelectedIndex(Activity_checkNum instance) {
		// The index the caller passed under "index", or 0 when none was passed.
		return instance.selectedIndex;
	}

	/**
	 * Replaces the vector that onListener writes into by row index, so its element order must
	 * match the list rows.
	 */
	public static Vector setUnits(Activity_checkNum instance, Vector units) {
		instance.units = units;
		return instance.units;
	}

	public static Vector getItems(Activity_checkNum instance) {
		return instance.items;
	}

	public static Vector getUnits(Activity_checkNum instance) {
		return instance.units;
	}

	private Vector items = new Vector();
	private Vector units = new Vector();
	private int selectedIndex;
	private int entityType = 0;
	private ListView listView;
	private CheckNumAdapter adapter;

	@Override
	public void exit() {
		this.finish();
	}

//	初始化list，与各个button
	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView_checkNum);
		findViewById(R.id.btnConfirm_checkNum).setOnClickListener(
				new CheckNumConfirmListener(this));
		findViewById(R.id.btnCancel_checkNum).setOnClickListener(
				new CheckNumExitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
//		设置显示内容
		setContentView(R.layout.activity_checknum);
		// Plays the slide-in animation for this screen.
		overridePendingTransition(R.anim.speed_silde_left_rigth,
				R.anim.speed_silde_left_rigth_current);
		initView();
		this.setData();
//		初始化任务，并通过setData方法更新数据“包数单位”
	}

	@Override
	public void onListener(Object... objects) {
		if (objects == null || objects.length <= 0) {
			return;
		}
		View view = (View) objects[0];
		switch (view.getId()) {
		case R.id.checkLedgetET:
//			获取tag
			int index = (Integer) view.getTag();
			String tmpStr = (String) objects[1];
//			如果数据是错的，那么需要重新填入
			double doubleValue = GraphicUtils.isValidDoubleNumber(tmpStr);
			// Empty text, or a value that isValidDoubleNumber marks invalid by returning below 0,
			// gets a toast and leaves the stored number unchanged.
			if (StringUtil.toTrim(tmpStr).equals("") || doubleValue < 0) {
				DialogUtils.showToastLong(this, R.string.errorDoubleValue2);
				return;
			}
//			如果数据正确，那么设置对应单位的数量
			CheckNumItem checkNumItem = (CheckNumItem) units.elementAt(index);
			// Writes the number into the units element of the tagged row, then asks the list to
			// redraw.
			checkNumItem.setNum(doubleValue);
			adapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	public void setData() {
		selectedIndex = this.getIntent().getIntExtra("index", 0);
		entityType = this.getIntent().getIntExtra("entityType", 0);
		PtypeRepository repository = new PtypeRepository(application);
//		判断进行处理的实体类型，进而使用相应的实体对象数据
		switch (entityType) {
		// Type 0 reads a BakPtypeStockEntity, 1 a BakDlyEntity and 2 a BakDlyOrderEntity; each
		// adapter gets that product's units and its current quantity.
		case 0:
			BakPtypeStockEntity entity1 = (BakPtypeStockEntity) this
					.getIntent().getSerializableExtra("BakPtypeStockEntity");
			Vector unitList1 = repository.GetPtypeUnitList(entity1.getPtypeId());
			adapter = new CheckNumAdapter(this, unitList1, entity1.getQty());
			break;
		case 1:
			BakDlyEntity entity2 = (BakDlyEntity) this.getIntent()
					.getSerializableExtra("BakDlyEntity");
			Vector unitList2 = repository.GetPtypeUnitList(entity2.getPtypeId());
			adapter = new CheckNumAdapter(this, unitList2, entity2.getQty());
			break;
		case 2:
			BakDlyOrderEntity bEntity = (BakDlyOrderEntity) this.getIntent()
					.getSerializableExtra("BakDlyOrderEntity");
			Vector unitList3 = repository.GetPtypeUnitList(bEntity.getPtypeId());
			adapter = new CheckNumAdapter(this, unitList3, bEntity.getQty());
			break;
		// Any other entityType builds no adapter, so the list is given the previous adapter, which
		// is null on the first call.
		default:
			break;
		}
		listView.setAdapter(adapter);
	}

	/**
	 * 按各单位填入的数量与换算数求出总数量，结果无效时提示并返回1
	 * 
	 * @return double
	 */
	public double setUnitNum() {
		double num = 0;
		int count = listView.getCount();
		CheckNumAdapter adapter = (CheckNumAdapter) listView.getAdapter();
		for (int i = count - 1; i >= 0; i--) {
			// The adapter builds each row view fresh, with no recycled view, and the values are
			// read from its holder; Double.valueOf throws NumberFormatException when a field is
			// blank or not a number.
			View curView = adapter.getView(i, null, null);
			CheckNumViewHolder holder = (CheckNumViewHolder) curView.getTag();
			double qty = Double.valueOf(holder.qtyEdit.getText().toString());
			double amount = Double.valueOf(holder.amountView.getText()
					.toString());
			// Example: 2 in a unit of 12 plus 3 in a unit of 1 gives 2*12 + 3*1 = 27.
			num += qty * amount;
		}
		double tmpNum = GraphicUtils.isValidDoubleNumber(num + "");
		if (tmpNum < 0) {
			DialogUtils.showToastLong(this, R.string.errorDoubleValue2);
			// After the error toast, 1 is returned as the fallback total.
			return 1;
		}
		return tmpNum;
	}

	/**
	 * @param qty
	 *            :总数量
	 * @return :按单位拆分后的描述
	 */
	public String setUnitNumDescrible(double qty) {
		String description = "";
		if (listView != null) {
			int count = listView.getCount();
			CheckNumAdapter adapter = (CheckNumAdapter) listView.getAdapter();
			for (int i = count - 1; i >= 0; i--) {
				View curView = adapter.getView(i, null, null);
				CheckNumViewHolder holder = (CheckNumViewHolder) curView
						.getTag();
				String amountView = holder.amountView.getText().toString();
				String nameView = holder.nameView.getText().toString();
				double amount = GraphicUtils.isValidDoubleNumber(amountView);
				// Walks the rows from last to first, taking as many whole units of each as fit and
				// carrying the rest on; a row with no whole unit adds nothing. Example: qty 27
				// with a last row "box" of 12, then "piece" of 1, gives "2box" with 3 left over,
				// then "3piece", for "2box3piece".
				int amountInteger = (int) (qty / amount);
				if (amount > 0 && amountInteger > 0) {
					description += amountInteger + nameView;
				}
				qty -= amount * amountInteger;
			}
		}
		// The result is "" when listView is null or no row fits a whole unit.
		return description;
	}
}
