/*
 * Binds a vector of BakDlyOrderEntity order lines to a ListView and carries edits between the rows
 * and the entities in both directions. getView builds or reuses a row with an OrderLineItemView
 * holder, tags each widget with the row position, and fills it through entityToUI_firstLoad, which
 * also refreshes the computed amounts through entityToReadOnlyUi. When a row field changes,
 * onListener routes the event to a holder for that position, and uiToEnity checks the typed value,
 * writes it to the entity, recalculates and notifies the activity. The warehouse id and name are
 * shared by all rows, and autoCheckGoods and setGoodsIgnore support a whole-order check.
 */
package unnamed;

import com.pribelix.qd.R;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.android.widget.MySpinner;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.Vector;

//================================= 出货单数据显示适配器 =======================================
//=============================================================================================
public class BakDlyOrderAdapter extends BaseAdapter implements DataListener {
   // 显示数据列表
   Vector entities = new Vector();
   // 主视图
   BaseActivity activity;
   // 数据显示列表
   ListView listView;
   // 是否单据可编辑
   private boolean enabled;
   // 单仓单号
   private String ktypeid;
   // 仓库名称
   private String kfullname = "";
   // 对话框
   private Dialog dialog;
   public BakDlyOrderAdapter(BaseActivity activity, Vector entities,
         ListView listView, boolean enabled) {
      super();
      this.activity = activity;
      // The elements are copied rather than the vector kept, so later changes to the caller's
      // vector do not reach the list.
      this.entities.removeAllElements();
      this.entities.addAll(entities);
      this.listView = listView;
      // enabled is read only when getView inflates a new row, so rows that already exist keep the
      // state they were built with.
      this.enabled = enabled;
   }

   /**
    * 
    * 自动检查商品信息合法性,返回第一个不合法商品的序号和错误类型(2表示合计为0)
    */
   public int[] autoCheckGoods() {
      BakDlyOrderEntity entity;
      // Both stay -1 when every line passes, so {-1, -1} means no problem was found; the loop
      // stops at the first failing line, so one call reports at most one problem.
      int orderNumber = -1;
      int errType = -1;
      double total;
      String unit1, gfullname;
      double qty;
      Vector units;
      boolean isPresent;
      // Each line is checked in a fixed order: code, name, quantity, unit list, then total. For
      // example, if the second line has quantity 0, the result is {1, -1} after one toast about
      // the quantity.
      for (int i = 0; i < entities.size(); i++) {
         entity = (BakDlyOrderEntity) entities.elementAt(i);
         total = entity.getTotal();
         unit1 = entity.getPusercode();
         gfullname = entity.getPfullname();
         qty = entity.getQty();
         units = entity.getVector();
         entity.getPrice();
         isPresent = entity.isAsPresent();

         if (unit1 == null || unit1.equals("")) {
            UiHelper.showToasShort(activity,
                  String.format(activity.getResources().getString(R.string.order_input_msg6),
                        activity.getResources().getString(R.string.order_input_code)));
            orderNumber = i;
            break;
         } else if (gfullname == null || gfullname.equals("")) {
            UiHelper.showToasShort(activity,
                  String.format(activity.getResources().getString(R.string.order_input_msg6),
                        activity.getResources().getString(R.string.order_input_pfullname)));
            orderNumber = i;
            break;
         } else if (qty <= 0.0d) {
            UiHelper.showToasShort(activity,
                  String.format(activity.getResources().getString(R.string.order_input_msg7),
                        activity.getResources().getString(R.string.order_input_quantity)));
            orderNumber = i;
            break;
         } else if (units == null || units.size() == 0) {
            UiHelper.showToasShort(activity,
                  String.format(activity.getResources().getString(R.string.order_input_msg6),
                        activity.getResources().getString(R.string.order_input_runit1)));
            orderNumber = i;
            break;
         } else if (total <= 0.0d && !isPresent) {
            if (total == 0.0d) {
               orderNumber = i;
               errType = 2;
            } else {
            UiHelper.showToasShort(activity,
                  String.format(activity.getResources().getString(R.string.order_input_msg7),
                        activity.getResources().getString(R.string.order_input_total)));
            orderNumber = i;
            }
            break;
         }
      }
      return new int[] { orderNumber, errType };
   }

