/*
 * Backs an editable or read-only list of stock-count rows (BakPtypeStockEntity), each shown with
 * code, name and quantity fields, a 1-based label, a style hint and a unit-breakdown text. getView
 * binds each entry and tags every child view with the row's position. onListener later reads that
 * tag from the quantity field when it reports new text, updates the entry's quantity, rebuilds its
 * unit breakdown and redraws the list. autoCheckGoods validates all rows before they are used, and
 * setViewData replaces the rows wholesale.
 */
package unnamed;

import com.pribelix.qd.R;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.BakPtypeStockEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.taskinput.Activity_checkTable;

import java.util.Vector;

/**
 * 商品清点单的数据适配器
 */
public class CheckTableAdapter extends BaseAdapter
{
	/**
	 * Assigned only in the constructor; getView applies it only when inflating a new row, so it
	 * must not change after rows exist.
	 */
	private boolean editable = true;
	BaseActivity context;
	/**
	 * Holds BakPtypeStockEntity elements; every read casts to that type, so any other element type
	 * fails with ClassCastException.
	 */
	Vector goods = new Vector();
	final Activity_checkTable checkTable;
	
	public CheckTableAdapter(Activity_checkTable checkTable, BaseActivity context, Vector goods, boolean edit)
	{
		super();
		this.checkTable = checkTable;
		this.context = context;
		// Copies references into the adapter's own vector, so later additions or removals in the
		// caller's vector do not show here, while the entity objects stay shared and quantity
		// edits made in onListener are visible to the caller.
		this.goods.clear();
		this.goods.addAll(goods);
		editable = edit;
		
	}

	/**
	 * Stops at the first row whose code is empty, whose name is empty or whose quantity is zero or
	 * less, and shows a toast for that single failure; checks run in that order per row. Returns
	 * its index, or -1 when every row passes or the list is empty. Example: quantities 3, 0, 5
	 * with codes and names present give 1.
	 */
	public int autoCheckGoods()
	{
		int firstNotGoods = -1;
		for (int i = 0; i < goods.size(); ++i)
		{
			BakPtypeStockEntity entity = (BakPtypeStockEntity) goods.elementAt(i);
			String pusercode = entity.getPusercode();
			String pName = entity.getpfullname();
			double num = entity.getQty();
			if (pusercode == null || pusercode.equals(""))
			{
				DialogUtils.showToasShort(context, 
						String.format(context.getResources().getString(R.string.fmt_can_not_empty), context.getResources().getString(R.string.msg_txt_item_code)));
				firstNotGoods = i;
				break;
			}
			if (pName == null || pName.equals(""))
			{
				DialogUtils.showToasShort(context,
						String.format(context.getResources().getString(R.string.fmt_can_not_empty), context.getResources().getString(R.string.msg_txt_item_name)));
				firstNotGoods = i;
				break;
			}
			if (num <= 0)
			{
				DialogUtils.showToasShort(context,
						String.format(context.getResources().getString(R.string.msg_can_not_small_or_equal), context.getResources().getString(R.string.msg_txt_item_sum)));
				firstNotGoods = i;
				break;
			}

		}
		return firstNotGoods;
	}
	
	public void deleteGoods(final int position)
	{
		Dialog dialog = DialogUtils.creatDialog(context, R.string.msg_txt_tanxingtishi, R.string.msg_id_ask_delete_check_goods);
		// -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; the
		// position is handed to the confirm listener and nothing is removed here.
		DialogUtils.addDialogButton(dialog, -1, R.string.magee_confirm_ok, new CheckTableDeleteListener(this, position));
		DialogUtils.addDialogButton(dialog, -2, R.string.magee_confirm_cancel, new CheckTableCancelListener(this));
		dialog.show();
	}

	@Override
	public int getCount()
	{
		return goods.size();
	}

