/*
 * Backs the order detail ListView with a Vector of BakDlyEntity rows copied from a DlyndxEntity.
 * getView inflates or reuses a row, tags every widget with its position and fills it through
 * entityToUI_firstLoad. onListener hands widget events to the row's DetailRowHandler, and
 * uiToEnity validates one edited field, writes it into the entity, recalculates, refreshes the
 * computed fields and notifies the activity. ktypeid and kfullname are shared by all rows through
 * the search fields, and autoCheckGoods scans every row for the first invalid one.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.android.widget.MySpinner;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.Vector;

public class GoodsListAdapter extends BaseAdapter implements DataListener {

	/**
	 * Holds BakDlyEntity elements only; every read casts to that type. setViewData refills this
	 * same Vector object.
	 */
	Vector goods;
	BaseActivity activity;

	private Dialog dialog;
	/**
	 * Used by onListener to find the DetailRowHandler of a given position.
	 */
	ListView listView;
	
	/**
	 * Applied only when a row view is first inflated in getView; rows that are reused keep the
	 * enabled state they were created with.
	 */
	private boolean editable;

	public GoodsListAdapter(BaseActivity activity, DlyndxEntity dlyndxEntity,
			ListView goodsListView, boolean editable) {
		super();
		this.goods = new Vector();
		this.activity = activity;
		this.goods.removeAllElements();
		// addAll copies the element references into a new Vector, so later changes to the
		// adapter's rows do not change the entity's list object.
		this.goods.addAll(dlyndxEntity.getDetails());
		this.listView = goodsListView;
		this.editable = editable;
	}

	/**
	 * int[2] 0 索引,1 int statusCode
	 */
	public int[] autoCheckGoods() {
		// i[0] is the index of the first failing row, or -1 when all rows pass. i[1] is 2 only
		// when that row's total is exactly 0 and it is not a present, and it stays -1 otherwise.
		// Each failure except the zero total shows a toast, and the first failure stops the scan.
		// For example rows [valid, qty 0] give {1, -1} with a toast, and a single non-present row
		// with total 0 gives {0, 2} with no toast.
		int[] i = { -1, -1 };
		for (int k = 0; k < goods.size(); k++) {
			BakDlyEntity entity = (BakDlyEntity) goods.elementAt(k);
			double total = entity.getTotal();
			// pfullname holds the user code and pfullname2 the full name, matching the code and
			// name toasts below.
			String pfullname = entity.getPusercode();
			String pfullname2 = entity.getPfullname();
			double qty = entity.getQty();
			Vector vector = entity.getVector();
			entity.getPrice();

			boolean asPresent = entity.isAsPresent();
			// Order of checks: quantity, code, name, units, then total, which is skipped for rows
			// flagged as present.
			if (qty <= 0) {
				UiHelper.showToasShort(activity, String.format(activity.getResources().getString(R.string.txt_create_order_04), activity.getResources().getString(R.string.txt_order_item_count)));
				i[0] = k;
				break;
			} else if ((pfullname == null || pfullname.equals(""))) {
				UiHelper.showToasShort(activity, String.format(activity.getResources().getString(R.string.txt_create_order_03), activity.getResources().getString(R.string.txt_order_item_code)));
				i[0] = k;
				break;
			} else if (pfullname2 == null || pfullname2.equals("")) {
				UiHelper.showToasShort(activity, String.format(activity.getResources().getString(R.string.txt_create_order_03), activity.getResources().getString(R.string.txt_order_item_name)));
				i[0] = k;
				break;
			} else if (vector == null || vector.size() == 0) {
				UiHelper.showToasShort(activity, String.format(activity.getResources().getString(R.string.txt_create_order_03), activity.getResources().getString(R.string.txt_task_item_unit)));
				i[0] = k;
				break;
			}
			else if (total <= 0 && !asPresent) {
				if (total == 0) {
					i[0] = k;
					i[1] = 2;
					break;
				} else {
					UiHelper.showToasShort(activity,String.format(activity.getResources().getString(R.string.txt_create_order_04), activity.getResources().getString(R.string.txt_order_item_total)));
					i[0] = k;
					break;

				}

			}
		}
		return i;
	}

	/**
	 * 删除一行
	 * 
	 * @param view
	 */
	public void deleteGoods(View view) {
		// The positive button gets the tapped view, whose tag getView sets to the row position.
		// The field keeps only the most recent dialog.
		dialog = UiHelper.creatDialog(activity, R.string.txt_task_delete, R.string.msg_confirm_remove_item);
		UiHelper.addDialogButton(dialog, DialogInterface.BUTTON_POSITIVE, R.string.txt_dialog_confirm, new ConfirmDialogClickListener(this, view));
		UiHelper.addDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE, R.string.text_cancel, new DeleteCancelClickListener(this));
		dialog.show();
	}

	/**
	 * Calls calculate first, then shows the total, the before-discount total in priceLabel and the
	 * discount price. Doubles are shown by string concatenation, so 10 shows as "10.0". An index
	 * past the end is ignored.
	 */
	public void entityToReadOnlyUi(int index, DetailRowHandler holder) {

		if (index < goods.size()) {
			BakDlyEntity entity = (BakDlyEntity) goods.elementAt(index);
			entity.calculate();
			String total = entity.getTotal() + "";
			String dis = entity.getDiscountPrice() + "";
			String price = entity.getBeforeDiscountTotal() + "";
			holder.totalEdit.setText(total);
			holder.priceLabel.setText(price);
			holder.discountPriceEdit.setText(dis);
		}
	}

	/**
	 * Fills every editable widget of a row from its entity and ends with the computed fields. Note
	 * that nameEdit gets the user code and codeEdit gets the full name.
	 */
	public void entityToUI_firstLoad(int position, DetailRowHandler holder) {
		if (position < goods.size()) {
			BakDlyEntity BakEntity = (BakDlyEntity) goods.elementAt(position);
			String code = BakEntity.getPusercode();
			String name = BakEntity.getPfullname();
			String amount = BakEntity.getQty() + "";
			String remark = BakEntity.getCommment() + "";
			String unit = BakEntity.getStyle();
			String dis = BakEntity.getDiscount() + "";
			String confirmtv = BakEntity.getAssistNum();

			entityToReadOnlyUi(position, holder);

			// Listeners are cleared before the setText calls below; getView calls setTextValue and
			// setButtonListener only after this method returns.
			holder.removeAllListener();

			holder.nameEdit.setText(code);
			holder.nameEdit.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
			// Rows take the current ktypeid and kfullname here, which is why their setters call
			// notifyDataSetChanged.
			holder.nameEdit.setMyTag(ktypeid, kfullname);
			holder.nameEdit.addTouchListener(activity, activity);

			holder.codeEdit.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
			holder.codeEdit.addTouchListener(activity, activity);
			holder.codeEdit.setMyTag(ktypeid, kfullname);
			holder.codeEdit.setText(name);
			
			holder.discountEdit.addTouchListener(activity, activity);
			holder.discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
			holder.discountEdit.setText(dis);
			holder.discountPriceEdit.addTouchListener(activity, activity);
			holder.discountPriceEdit.setSearchType(SEARCH_TYPE.NUMBER);
			holder.totalEdit.addTouchListener(activity, activity);
			holder.totalEdit.setSearchType(SEARCH_TYPE.NUMBER);
			holder.amountLabel.setText(unit);
			holder.qtyEdit.addTouchListener(activity, activity);
			holder.qtyEdit.setSearchType(SEARCH_TYPE.NUMBER);
			holder.qtyEdit.setText(amount);

			holder.confirmButton.setText(confirmtv);

			holder.priceCombo.addTouchListener(activity, activity);
			holder.priceCombo.setSearchType(SEARCH_TYPE.NUMBER);

			holder.searchText.setText(remark);
			Vector vector = BakEntity.getVector();
			String[] unitNameList = BakEntity.getStringArray_units();
			holder.setUnits(unitNameList);
			String seluniname = BakEntity.getUnit1();
			// With no unit name or a negative unit id, the price options are the base prices, or
			// empty when the entity has no units. Otherwise the saved unit is selected and its own
			// price list is used. For example, unit index 1 selects spinner item 1 and the prices
			// of vector element 1.
			if (seluniname == null || seluniname.equals("")
					|| BakEntity.getUnitId() < 0) {
				if (vector.size() > 0) {
					String[] pricearray = BakEntity.getStringArray_baseprice();
					holder.priceCombo.setMyOption(pricearray, this);
				} else {
					// 价格
					holder.priceCombo.setMyOption(new String[0], this);
				}

			} else {
				// getUnitIndex must be within the unit vector, because elementAt below throws
				// otherwise.
				int selindex = BakEntity.getUnitIndex();
				holder.unitSpinner.setSelectItemPosition(selindex);

				PtypeUnitEntity item = (PtypeUnitEntity) vector.elementAt(selindex);

				String[] pricearray = item.getStringPrice();
				holder.priceCombo.setMyOption(pricearray, this);

			}
			// The stored price is written after the options are set, so the box shows the entity's
			// price.
			holder.priceCombo.setText(BakEntity.getPrice() + "");
		}
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so an id changes when rows are replaced.
		return position;
	}

	/**
	 * Both start empty. setKfullname maps null to "", but setKtypeid stores whatever it gets.
	 */
	private String ktypeid = "";
	private String kfullname = "";

	public String getKfullname() {
		return kfullname;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DetailRowHandler holder;
		// The widgets are looked up and the editable state is applied only for a fresh view; a
		// recycled view brings its holder through the tag.
		if (convertView == null) {
			holder = new DetailRowHandler(this);

			convertView = activity.getLayoutInflater().inflate(
					R.layout.activity_taskinput_orderdetail_row, null);

			holder.unitLabel = (TextView) convertView.findViewById(R.id.label);
			holder.priceLabel = (TextView) convertView.findViewById(R.id.price);

			holder.nameEdit = (MyEditText) convertView
					.findViewById(R.id.name_w);

			holder.codeEdit = (MyEditText) convertView
					.findViewById(R.id.name_v);

			holder.qtyEdit = (MyEditText) convertView
					.findViewById(R.id.amount_tv);
			holder.unitSpinner = (MySpinner) convertView
					.findViewById(R.id.unit_w);
			holder.priceCombo = (ComboBox) convertView
					.findViewById(R.id.price_tv);
			holder.priceCombo.setComboxTextColor(Color.BLUE);
			holder.priceCombo.setTextColor(Color.BLUE);
			holder.amountLabel = (TextView) convertView
					.findViewById(R.id.curramount);
			holder.discountEdit = (MyEditText) convertView
					.findViewById(R.id.num_v);
			holder.searchText = (TextView) convertView
					.findViewById(R.id.remarks_w);
			holder.confirmButton = (TextView) convertView
					.findViewById(R.id.confirm);
			holder.discountPriceEdit = (MyEditText) convertView
					.findViewById(R.id.num_discount);
			holder.totalEdit = (MyEditText) convertView
					.findViewById(R.id.num_ue);

			holder.addButton = (Button) convertView.findViewById(R.id._add);
			holder.removeButton = (Button) convertView.findViewById(R.id._del);

			holder.nameEdit.setEnabled(editable);
			holder.codeEdit.setEnabled(editable);

			holder.unitSpinner.setEnabled(editable);
			holder.priceCombo.setEnabled(editable);
			holder.searchText.setEnabled(editable);
			holder.discountEdit.setEnabled(editable);
			holder.discountPriceEdit.setEnabled(editable);
			holder.totalEdit.setEnabled(editable);

			if(editable == false){
				holder.addButton.setVisibility(View.GONE);
				holder.removeButton.setVisibility(View.GONE);
			}
			holder.confirmButton.setEnabled(editable);
			holder.qtyEdit.setEnabled(editable);


			convertView.setTag(holder);

		} else {
			holder = (DetailRowHandler) convertView.getTag();
		}
		// Shows a 1-based row number, so position 0 shows "1".
		holder.unitLabel.setText(position + 1 + "");
		// Tags are rewritten on every call because a recycled view may have shown another
		// position; onListener and the delete dialog read the row from these tags.
		holder.unitLabel.setTag(Integer.valueOf(position));
		holder.priceLabel.setTag(Integer.valueOf(position));
		holder.nameEdit.setTag(Integer.valueOf(position));
		holder.codeEdit.setTag(Integer.valueOf(position));
		holder.qtyEdit.setTag(Integer.valueOf(position));
		holder.discountEdit.setTag(Integer.valueOf(position));
		holder.unitSpinner.setTag(Integer.valueOf(position));
		holder.priceCombo.setTag(Integer.valueOf(position));
		holder.searchText.setTag(Integer.valueOf(position));
		holder.addButton.setTag(Integer.valueOf(position));
		holder.removeButton.setTag(Integer.valueOf(position));
		holder.confirmButton.setTag(Integer.valueOf(position));
		holder.discountPriceEdit.setTag(Integer.valueOf(position));
		holder.totalEdit.setTag(Integer.valueOf(position));

		// The row is filled before its listeners are set up by the two calls that follow.
		entityToUI_firstLoad(position, holder);

		holder.setTextValue();
		holder.setButtonListener();

		return convertView;
	}

	/**
	 * Marks the row as a present, which makes autoCheckGoods skip its total check. An out-of-range
	 * position is ignored.
	 */
	public void setGoodsIgnore(int position) {
		if (position < goods.size()) {
			BakDlyEntity bakDlyEntity = (BakDlyEntity)goods.elementAt(position);
			bakDlyEntity.setAsPresent(true);
		}
	}

	// Forwards the event to the row holder of the position stored in the view's tag
	@Override
	public void onListener(Object... params) {

		// params[0] must be the View that fired. Only the five listed ids are forwarded, and any
		// other id is ignored.
		View v = (View) params[0];
		int id = v.getId();
		int position = 0;

		switch (id) {
		case R.id.price_tv:

			// The tag holds the Integer set in getView. The holder comes from the tag of the view
			// that the list's adapter returns for that position, and it receives the whole params
			// array.
			position = (Integer) v.getTag();
			DetailRowHandler holder = (DetailRowHandler) listView.getAdapter()
					.getView(position, null, null).getTag();
			holder.onListener(params);
			break;
		case R.id.amount_tv:
			position = (Integer) v.getTag();

			holder = (DetailRowHandler) listView.getAdapter().getView(position, null, null).getTag();
			holder.onListener(params);
			break;

		case R.id.num_v:
			position = (Integer) v.getTag();

			holder = (DetailRowHandler) listView.getAdapter()
					.getView(position, null, null).getTag();
			holder.onListener(params);
			break;
		case R.id.num_discount:
			position = (Integer) v.getTag();

			holder = (DetailRowHandler) listView.getAdapter()
					.getView(position, null, null).getTag();
			holder.onListener(params);
			break;
		case R.id.num_ue:
			position = (Integer) v.getTag();

			holder = (DetailRowHandler) listView.getAdapter()
					.getView(position, null, null).getTag();
			holder.onListener(params);
			break;
		}
	}

	public void setKfullname(String kfullname) {
		// A null name becomes "", and notifyDataSetChanged redraws the rows so their search fields
		// pick up the new value.
		this.kfullname = kfullname==null?"":kfullname;
		notifyDataSetChanged();
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
		notifyDataSetChanged();
	}

	public void setViewData(Vector v) {
		// The same Vector is cleared and refilled with the references from v, then the list is
		// redrawn.
		this.goods.removeAllElements();
		this.goods.addAll(v);
		notifyDataSetChanged();
	}

	/**
	 * Reads the field that raised the event and validates it. A negative parse result, or a value
	 * failing isValid or the matching isTotalValid check, restores the entity's old value and
	 * shows a toast. Otherwise the parsed double is echoed back, so "5" shows "5.0", and then
	 * stored. Each numeric case then calls its own recalculation.
	 */
	public void uiToEnity(DetailRowHandler holder, View view, int position) {
		BakDlyEntity entity = (BakDlyEntity) goods.elementAt(position);
		switch (view.getId()) {
		case R.id.name_w:
		// Name and code edits change nothing here, but they still reach the refresh and the
		// activity notice below.
		case R.id.name_v: {
		}
			break;
		case R.id.unit_w: {
			int index = holder.unitSpinner.getSelectItemPosition();
			// A negative index means no unit is selected; the price is still recalculated with the
			// old unit.
			if (index >= 0) {
				@SuppressWarnings("unchecked")
				PtypeUnitEntity unit = (PtypeUnitEntity) entity.getVector()
						.elementAt(index);
				String ul = unit.getUnit1();// 文字上显示的名称
				entity.setUnit1(ul);
				// A unit ordid that does not parse as an int throws NumberFormatException here.
				entity.setUnitId(Integer.parseInt(unit.getOrdid()));
				entity.setUnitRate(unit.getURate());
			}
			entity.calculate_price();
			break;
		}
		case R.id.price_tv: {
			String price_s = holder.priceCombo.getText().toString();
			double price = GraphicUtils.isValidDoubleNumber(price_s);
			if (price < 0) {
				holder.priceCombo.setText(entity.getPrice() + "");
				UiHelper.showToastLong(activity, R.string.msg_price_error);
			} else {
				if (!entity.isValid(price)) {
					holder.priceCombo.setText(entity.getPrice() + "");
					UiHelper.showToasShort(activity, R.string.msg_price_error);
				}

				else if (!entity.isTotalValid_price(price)) {
					holder.priceCombo.setText(entity.getPrice() + "");
					UiHelper.showToasShort(activity, R.string.msg_totalmoney_error);
				}

				else {
					holder.priceCombo.setText(price + "");
					entity.setPrice(price);
				}
			}
			entity.calculate_price();
		}
			break;
		case R.id.amount_tv: {
			String Amount_s = holder.qtyEdit.getText().toString();
			double qty = GraphicUtils.isValidDoubleNumber(Amount_s);
			if (qty < 0) {
				holder.qtyEdit.setText(entity.getQty() + "");
				UiHelper.showToastLong(activity, R.string.msg_price_error);
			} else {
				if (!entity.isValid(qty)) {
					holder.qtyEdit.setText(entity.getQty() + "");
					UiHelper.showToasShort(activity, R.string.msg_price_error);
				} else if (!entity.isTotalValid_qty(qty)) {
					holder.qtyEdit.setText(entity.getQty() + "");
					UiHelper.showToasShort(activity, R.string.msg_totalmoney_error);
				} else {
					holder.qtyEdit.setText(qty + "");
					entity.setQty(qty);
				}
			}
			entity.calculate_price();
		}
			break;
		case R.id.num_v: {
			String discount_s = holder.discountEdit.getText().toString();
			double discount = GraphicUtils.isValidDoubleNumber(discount_s);
			// The discount must lie in [0, 1]; for example 0.85 is accepted and 1.2 is rejected.
			if (discount < 0 || discount > 1) {
				holder.discountEdit.setText(entity.getDiscount() + "");
				UiHelper.showToastLong(activity, R.string.msg_price_error);
			} else {
				holder.discountEdit.setText(discount + "");
				entity.setDiscount(discount);
			}
			entity.calculate_price();
		}
			break;
		case R.id.num_discount: {
			String dis_s = holder.discountPriceEdit.getText().toString();
			double discount = GraphicUtils.isValidDoubleNumber(dis_s);
			if (discount < 0) {
				holder.discountPriceEdit.setText(entity.getDiscountPrice() + "");
				UiHelper.showToastLong(activity, R.string.msg_price_error);
			} else if (!entity.isValid(discount)) {
				holder.discountPriceEdit.setText(entity.getDiscountPrice() + "");
				UiHelper.showToasShort(activity, R.string.msg_price_error);
			} else if (!entity.isTotalValid_discountprice(discount)) {
				holder.discountPriceEdit.setText(entity.getDiscountPrice() + "");
				UiHelper.showToasShort(activity, R.string.msg_totalmoney_error);
			} else {
				holder.discountPriceEdit.setText(discount + "");
				entity.setDiscountPrice(discount);
			}
			// A discount price edit recalculates with calculate_DiscountPrice rather than
			// calculate_price.
			entity.calculate_DiscountPrice();

		}
			break;
		case R.id.num_ue: {
			String total_s = holder.totalEdit.getText().toString();
			double total = GraphicUtils.isValidDoubleNumber(total_s);
			if (total < 0) {
				holder.totalEdit.setText(entity.getTotal() + "");
				UiHelper.showToastLong(activity, R.string.msg_price_error);
			} else {
				if (!entity.isValid(total)) {
					holder.totalEdit.setText(entity.getTotal() + "");
					UiHelper.showToasShort(activity, R.string.msg_price_error);
				}

				else if (!entity.isTotalValid_total(total)) {
					holder.totalEdit.setText(entity.getTotal() + "");
					UiHelper.showToasShort(activity, R.string.msg_totalmoney_error);
				}

				else {
					holder.totalEdit.setText(total + "");
					entity.setTotal(total);
				}
			}
			// A total edit recalculates with calculate_total, which works from the entered total.
			entity.calculate_total();
		}
			break;
		case R.id.remarks_w:
			// Remarks are stored as typed, with no check or recalculation.
			entity.setCommment(holder.searchText.getText().toString());
			break;
		default:
			entity.calculate();
			break;
		}

		// Every case ends here, so the computed fields are refreshed after calculate runs again.
		entityToReadOnlyUi(position, holder);


		// The activity is told after each field edit, with the list view as its argument.
		activity.onListener(listView);

	}
}