   /**
    * 
    * 按条件删除选中的数据
    */
   public void deleteGoods(View view) {
      // Builds and shows the confirmation dialog and keeps it in a field. The positive button's
      // listener receives this adapter and the view.
      dialog = UiHelper.creatDialog(activity, R.string.action_delete_goods,
            R.string.msg_delete_goods);
      UiHelper.addDialogButton(dialog, Dialog.BUTTON_POSITIVE,
            R.string.action_ok, new DeleteConfirmListener(this, view));
      UiHelper.addDialogButton(dialog, Dialog.BUTTON_NEGATIVE,
            R.string.action_cancel, new DeleteCancelListener(this));
      dialog.show();
   }

   /**
    * 
    * 实体数据加载到UI(这种方式加载的数据只能显示在UI上,不能编辑). 实体属性变了以后,需要调用
    * {@link #notifyDataSetChanged()},才会加载变化的数据到UI上(可以显示在UI上)
    */
   public void entityToReadOnlyUi(int index, OrderLineItemView holder) {
      // An index beyond the list is ignored silently.
      if (index < entities.size()) {
         BakDlyOrderEntity cde = (BakDlyOrderEntity) entities
               .elementAt(index);
         // calculate runs on the entity before its amounts are read, so the labels show values
         // derived from its current fields.
         cde.calculate();
         
         String total = "" + cde.getTotal();
         String discountPrice = "" + cde.getDiscountPrice();
         String beforeDiscountTotal = "" + cde.getBeforeDiscountTotal();
         // 商品合计,含税合计,折后总金额
         holder.subtotalLabel.setText(total);
     
         // codeLabel shows the pre-discount total and amountLabel the discounted price. getView
         // finds these labels by the ids order_item_tvCode and order_item_discountprice.
         holder.codeLabel.setText(beforeDiscountTotal);
         holder.amountLabel.setText(discountPrice);
          

      }
   }

   /**
    * 
    * 实体数据加载到UI. 实体属性变了以后,需要调用
    * {@link #notifyDataSetChanged()},才会加载变化的数据到UI上(，可以编辑)
    */
   public void entityToUI_firstLoad(int index, OrderLineItemView holder) {
      // Does nothing for an index beyond the list. The read-only amounts are refreshed first, then
      // each editable field is filled from the entity.
      if (index < entities.size()) {
         BakDlyOrderEntity cde = (BakDlyOrderEntity) entities
               .elementAt(index);
         String remark = cde.getPusercode();
         String barcode = cde.getPfullname();
         String quantity = "" + cde.getQty();
         String watched = "" + cde.getCommment();
         
         String style = cde.getStyle();
         
         String discount = "" + cde.getDiscount();
         entityToReadOnlyUi(index, holder);

         // Listeners are detached before the fields are refilled. getView attaches them again with
         // setButtonListener after this method returns.
         holder.removeAllListener();

         //商品编号
         holder.remarkEdit.setText(remark);
         holder.remarkEdit.addTouchListener(activity, activity);
         //对象数据
         holder.remarkEdit.setMyTag(ktypeid, kfullname);
         holder.remarkEdit.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
         
         //商品名称
         holder.barcodeEdit.addTouchListener(activity, activity);
         
         holder.barcodeEdit.setMyTag(ktypeid, kfullname);
         holder.barcodeEdit.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
         holder.barcodeEdit.setText(barcode);
         //折扣率
         holder.discountEdit.addTouchListener(activity, activity); 
         holder.discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
         holder.discountEdit.setText(discount);
         //库存
         holder.stockLabel.setText(style);
           //数量     
         holder.quantityEdit.addTouchListener(activity, activity);
         holder.quantityEdit.setSearchType(SEARCH_TYPE.NUMBER);
         holder.quantityEdit.setText(quantity);

         // 单价
         holder.priceComboBox.addTouchListener(activity, activity);
         holder.priceComboBox.setSearchType(SEARCH_TYPE.NUMBER);
         
         //备注
         holder.watchedLabel.setText(watched);
 
         Vector units = cde.getVector();
         // 单位
         holder.setUnits(cde.getStringArray_units());
         // There are three cases for the price choices. With a chosen unit (non-empty unit1 and
         // unitId >= 0), the spinner selects getUnitIndex and the combo box offers that unit's
         // price list, so getUnitIndex must be a valid position in the unit vector. Otherwise a
         // non-empty unit list offers the base prices, and an empty list gives no options.
         if (cde.getUnit1() != null && !cde.getUnit1().equals("")
               && cde.getUnitId() >= 0) {
            int unitId = cde.getUnitIndex();
            holder.unitSpinner.setSelectItemPosition(unitId);
            String[] ps = ((PtypeUnitEntity) units.elementAt(unitId))
                  .getStringPrice();
            holder.priceComboBox.setMyOption(ps, this); // 商品单价
         }
         else if (units.size() > 0)
         {
        	 holder.priceComboBox.setMyOption(cde.getStringArray_baseprice(), this);
         }	 else
             holder.priceComboBox.setMyOption(new String[0], this);
         // 单价
         holder.priceComboBox.setTag(R.id.order_item_priceBox, false);
         holder.priceComboBox.setText("" + cde.getPrice());
       
      }
   }