	@Override
	public Object getItem(int position)
	{
		return goods.elementAt(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions, so they shift when a row above is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SearchBarHolder holder;
		View view;
		// A new row is inflated and wired only when no recycled view is offered; otherwise the
		// holder stored in the view's tag is reused as is.
		if (convertView == null) {
			holder = new SearchBarHolder(this);
			view  = checkTable.getLayoutInflater().inflate(R.layout.checkitem_goods_layout_modify, null);
			
			holder.label = (TextView) view.findViewById(R.id.goods_txv_label);
			holder.codeInput = (MyEditText) view.findViewById(R.id.goods_edt_code);
			holder.nameInput = (MyEditText) view.findViewById(R.id.goods_edt_name);
			holder.numberInput = (MyEditText) view.findViewById(R.id.goods_edt_num);
			holder.searchButton = (Button) view.findViewById(R.id.goods_btn_search);
	        holder.hintView = (TextView) view.findViewById(R.id.goods_txv_stylecolortext);
	    	holder.clickableText = (TextView) view.findViewById(R.id.goods_txv_stylecolorclick);

	    	holder.codeInput.setTouchAble(editable);
	        holder.nameInput.setTouchAble(editable);
	        holder.numberInput.setTouchAble(editable);
	    	
	        // Only editable rows get touch listeners on the code and name fields; read-only rows
	        // hide the search button and disable the clickable text.
	        if (editable)
	        {
                holder.codeInput.addTouchListener(context, context);
                holder.nameInput.addTouchListener(context, context);
			}
	        else
	        {
				holder.searchButton.setVisibility(View.GONE);
				holder.clickableText.setEnabled(editable);
			}
	    	view.setTag(holder);
		} else {
			holder = (SearchBarHolder) convertView.getTag();
			view = convertView;
		}
		
		// Search settings come from the check sheet's current stock record and are reapplied on
		// every bind, so recycled rows carry current values.
		holder.codeInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		holder.codeInput.setMyTag(Activity_checkTable.getStockCheckEntity(checkTable).getKtypeid(), Activity_checkTable.getStockCheckEntity(checkTable).getKfullname());
		holder.nameInput.setMyTag(Activity_checkTable.getStockCheckEntity(checkTable).getKtypeid(), Activity_checkTable.getStockCheckEntity(checkTable).getKfullname());
		holder.nameInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
		
		// Positions are reset on each bind because a recycled row may now show another entry;
		// onListener reads the quantity field's tag to find the entry to update.
		holder.codeInput.setTag(position);
		holder.nameInput.setTag(position);
		holder.searchButton.setTag(position);
		holder.numberInput.setTag(position);
		holder.clickableText.setTag(position);
		holder.label.setTag(position);
		
		BakPtypeStockEntity entity = (BakPtypeStockEntity) goods.elementAt(position);
		holder.codeInput.setText(entity.getPusercode());
		holder.nameInput.setText(entity.getpfullname());
		// Shown as double text, so a quantity of 3 appears as "3.0".
		holder.numberInput.setText(entity.getQty() + "");
		holder.label.setText((position + 1) + "");
		holder.hintView.setText(entity.getStyle());
		holder.clickableText.setText(entity.getAssistNum());
		holder.addListener();
		
		return view;
	}

	
	/**
	 * args[0] is the view that fired and args[1] its new text; only the quantity field is handled,
	 * other ids are ignored.
	 */
	public void onListener(Object... args)
	{
		switch (((View) args[0]).getId())
		{
			case R.id.goods_edt_num:
			{
				MyEditText editText = (MyEditText)((View) args[0]);
				int position = (Integer)(((View) args[0]).getTag());
				String num = args[1].toString();
				BakPtypeStockEntity entity = (BakPtypeStockEntity) goods.elementAt(position);
				// Blank input restores the stored quantity, and the break leaves the switch, so
				// the unit breakdown is not rebuilt.
				if (StringUtil.toTrim(num).equals(""))
				{
					editText.setText(entity.getQty() + "");
					break;
				}
				editText.setText(num);
				double doubleNum = GraphicUtils.isValidDoubleNumber(num);
				// A negative parse result counts as rejection: the old quantity is restored with a
				// toast, and the breakdown below is rebuilt from that old quantity.
				if (doubleNum < 0) {
					editText.setText(entity.getQty() + "");
					DialogUtils.showToastLong(context, R.string.msg_can_not_oversize_length);
				} else {
					editText.setText(doubleNum + "");
					entity.setQty(doubleNum);
				}
				// Fetches the product's unit list to split the quantity across units.
				PtypeRepository ptypeRepository = new PtypeRepository(checkTable.application);
	            Vector units = ptypeRepository.GetPtypeUnitList(entity.getPtypeId());
	             double number = entity.getQty();
	             int assistNum = 0;
	             double ConsumeNum = 0;
	             String ConsumeStr = "";
	             
	             // 从最大单位开始，把数量拆分成各单位的辅助数量
	             for(int i = units.size()-1; i >= 0; i--){	 
	                PtypeUnitEntity pue = (PtypeUnitEntity) units.elementAt(i);
	                PtypeUnitEntity pue2 = (PtypeUnitEntity) units.elementAt(i);
	    	        String unit1 = pue.getUnit1();
	    	        // Each unit takes as many whole multiples of its rate as fit in the remainder;
	    	        // the int cast truncates. Example: quantity 25 with rate 1 at index 0 and rate
	    	        // 12 at index 1 gives 2 of the rate-12 unit (24 consumed), then 1 of the
	    	        // rate-1 unit.
	    	        assistNum = (int) ((number - ConsumeNum) / pue2.getURate());
	                ConsumeNum += assistNum*pue2.getURate();
	    		    // Units that yield zero are left out of the text.
	    		    if (assistNum > 0){
	    			     ConsumeStr += assistNum + unit1;
	                }
	    		}
				entity.setAssistNum(ConsumeStr);
	            // Redraws rows so the new quantity and breakdown text appear.
	            notifyDataSetChanged();
			}	
				break;

		}
	}
	
	/**
	 * Replaces all rows and redraws; references are copied as in the constructor.
	 */
	public void setViewData(Vector data)
	{
		goods.clear();
		goods.addAll(data);
		notifyDataSetChanged();
	}

}
