/*
 * Holds the widgets of one goods row in GoodsListAdapter and acts as the DataListener that writes
 * edits back to the row. onListener receives the changed view and its new value, and the view id
 * selects price, quantity, discount, discount price or total. The view's tag gives the row index,
 * and uiToEnity copies the widget into that row's BakDlyEntity. A unit choice goes through
 * setSpinnerSelect, which rebuilds the price options.
 */
package unnamed;

import com.pribelix.qd.R;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.android.widget.MySpinner;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitPriceEntity;

import java.util.Vector;

public class DetailRowHandler implements DataListener {

	public TextView confirmButton;

	public MyEditText qtyEdit;

	TextWatcher searchWatcher;

	MyEditText nameEdit;

	MyEditText codeEdit;

	TextView unitLabel;

	MyEditText discountEdit;

	MyEditText totalEdit;

	MyEditText discountPriceEdit;

	TextView priceLabel;
	TextView searchText;

	ComboBox priceCombo;

	MySpinner unitSpinner;
	TextView amountLabel;
	Button addButton;
	Button removeButton;
	final GoodsListAdapter goodsListAdapter;

	DetailRowHandler(GoodsListAdapter adapter) {
		goodsListAdapter = adapter;
	}

	@Override
	public void onListener(Object... args) {
		View v = (View) args[0];
		switch (v.getId()) {
		case R.id.price_tv: {
			// The view's tag must be an Integer holding the row index into goodsListAdapter.goods.
			Integer rowPosition = (Integer) v.getTag();
			String newValue = args[1].toString();
			BakDlyEntity dlyEntity = (BakDlyEntity) goodsListAdapter.goods
					.elementAt(rowPosition);
			// A blank value puts the entity's current value back into the widget, so a cleared
			// field reverts instead of saving empty text; for example, a blank price on an entity
			// priced 8.5 shows "8.5" again.
			if (StringUtil.toTrim(newValue).equals("")) {
				double num = dlyEntity.getPrice();
				priceCombo.setText(num + "");
			} else {
				priceCombo.setText(newValue);
			}
			goodsListAdapter.uiToEnity(this, priceCombo, rowPosition);
			break;
		}

		case R.id.amount_tv: {
			Integer rowPosition = (Integer) v.getTag();
			String newValue = args[1].toString();
			BakDlyEntity dlyEntity = (BakDlyEntity) goodsListAdapter.goods
					.elementAt(rowPosition);
			if (StringUtil.toTrim(newValue).equals("")) {
				double num = dlyEntity.getQty();
				qtyEdit.setText(num + "");
			} else {
				qtyEdit.setText(newValue);
			}
			goodsListAdapter.uiToEnity(this, qtyEdit, rowPosition);
			break;
		}

		case R.id.num_v: {
			Integer rowPosition = (Integer) v.getTag();
			String newValue = args[1].toString();
			BakDlyEntity dlyEntity = (BakDlyEntity) goodsListAdapter.goods
					.elementAt(rowPosition);
			if (StringUtil.toTrim(newValue).equals("")) {
				double num = dlyEntity.getDiscount();
				discountEdit.setText(num + "");
			} else {
				discountEdit.setText(newValue);
			}
			goodsListAdapter.uiToEnity(this, discountEdit, rowPosition);
			break;
		}

		case R.id.num_discount: {
			Integer rowPosition = (Integer) v.getTag();
			String newValue = args[1].toString();
			BakDlyEntity dlyEntity = (BakDlyEntity) goodsListAdapter.goods
					.elementAt(rowPosition);
			if (StringUtil.toTrim(newValue).equals("")) {
				double num = dlyEntity.getDiscountPrice();
				discountPriceEdit.setText(num + "");
			} else {
				discountPriceEdit.setText(newValue);
			}
			goodsListAdapter.uiToEnity(this, discountPriceEdit, rowPosition);
			break;
		}

		case R.id.num_ue: {
			Integer rowPosition = (Integer) v.getTag();
			String newValue = args[1].toString();
			BakDlyEntity dlyEntity = (BakDlyEntity) goodsListAdapter.goods
					.elementAt(rowPosition);
			if (StringUtil.toTrim(newValue).equals("")) {
				double num = dlyEntity.getTotal();
				totalEdit.setText(num + "");
			} else {
				totalEdit.setText(newValue);
			}
			goodsListAdapter.uiToEnity(this, totalEdit, rowPosition);
			break;
		}

		case R.id.unit_w: {
			// Here args[1] must be an Integer selection index.
			setSpinnerSelect((Integer) args[1]);
			break;
		}

		}

		// Runs after every id, including ones that match no case, so the list redraws on each
		// callback.
		goodsListAdapter.notifyDataSetChanged();
	}

	public void removeAllListener() {
		searchText.removeTextChangedListener(searchWatcher);
	}

	public void setButtonListener() {
		addButton.setOnClickListener(new DeleteClickListener(this));
		removeButton.setOnClickListener(new MoreClickListener(this));
		confirmButton.setOnClickListener(new ItemClickListener2(this));
	}

	public void setSpinnerSelect(int selectIndex) {

		// Unlike onListener, this reads the spinner's tag as text and parses it, so the tag may
		// hold the row as a string or a number.
		int rowPosition = Integer.parseInt(unitSpinner.getTag().toString());
		BakDlyEntity dlyEntity = (BakDlyEntity) goodsListAdapter.goods
				.elementAt(rowPosition);

		// A negative index only restores the entity's price into the combo and does not call
		// uiToEnity.
		if (selectIndex < 0) {
			priceCombo.setText(dlyEntity.getPrice() + "");
		} else {
			PtypeUnitEntity selectUnit = (PtypeUnitEntity) dlyEntity
					.getVector().elementAt(selectIndex);
			Vector<PtypeUnitPriceEntity> unit_prices = selectUnit.getPrices();
			// The selected unit must have at least one price, since item[0] is read below. For
			// prices 12.5 and 10.0 the options become "12.5" and "10.0", the combo shows "12.5"
			// and the entity price becomes 12.5.
			String[] item = new String[unit_prices.size()];
			for (int i = 0; i < item.length; i++) {
				item[i] = (((PtypeUnitPriceEntity) unit_prices.elementAt(i))
						.getPrice() + "");
			}

			priceCombo.setMyOption(item, goodsListAdapter);
			priceCombo.setText(item[0]);
			dlyEntity
					.setPrice(((PtypeUnitPriceEntity) unit_prices.elementAt(0))
							.getPrice());
			goodsListAdapter.uiToEnity(this, unitSpinner, rowPosition);
		}
	}

	public void setTextValue() {
		// Each call attaches a new watcher and keeps a reference to that one only, so
		// removeAllListener removes just the latest; call the two in pairs.
		searchWatcher = new SearchTextWatcher2(this);
		searchText.addTextChangedListener(searchWatcher);
	}

	public void setUnits(String[] items) {
		unitSpinner.setMyOption(items, this);
	}

}