   @Override
   public int getCount() {
      return entities.size();
   }

   @Override
   public Object getItem(int position) {
      return entities.elementAt(position);
   }

   @Override
   public long getItemId(int position) {
      // The row position is used as the id, so ids change when setViewData replaces the lines.
      return position;
   }
   /**
    * 
    * 获取仓库名称
    */
   public String getKfullname() {
      return kfullname;
   }
   /**
    * 
    * 获取所使用的的仓库单号
    */
   public String getKtypeid() {
      return ktypeid;
   }
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View v;
      OrderLineItemView uil;
      // Only a newly inflated row has its widgets looked up, its price colored blue and its
      // enabled state applied. A recycled row reuses the holder stored in its tag, so these
      // one-time settings stay as they were.
      if (convertView == null) {
         uil = new OrderLineItemView(this);
         v = activity.getLayoutInflater().inflate(
               R.layout.item_order, null);

         uil.nameLabel = (TextView) v
               .findViewById(R.id.order_item_tvName);
         uil.codeLabel = (TextView) v
               .findViewById(R.id.order_item_tvCode);
         uil.remarkEdit = (MyEditText) v
               .findViewById(R.id.order_item_remark);
         uil.barcodeEdit = (MyEditText) v
               .findViewById(R.id.order_item_barcode);

         uil.quantityEdit = (MyEditText) v
               .findViewById(R.id.order_item_quantity);
         uil.unitSpinner = (MySpinner) v
               .findViewById(R.id.order_item_spinerUnit);
         uil.priceComboBox = (ComboBox) v
               .findViewById(R.id.order_item_priceBox);
         uil.priceComboBox.setComboxTextColor(Color.BLUE);
         uil.priceComboBox.setTextColor(Color.BLUE);
         uil.stockLabel = (TextView) v
               .findViewById(R.id.order_item_tvStock);
         uil.discountEdit = (MyEditText) v
               .findViewById(R.id.order_item_edtDiscount);
         uil.watchedLabel = (TextView) v
               .findViewById(R.id.order_item_editWatched);

         uil.detailLabel = (TextView) v
               .findViewById(R.id.order_item_tvDetail);
         uil.discountPriceEdit = (MyEditText) v
               .findViewById(R.id.order_item_discountprice);
         uil.totalEdit = (MyEditText) v
               .findViewById(R.id.order_item_total);

         uil.saveButton = (Button) v.findViewById(R.id.order_item_b_save);
         uil.cancelButton = (Button) v
               .findViewById(R.id.order_item_b_cancel);

         // amountLabel and subtotalLabel are looked up by the same ids as discountPriceEdit and
         // totalEdit, so each pair refers to the same widget.
         uil.amountLabel = (TextView) v
               .findViewById(R.id.order_item_discountprice);
         uil.subtotalLabel = (TextView) v
               .findViewById(R.id.order_item_total);
         uil.cancelButton = (Button) v
               .findViewById(R.id.order_item_b_cancel);

         uil.remarkEdit.setEnabled(enabled);
         uil.barcodeEdit.setEnabled(enabled);
         uil.unitSpinner.setEnabled(enabled);
         uil.priceComboBox.setEnabled(enabled);
         uil.discountEdit.setEnabled(enabled);
         uil.watchedLabel.setEnabled(enabled);
         uil.discountPriceEdit.setEnabled(enabled);
         uil.totalEdit.setEnabled(enabled);
         // In read-only mode the save and cancel buttons are hidden, not just disabled.
         if (!enabled) {
             uil.saveButton.setVisibility(View.GONE);
             uil.cancelButton.setVisibility(View.GONE);
         }
         uil.detailLabel.setEnabled(enabled);
         uil.quantityEdit.setEnabled(enabled);

         v.setTag(uil);
      } else {
         v = convertView;
         uil = (OrderLineItemView) convertView.getTag();
      }
      // Position tags are rewritten on every call because a recycled row may now show a different
      // line, and onListener reads them to find the line. The displayed number is 1-based, so
      // position 0 shows 1.
      uil.nameLabel.setText((position + 1) + "");
      uil.nameLabel.setTag(position);
      uil.codeLabel.setTag(position);
      uil.remarkEdit.setTag(position);
      uil.barcodeEdit.setTag(position);
      uil.quantityEdit.setTag(position);
      uil.discountEdit.setTag(position);
      uil.unitSpinner.setTag(position);
      uil.priceComboBox.setTag(position);
      uil.watchedLabel.setTag(position);
      uil.saveButton.setTag(position);
      uil.cancelButton.setTag(position);
      uil.detailLabel.setTag(position);
      uil.discountPriceEdit.setTag(position);
      uil.totalEdit.setTag(position);
      uil.amountLabel.setTag(position);
      uil.subtotalLabel.setTag(position);
      // The data is loaded before setTextValue and setButtonListener, so listeners are attached
      // only after the fields hold this line's values.
      entityToUI_firstLoad(position, uil);
      //设置对象数据
      uil.setTextValue();
      
      uil.setButtonListener();
      return v;
   }
   /**
    * 
    * 自定义监听器
    */
   @Override
   public void onListener(Object... objects) {
      // objects[0] must be a View whose plain tag is the Integer row position set in getView; any
      // other tag type throws ClassCastException.
      View view = (View) objects[0];
      View view1;
      switch (view.getId()) {
      // For each handled id, the adapter's getView is called with a null convertView, so a new row
      // is inflated and bound for that position, and all objects are passed to its holder. Ids not
      // listed here are ignored.
      case R.id.order_item_quantity:
         int index = (Integer) view.getTag();
         view1 = listView.getAdapter().getView(index, null, null);
         OrderLineItemView holder = (OrderLineItemView) view1.getTag();
         holder.onListener(objects);
         break;
      case R.id.order_item_discountprice:
         index = (Integer) view.getTag();
         view1 = listView.getAdapter().getView(index, null, null);
         holder = (OrderLineItemView) view1.getTag();
         holder.onListener(objects);
         break;
      case R.id.order_item_priceBox:
    	  
         index = (Integer) view.getTag();
         view1 = listView.getAdapter().getView(index, null, null);
         holder = (OrderLineItemView) view1.getTag();
         holder.onListener(objects);
         break;
      case R.id.order_item_edtDiscount:
          index = (Integer) view.getTag();
          view1 = listView.getAdapter().getView(index, null, null);
          holder = (OrderLineItemView) view1.getTag();
          holder.onListener(objects);    
          break;
      case R.id.order_item_total:
         index = (Integer) view.getTag();
         view1 = listView.getAdapter().getView(index, null, null);
         holder = (OrderLineItemView) view1.getTag();
         holder.onListener(objects);
         break;
      }

   }
   /**
    * 
    * 标记商品为赠品，不需要按合计不为0进行检验
    */
   public void setGoodsIgnore(int orderNumber){
	   // An index beyond the list is ignored. The flag makes later autoCheckGoods calls skip the
	   // total check for this line, for example after it returned error type 2 for it.
	   if (orderNumber < entities.size()){
		   BakDlyOrderEntity entity;
		   entity = (BakDlyOrderEntity) entities.elementAt(orderNumber);
		   entity.setAsPresent(true);
		   
	   }
   }
   /**
    * 
    * 设置仓库名称
    */
   public void setKfullname(String kfullname) {
      // A null name is stored as an empty string, so getKfullname never returns null. The refresh
      // rebinds the rows so their search fields get the new name.
      this.kfullname = kfullname != null ? kfullname : "";
      notifyDataSetChanged();
   }
   /**
    * 
    * 设置所使用的的仓库单号
    */
   public void setKtypeid(String ktypeid) {
      // Unlike the name, a null id is stored as it is.
      this.ktypeid = ktypeid;
      notifyDataSetChanged();
   }
   //替换实体数据
   public void setViewData(Vector entities) {
      // Copies the elements, so the caller's vector is not kept.
      this.entities.removeAllElements();
      this.entities.addAll(entities);
      notifyDataSetChanged();
   }
   /**
    * 
    * UI改变后数据加载到实体(视图上的变化反应到实体上)
    */
   public void uiToEnity(OrderLineItemView uil, View view, int orderId) {
      // orderId must be a valid index. The view's id decides which entity field is updated.
      BakDlyOrderEntity cde = (BakDlyOrderEntity) entities.elementAt(
            orderId);
      switch (view.getId()) {
      case R.id.order_item_barcode:
      // Code and name edits change nothing here, but they still reach the refresh and activity
      // notification at the end.
      case R.id.order_item_remark:
    	  break;  
      case R.id.order_item_spinerUnit:
         // A negative spinner position keeps the current unit. Otherwise the unit name, id and
         // rate come from the chosen PtypeUnitEntity, and Integer.parseInt throws
         // NumberFormatException if its ordid is not numeric.
         int unitId = uil.unitSpinner.getSelectItemPosition();
         if (unitId >= 0) {
            PtypeUnitEntity ptypeUnitEntity = (PtypeUnitEntity) cde
                  .getVector().elementAt(unitId);
            cde.setUnit1(ptypeUnitEntity.getUnit1());
            //商品单位对应的ID标识
            cde.setUnitId(Integer.parseInt(ptypeUnitEntity.getOrdid()));
            cde.setUnitRate(ptypeUnitEntity.getURate());
         }
         cde.calculate_price();
         break;
      case R.id.order_item_quantity:
         // Quantity, price, discount price and total all follow one pattern: reject a negative
         // parse result, then check isValid, then the field's isTotalValid_ check. Any failure
         // puts the entity's old value back in the field and shows a toast. Only a value that
         // passes is stored, and it is shown in double form, so "3" becomes "3.0".
         double quantity = GraphicUtils.isValidDoubleNumber(uil.quantityEdit
               .getText().toString());
         if (quantity < 0) {
            uil.quantityEdit.setText((cde.getQty() + ""));
            UiHelper.showToastLong(activity, R.string.msg_data_input_illegal1);
         } else if (!cde.isValid(quantity)) {
            uil.quantityEdit.setText((cde.getQty() + ""));
            UiHelper.showToasShort(activity, R.string.msg_data_input_illegal1);
         } else if (!cde.isTotalValid_qty(quantity)) {
            uil.quantityEdit.setText((cde.getQty() + ""));
            UiHelper.showToasShort(activity, R.string.msg_data_input_illegal2);
         } else {
            uil.quantityEdit.setText(quantity + "");
            cde.setQty(quantity);
         }
         // The line is recalculated even when the input was rejected.
         cde.calculate_price();
         break;
      case R.id.order_item_priceBox:
         double price = GraphicUtils.isValidDoubleNumber(uil.priceComboBox
               .getText().toString());
         if (price < 0) {
            uil.priceComboBox.setText(cde.getPrice() + "");
            UiHelper.showToastLong(activity, R.string.msg_data_input_illegal1);
         } else if (!cde.isValid(price)) {
            uil.priceComboBox.setText(cde.getPrice() + "");
            UiHelper.showToasShort(activity, R.string.msg_data_input_illegal1);
         } else if (!cde.isTotalValid_price(price)) {
            uil.priceComboBox.setText(cde.getPrice() + "");
            UiHelper.showToasShort(activity, R.string.msg_data_input_illegal2);
         } else {
            uil.priceComboBox.setText(price + "");
            cde.setPrice(price);
         }
         cde.calculate_price();
         break;
      case R.id.order_item_edtDiscount:
          double discount = GraphicUtils.isValidDoubleNumber(uil.discountEdit.getText().toString());
          // The discount must lie within 0..1. For example, 0.85 is stored, while 1.2 or -0.1
          // restores the old value with a toast.
          if (discount < 0 || discount > 1) {
             uil.discountEdit.setText((cde.getDiscount()+""));
             UiHelper.showToastLong(activity, R.string.msg_data_input_illegal1);
          } else {
        	 uil.discountEdit.setText(discount+"");
             cde.setDiscount(discount);
          }
          cde.calculate_price();
          break;  
      case R.id.order_item_editWatched:
         // The comment text is stored without checks and triggers no recalculation.
         cde.setCommment(uil.watchedLabel.getText().toString());
         break;
      case R.id.order_item_discountprice:
         double disPrice = GraphicUtils.isValidDoubleNumber(uil.discountPriceEdit.getText().toString());
         if (disPrice < 0) {
        	uil.discountPriceEdit.setText("" + cde.getDiscountPrice());
        	UiHelper.showToastLong(activity, R.string.msg_data_input_illegal1);
         } else if (!cde.isValid(disPrice)) {
        	uil.discountPriceEdit.setText("" + cde.getDiscountPrice());
            UiHelper.showToasShort(activity, R.string.msg_data_input_illegal1);
         } else if (!cde.isTotalValid_discountprice(disPrice)) {
            uil.discountPriceEdit.setText(""+cde.getDiscountPrice());
            UiHelper.showToasShort(activity, R.string.msg_data_input_illegal2);
         } else {
        	uil.discountPriceEdit.setText(disPrice + "");
        	cde.setDiscountPrice(disPrice);
         }
         // A discount-price edit recalculates through calculate_DiscountPrice and a total edit
         // through calculate_total, while unit, quantity, price and discount edits use
         // calculate_price.
         cde.calculate_DiscountPrice();
         break;
      case R.id.order_item_total:
         double total = GraphicUtils.isValidDoubleNumber(uil.totalEdit.getText().toString());
         if (total < 0) {
        	 uil.totalEdit.setText("" + cde.getTotal());
        	UiHelper.showToastLong(activity, R.string.msg_data_input_illegal1);
         } else if (!cde.isValid(total)) {
        	 uil.totalEdit.setText("" + cde.getTotal());
            UiHelper.showToasShort(activity, R.string.msg_data_input_illegal1);
         } else if (!cde.isTotalValid_total(total)) {
            uil.totalEdit.setText("" + cde.getTotal());
            UiHelper.showToasShort(activity, R.string.msg_data_input_illegal2);
         } else {
        	 uil.totalEdit.setText("" + total);
        	 cde.setTotal(total);
         }
         cde.calculate_total();
         break;
      // Any other view id recalculates the whole line.
      default:
    	  cde.calculate();
         break;
      }
      // Each case ends by refreshing the row's computed labels and calling the activity's
      // onListener with the ListView.
      entityToReadOnlyUi(orderId,uil);
      activity.onListener(listView);
   }
}
