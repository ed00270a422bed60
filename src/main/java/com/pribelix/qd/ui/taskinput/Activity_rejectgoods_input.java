/*
 * Edits one voucher header (DlyndxEntity) and its Vector of BakDlyEntity goods rows, then saves it
 * with voucher type 6. The "stateForm" intent extra picks the mode: 0 starts a new voucher, 1
 * reloads a stored one for editing, and 2 reloads one read-only with the save and add buttons
 * hidden. Pickers and row widgets send results back through onListener(view, value), which writes
 * into the entity. Row-filling methods then call entityToUI_readOnly so count and totals are
 * recalculated. saveData validates the form, drops rows without a product, then inserts or updates
 * through DlyndxDao. The entity survives recreation via the "DlyndxEntity" instance-state key.
 */
package com.pribelix.qd.ui.taskinput;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitPriceEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.util.barcode.msc.barcode.Capture2dBarcodeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.UiHelper;
import unnamed.OperateSettingsDao;
import unnamed.DlyndxDao;
import unnamed.SearchPanel;
import unnamed.GoodsListAdapter;
import unnamed.RejectGoodsLayoutListener;
import unnamed.GoodsIgnoreClickListener;
import unnamed.RejectGoodsSaveClickListener;
import unnamed.RejectGoodsDialogListener;
import unnamed.DetailRowHandler;
import unnamed.FormValidator;
import unnamed.BarcodeLookupTask;
import unnamed.BroadcastRegistrar;
import unnamed.EmployeeDao;
import unnamed.ToastHelper;
import unnamed.StringUtil;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.GraphicUtils;

public class Activity_rejectgoods_input extends BaseActivity implements View.OnClickListener{

	private ScrollView		scrollView = null;
	private ListView		goodsListView=null;
	private DlyndxEntity 	dlyndxEntity = null;
	private GoodsListAdapter goodsAdapter = null;
	
	private TextView		goodsCountView = null;
	private TextView		totalView = null;
	private TextView		totalAfterDiscountView = null;
	
	private MyEditText		aTotalEdit;
	private MyEditText		dateEdit;
	private EditText		numberEdit;
	private MyEditText		employeeEdit;
	private MyEditText		departmentEdit;
	private MyEditText		companyEdit;
	private Button			saveButton;
	private MyEditText		gatheringDateEdit;
	private MyEditText		stockEdit;
	private MyEditText		discountEdit;
	private EditText		summaryEdit;
	private MyEditText		accountEdit;
	private MyEditText		changeTotalEdit;
	private TextView		goodsCountTextView;
	
	private int				oldGoodsCount = 0;   // 记录添加商品前 goodsadapter 原始商品数量
	/**
	 * Copied from the "stateForm" intent extra in setData. 0 means a new voucher, 1 an editable
	 * stored voucher, and 2 a read-only one. Back navigation and saving both branch on it.
	 */
	public int formState = 0;

	private Button scanButton = null;
	private Button goodsSearchButton = null;

	/**
	 * These static accessors take the activity as an argument and expose its private list,
	 * adapter, entity and row counter to code outside the class. The setter also returns the value
	 * it stored.
	 */
	public static int setOldGoodsCount(Activity_rejectgoods_input aty,int oldGoodsCount){
		aty.oldGoodsCount = oldGoodsCount;
		return oldGoodsCount;
	}
	public static ListView getGoodsListView(Activity_rejectgoods_input aty){
		return aty.goodsListView;
	}
	
	public static int getOldGoodsCount(Activity_rejectgoods_input aty){
		return aty.oldGoodsCount;
	}
	
	public static DlyndxEntity getDlyndxEntity(Activity_rejectgoods_input aty){
		return aty.dlyndxEntity;
	}

	public static ScrollView getScrollView(Activity_rejectgoods_input aty){
		return  aty.scrollView;
	}
	public static GoodsListAdapter getGoodsAdapter(Activity_rejectgoods_input aty){
		return aty.goodsAdapter;
	}

	/**
	 * Request codes for startActivityForResult. GOODS_SINGLE_SCAN launches the barcode capture
	 * screen and GOODS_SEARCH_FOR_RESULT launches Activity_checkNum for a row's quantity;
	 * onActivityResult switches on them.
	 */
	private static final int GOODS_SEARCH_FOR_RESULT = 1;
	private static final int GOODS_SINGLE_SCAN=0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case GOODS_SINGLE_SCAN:
				if (GOODS_SINGLE_SCAN>=0 && data!=null){
					try {
						// "goodIndex" is the row the scan was started from; it is handed back
						// unchanged with the barcode so the lookup can target that row. A missing
						// "barcode" extra makes equals throw, and the catch turns that into the
						// same "input or scan" toast as an empty code.
						String barcode = data.getStringExtra("barcode");
						int goodIndex = data.getIntExtra("goodIndex", 0);
						if(barcode.equals("")){
							UiHelper.showToastLong(this, R.string.msg_plaese_input_or_scan);
						}else{
							BarcodeLookupTask task=new BarcodeLookupTask(this);
							task.execute(barcode,goodIndex);
						}
					} catch (Exception e) {
						UiHelper.showToastLong(this, R.string.msg_plaese_input_or_scan);
					}

				}
				break;
			case GOODS_SEARCH_FOR_RESULT: // 商品数量返回
				try {
					if (data != null) {
						// "position" is the row being edited. num is the quantity text and des the
						// assist-unit description, which is also shown on the row's confirm
						// button.
						int position = data.getIntExtra("position", 0);
						Object obj = goodsListView.getAdapter().getView(position, null, null).getTag();
						if (obj != null) {
							DetailRowHandler row = (DetailRowHandler) obj;
							String num = data.getStringExtra("num");
							String des = data.getStringExtra("des");
							row.qtyEdit.setText(num);
							row.confirmButton.setText(des);
							Vector<BakDlyEntity> dlyDetails = dlyndxEntity.getDetails();
							// The entity is only changed when the position is inside the detail
							// list and num is non-empty. For example num "2.5" sets qty 2.5. A
							// non-numeric num throws NumberFormatException, which the catch below
							// reports as a toast.
							if (position < dlyDetails.size() && num != null && !num.equals("")) {
								dlyDetails.elementAt(position).setQty(Double.valueOf(num));
								dlyDetails.elementAt(position).setAssistNum(des);
							}
							goodsAdapter.setViewData(dlyDetails);
							GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
							entityToUI_readOnly();
							// Returns instead of breaking once the row was updated. A row view
							// with no tag falls through to the break, leaving the entity
							// untouched.
							return;
						}
					}
				} catch (Exception e) {
					UiHelper.showToastLong(this, R.string.msg_plaese_input_or_scan);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void exit() 
	{
		finish();
	}	
	
	/**
	 * Fills every child view from the entity, then replaces the goods adapter with a new one bound
	 * to the entity's current stock id and name. isInputTime is passed to both; setData passes
	 * false only for read-only mode 2.
	 */
	public void initUIValue(boolean isInputTime) 
	{
		List views = PtypeUiHelper.getAllChildViews(this);// 获取当前窗体上的所有控件
		PtypeUiHelper.initUi_Data2UI(views, dlyndxEntity, isInputTime);
		goodsAdapter = new GoodsListAdapter(this,dlyndxEntity,goodsListView, isInputTime);
		goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
		goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
		goodsListView.setAdapter(goodsAdapter);		
	}

	/**
	 * Must run before setData, because setData attaches listeners to the fields looked up here and
	 * would hit nulls otherwise.
	 */
	@Override
	public void initView() 
	{
		findViewById(R.id.app_back).setOnClickListener(this);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		goodsSearchButton = (Button)findViewById(R.id.add_goods);
		goodsSearchButton.setOnClickListener(this);
		findViewById(R.id.scan_golds).setOnClickListener(this);
		saveButton =(Button)findViewById(R.id.saveButton);	
		dateEdit = (MyEditText)findViewById(R.id.dateEdit);
		employeeEdit = (MyEditText)findViewById(R.id.employeeEdit);		
		numberEdit = (EditText)findViewById(R.id.numberEdit);
		departmentEdit = (MyEditText)findViewById(R.id.departmentEdit);
		companyEdit = (MyEditText)findViewById(R.id.companyEdit);
		gatheringDateEdit = (MyEditText)findViewById(R.id.gatheringDateEdit);
		stockEdit = (MyEditText)findViewById(R.id.stockEdit);
		discountEdit = (MyEditText)findViewById(R.id.discountEdit);
		summaryEdit = (EditText)findViewById(R.id.summaryEdit);
		totalView = (TextView)findViewById(R.id.totalView);
		goodsCountTextView = (TextView)findViewById(R.id.total_view);
		goodsCountView = (TextView)findViewById(R.id.goodsCountView);
		changeTotalEdit = (MyEditText)findViewById(R.id.changeTotalEdit);
		totalAfterDiscountView = (TextView)findViewById(R.id.totalAfterDiscountView);
		accountEdit = (MyEditText)findViewById(R.id.accountEdit);
		aTotalEdit = (MyEditText)findViewById(R.id.aTotalEdit);
		goodsListView = (ListView)findViewById(R.id.goodsListView);
		
		// Registers a global layout listener on the goods list; the listener is given the activity
		// so it can reach its state.
		goodsListView.getViewTreeObserver().addOnGlobalLayoutListener(new RejectGoodsLayoutListener(this));
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.app_back:
			// Outside read-only mode, leaving asks for confirmation so unsaved edits are not
			// silently lost.
			if(formState != 2)
			{
				showExitWarn();
			}else
			{				
				exit();
			}			
			break;		
		case R.id.add_goods:
			// Opens the multi-select goods search limited to the voucher's current stock. The
			// chosen list comes back through onListener under R.id.add_goods and is appended by
			// addOneGoods.
			SearchPanel.getInstance(application).showPanel(this, this,MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI, goodsSearchButton,dlyndxEntity.getKtypeid(),dlyndxEntity.getKfullname());
			break;
		case R.id.saveButton:
			saveData();
			break;
		case R.id.scan_golds:
			// Appends an empty row with qty 1, zero price and total, unit id -1 and the header
			// discount. The row is then filled in place by scanning or picking a product.
			// setSelection scrolls to that new last row.
			oldGoodsCount = dlyndxEntity.getDetails().size();
			BakDlyEntity detailsEntity = new BakDlyEntity();
			detailsEntity.setTotal(0);
			detailsEntity.setQty(1.0D);
			detailsEntity.setUnit1("");
			detailsEntity.setUnitId(-1);
			detailsEntity.setPrice(0.0D);
			detailsEntity.setDiscountPrice(0.0D);
			detailsEntity.setDiscount(dlyndxEntity.getDiscount());
			detailsEntity.setBeforeDiscountTotal(0.0D);
			detailsEntity.setCommment("");
			Vector<BakDlyEntity> bakDlyEntities = dlyndxEntity.getDetails();
			bakDlyEntities.addElement(detailsEntity);

			goodsAdapter.setViewData(bakDlyEntities);
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(bakDlyEntities.size() - 1);

			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			entityToUI_readOnly();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The saved entity is restored before setContentView and setData, so setData sees a
		// non-null dlyndxEntity and skips building a fresh voucher.
		if(savedInstanceState != null
				&& savedInstanceState.getSerializable("DlyndxEntity")!=null)
		{
			dlyndxEntity=(DlyndxEntity)savedInstanceState.getSerializable("DlyndxEntity");
		}
		setContentView(R.layout.taskinput_rejectgoods_input_layout);
		initView();
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is intercepted, and only when the form is editable; every other key,
		// and back in read-only mode, goes to the default handling.
		if(formState != 2)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_BACK:
				showExitWarn();
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onListener(Object... padata) 
	{
		// padata[0] is the view that produced the event and padata[1] the chosen or typed value. A
		// two-element call whose value is null is reported as invalid input and nothing is
		// changed.
		if(padata==null)
			return;
		
		if(padata.length>=2 && padata[1]==null)
		{
			ToastHelper t = ToastHelper.getInstance(this); 
			t.setText(R.string.msg_error_for_valid);
			t.show();
		}else
		{
			View v = (View)padata[0];	
			switch (v.getId())
			{
			case R.id.dateEdit:
				String date = padata[1].toString();
				dlyndxEntity.setDate(date);
				break;
			case R.id.employeeEdit:
				// Choosing an employee also sets the department to that employee's department,
				// overwriting any department picked earlier.
				EmployeeEntity entity = (EmployeeEntity)padata[1];
				String efullname = entity.getEfullname();
				employeeEdit.setText(efullname);
				dlyndxEntity.setEtypeid(entity.getEtypeid()+"");
				String dfullname = entity.getdfullname();
				departmentEdit.setText(dfullname);
				String deptId = entity.getDepartment();
				dlyndxEntity.setDeptID(deptId);
				break;
			case R.id.numberEdit:
				String number = padata[1].toString();
				dlyndxEntity.setNumber(number);
				break;
			case R.id.gatheringDateEdit:
				String gdate = padata[1].toString();
				dlyndxEntity.setGatheringDate(gdate);
				break;
			case R.id.departmentEdit:
				DepartmentEntity dEntity = (DepartmentEntity)padata[1];
				String dfName = dEntity.getDfullname();
				departmentEdit.setText(dfName);
				String dftypeId = dEntity.getDtypeid();
				dlyndxEntity.setDeptID(dftypeId);
				break;
			case R.id.companyEdit:
				BtypeEntity btypeEntity = (BtypeEntity)padata[1];
				String btypeid = btypeEntity.getBtypeid();
				String bfullname = btypeEntity.getBfullname();		
				dlyndxEntity.setBtypeid(btypeid);
				companyEdit.setText(bfullname);
				break;
			case R.id.stockEdit:
				// The stock is copied into both the entity and the adapter, because later goods
				// searches and new rows use the adapter's stock id and name.
				StockEntity stockEntity = (StockEntity)padata[1];
				String stockid = stockEntity.getKtypeid();
				String kfullname = stockEntity.getKfullname();
				stockEdit.setText(kfullname);
				dlyndxEntity.setKtypeid(stockid);
				dlyndxEntity.setKfullname(kfullname);
				goodsAdapter.setKtypeid(stockid);
				goodsAdapter.setKfullname(kfullname);
				break;
			case R.id.accountEdit:
				AtypeEntity atypeEntity = (AtypeEntity)padata[1];
				String afullname = atypeEntity.getAfullname();
				accountEdit.setText(afullname);
				dlyndxEntity.setAtypeid(atypeEntity.getAtypeid());					
				break;
			case R.id.discountEdit:	//折扣
				String discount = (String)padata[1];
				// Accepted discounts lie in (0, 1]. For example 0.9 is stored and triggers
				// discountChanged, while 0 or 1.2 restore the previous value and show a toast.
				double dis = GraphicUtils.isValidDoubleNumber(discount);
				if(dis<=0 || dis>1){
					discountEdit.setText(dlyndxEntity.getDiscount()+"");				
					UiHelper.showToastLong(this, R.string.msg_number_is_negative);
					return;
				}
				dlyndxEntity.setDiscount(dis);
				discountEdit.setText(dis+"");
				discountChanged();
				break;
			case R.id.changeTotalEdit:
				String chaneTotal = (String)padata[1];
				// The change total must lie between 0 and the current voucher total. With a total
				// of 100, an input of 120 is rejected and the previous value is put back.
				double changeTotal = GraphicUtils.isValidDoubleNumber(chaneTotal);
				if(changeTotal<0)
				{
					changeTotalEdit.setText(dlyndxEntity.getChangeTotal()+"");
					UiHelper.showToastLong(this, R.string.msg_number_is_negative);
					return;
				}else if(!(changeTotal>=0 && changeTotal<=dlyndxEntity.getTotal()))
				{
					changeTotalEdit.setText(dlyndxEntity.getChangeTotal()+"");
					UiHelper.showToastShort(this, R.string.tip, R.string.value_range, R.string.value_scope);
					return;
				}
				
				dlyndxEntity.setChangeTotal(changeTotal);													
				changeTotalEdit.setText(changeTotal+"");						
				entityToUI_readOnly();
				break;
			case R.id.aTotalEdit:					
				String ctotal = (String)padata[1];
				// The actual amount may not exceed the discounted total. A negative value and an
				// over-limit value get different toasts, but both restore the previous amount.
				double aTotal = GraphicUtils.isValidDoubleNumber(ctotal);
				if(aTotal<0)
				{
					aTotalEdit.setText(dlyndxEntity.getaTotal()+"");
					UiHelper.showToastLong(this, R.string.msg_number_is_negative);
					return;
				}else if(!(aTotal>=0 && aTotal<=dlyndxEntity.getTotalAfterDiscount()))
				{
					aTotalEdit.setText(dlyndxEntity.getaTotal()+"");
					UiHelper.showToastShort(this, R.string.this_time_alert_price, R.string.at_most_equal_total, R.string.value_scope);
					return;
				}
				
				dlyndxEntity.setaTotal(aTotal);														
				aTotalEdit.setText(aTotal+"");						
				entityToUI_readOnly();
				break;
			case R.id.add_goods: // 添加商品
				// The row count is recorded before appending; addOneGoods records it again itself.
				oldGoodsCount = dlyndxEntity.getDetails().size();
				addOneGoods((ArrayList<PtypeEntity>)padata[1]);
				break;
			case R.id.goodsListView: //计算
				entityToUI_readOnly();
				break;
			case R.id.confirm: // 数量
				// Opens the quantity editor for the row whose index is stored in the button tag,
				// passing that row's detail entity. The edited values return through
				// onActivityResult with GOODS_SEARCH_FOR_RESULT.
				Intent intent = new Intent(this,Activity_checkNum.class);
				int index = (Integer)v.getTag();
				intent.putExtra("index", index);
				Vector<BakDlyEntity> bakDlyEntities = dlyndxEntity.getDetails();
				intent.putExtra("entityType", 1);
				intent.putExtra("BakDlyEntity", (Serializable)bakDlyEntities.elementAt(index));
				startActivityForResult(intent,GOODS_SEARCH_FOR_RESULT);
				break;
			case R.id._del: // 扫一扫
				// Handled in two phases. With no pending scan, the tapped button is remembered and
				// the barcode capture screen opens for the row index in its tag. When scanButton
				// is already set and a result list arrives, scanGoods applies it to that row and
				// the pending state is cleared.
				int inputType = Integer.parseInt(v.getTag().toString());
				if (scanButton!=null  && padata.length>=2) {
					scanGoods((ArrayList<PtypeEntity>) padata[1], inputType);
					scanButton=null;
				}else {
					scanButton=(Button)v;
					Intent scanGoddIntent = new Intent(this,Capture2dBarcodeActivity.class);
					scanGoddIntent.putExtra("goodIndex",inputType );
					startActivityForResult(scanGoddIntent, GOODS_SINGLE_SCAN);
				}
				break;
			case R.id._add: // 清空
				int clearIndex=Integer.parseInt(v.getTag().toString());
				Vector<BakDlyEntity> detailsEntites = dlyndxEntity.getDetails();
				// The index must be a current row; with 3 rows, indices 0 to 2 are removed and
				// anything else is ignored. The adapter is reattached after removal so the list
				// redraws with the shorter vector.
				if (detailsEntites.size() - 1 >= clearIndex && clearIndex >= 0) {
					detailsEntites.removeElementAt(clearIndex);
					goodsAdapter.setViewData(detailsEntites);
					goodsListView.setAdapter(goodsAdapter);
					GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
					entityToUI_readOnly();
				}
				break;
			case R.id.name_w: // 条码
			case R.id.name_v: // 助记符
				// Both row fields replace the product of the row given by the view's tag with the
				// single picked product.
				chooseOneGoods(Integer.parseInt(v.getTag().toString()),(PtypeEntity)padata[1]);
				break;
			case R.id.price_tv:  //型号
				// These row-level edits are passed unchanged to the adapter, which owns the
				// per-row handling.
				goodsAdapter.onListener(padata);
				break;
			case R.id.amount_tv:
				goodsAdapter.onListener(padata);
				break;
			case R.id.num_v:
				goodsAdapter.onListener(padata);
				break;
			case R.id.num_discount:
				goodsAdapter.onListener(padata);
				break;
			case R.id.num_ue:
				goodsAdapter.onListener(padata);
				break;
			default:
				break;
			}
		}				
	}
	
	/**
	 * 扫描条形码添加完商品之后
	 * @param barcode
	 */
	public void scanBarcodeAddGoods(String barcode)
	{
		// Does nothing unless a row scan is pending. The barcode is stored with setTag before the
		// goods panel opens in barcode mode, anchored on the pending scan button, with the
		// voucher's stock.
		if(scanButton!=null){
			setTag(null);
			setTag(barcode);//接受扫描的条码
		SearchPanel.getInstance(application).showPanel(this, this,
				MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE, scanButton,dlyndxEntity.getKtypeid(),dlyndxEntity.getKfullname());
		}
	}
	
	/**
	 * 添加商品
	 * @param dishLst
	 */
	public void addOneGoods(ArrayList<PtypeEntity> dishLst)
	{
		/**从本地数据库中查询数据，添加到列表中*/
		BakDlyEntity detailsEntity =null;
		// Each selected product becomes a new row at the end, with qty 1 and the header discount.
		// Its unit, unit rate and price come from the first unit entry whose isBase is 1, and the
		// price from that unit's first price entry. Without such a unit the row keeps the defaults
		// of a new BakDlyEntity.
		oldGoodsCount = dlyndxEntity.getDetails().size();	
		for(int i=0;i<dishLst.size();i++)
		{				
			PtypeEntity ptypeInfo = dishLst.get(i);
			detailsEntity = new BakDlyEntity();
			detailsEntity.setPusercode(ptypeInfo.getPusercode());
			detailsEntity.setPfullname(ptypeInfo.getPfullname());
			detailsEntity.setQty(1);
			detailsEntity.setDiscount(dlyndxEntity.getDiscount());
			detailsEntity.setPtypeId(ptypeInfo.getPtypeid());			
			// 找计量单位信息
			PtypeRepository repository = new PtypeRepository(application);
			// A repository is created per product, and its unit list is stored on the row so the
			// row can later switch units.
			Vector<PtypeUnitEntity> vctUnitAndPrices = repository.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(), ptypeInfo.getPtypeid(), 1);
			detailsEntity.setVector(vctUnitAndPrices);
			for (int j=0;j<vctUnitAndPrices.size();j++)
			{
				PtypeUnitEntity iEntity = vctUnitAndPrices.elementAt(j);
				if (iEntity.getIsBase()==1)
				{
					detailsEntity.setUnitId(Integer.valueOf(iEntity.getOrdid()));
					detailsEntity.setUnit1(iEntity.getUnit1());
					detailsEntity.setUnitRate(iEntity.getURate());
					if (iEntity.getPrices().size()>0){
						detailsEntity.setPrice(((PtypeUnitPriceEntity)iEntity.getPrices().elementAt(0)).getPrice());
					}
					break;
				}
			}	
			
			// Builds the style text from product type and unit name. For example "A4" and "box"
			// give "A4,box", "A4" with no unit gives "A4", and an empty type gives the unit name
			// alone, which may be null.
			String pType = ptypeInfo.getType();
			String pUnitName = ptypeInfo.getPunitname();
			if (pType!=null && !pType.equals("")) {
				if (pUnitName!=null && !pUnitName.equals("")) {
					pType = pType + "," + pUnitName;
				}
			}else {
				pType = pUnitName;
			}
			detailsEntity.setStyle(pType);
			dlyndxEntity.getDetails().addElement(detailsEntity);
		}		
		// Totals are recalculated, then discountChanged applies the final discount, recalculates
		// again and rebinds the list.
		dlyndxEntity.calculate();
		goodsAdapter.setViewData(dlyndxEntity.getDetails());
		discountChanged();
		GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);		
	}

	
	/**
	 * Applies scan search results to row position. One product overwrites that row in place.
	 * Several products remove the row and append all of them at the end, so rows [A, blank, C]
	 * with position 1 and results X, Y become [A, C, X, Y]. An empty list changes only
	 * oldGoodsCount.
	 */
	public void scanGoods(ArrayList<PtypeEntity> dishLst,int position)
	{
		oldGoodsCount = dlyndxEntity.getDetails().size();
		if(dishLst.size()==1) // 若只有一个就直接赋值，否则用多个商品替换当前行
		{
			PtypeEntity ptypeInfo = dishLst.get(0);
			// position must be a valid row index, otherwise elementAt throws.
			BakDlyEntity gsHandler = dlyndxEntity.getDetails().elementAt(position);
			gsHandler.setPusercode(ptypeInfo.getPusercode());
			gsHandler.setPfullname(ptypeInfo.getPfullname());
			gsHandler.setQty(1.0D);
			gsHandler.setDiscount(dlyndxEntity.getDiscount());
			gsHandler.setPtypeId(ptypeInfo.getPtypeid());
			// 找计量单位信息
			PtypeRepository repository = new PtypeRepository(application);
			Vector<PtypeUnitEntity> vctUnitAndPrices = repository.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(), ptypeInfo.getPtypeid(), 1);
			gsHandler.setVector(vctUnitAndPrices);
			for (int j=0;j<vctUnitAndPrices.size();j++)
			{
				PtypeUnitEntity iEntity = vctUnitAndPrices.elementAt(j);
				if (iEntity.getIsBase()==1)
				{
					gsHandler.setUnitId(Integer.valueOf(iEntity.getOrdid()));
					gsHandler.setUnit1(iEntity.getUnit1());					
					gsHandler.setUnitRate(iEntity.getURate());
					if (iEntity.getPrices().size()>0)
						gsHandler.setPrice(((PtypeUnitPriceEntity)iEntity.getPrices().elementAt(0)).getPrice());
					break;
				}
			}
			String pType = ptypeInfo.getType();
			String pUnitName = ptypeInfo.getPunitname();
			if (pType!=null && !pType.equals("")) {
				if (pUnitName!=null && !pUnitName.equals("")) {
					pType = pType + "," + pUnitName;
				}
			}else {
				pType = pUnitName;
			}
			gsHandler.setStyle(pType);
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			// The single-product path does not call calculate directly; discountChanged does it
			// through entityToUI_readOnly.
			discountChanged();
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			
		}else if(dishLst.size()>1)
		{
			dlyndxEntity.getDetails().removeElementAt(position);
			for(int i=0;i<dishLst.size();i++)
			{				
				PtypeEntity ptypeInfo = dishLst.get(i);
				BakDlyEntity detailsEntity = new BakDlyEntity();
				detailsEntity.setPusercode(ptypeInfo.getPusercode());
				detailsEntity.setPfullname(ptypeInfo.getPfullname());
				detailsEntity.setQty(1.0D);
				detailsEntity.setDiscount(dlyndxEntity.getDiscount());
				detailsEntity.setPtypeId(ptypeInfo.getPtypeid());
				// 找计量单位信息
				PtypeRepository repository = new PtypeRepository(application);
				Vector<PtypeUnitEntity> vctUnitAndPrices = repository.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(), ptypeInfo.getPtypeid(), 1);
				detailsEntity.setVector(vctUnitAndPrices);
				for (int j=0;j<vctUnitAndPrices.size();j++)
				{
					PtypeUnitEntity iEntity = vctUnitAndPrices.elementAt(j);
					if (iEntity.getIsBase()==1)
					{
						detailsEntity.setUnitId(Integer.valueOf(iEntity.getOrdid()));
						detailsEntity.setUnit1(iEntity.getUnit1());
						detailsEntity.setUnitRate(iEntity.getURate());
						if (iEntity.getPrices().size()>0){
							detailsEntity.setPrice(((PtypeUnitPriceEntity)iEntity.getPrices().elementAt(0)).getPrice());
						}
						break;
					}
				}
				
				String pType = ptypeInfo.getType();
				String pUnitName = ptypeInfo.getPunitname();
				if (pType!=null && !pType.equals("")) {
					if (pUnitName!=null && !pUnitName.equals("")) {
						pType = pType + "," + pUnitName;
					}
				}else {
					pType = pUnitName;
				}
				detailsEntity.setStyle(pType);
				dlyndxEntity.getDetails().addElement(detailsEntity);
			}		
			dlyndxEntity.calculate();
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			discountChanged();
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
		}		
	}	
	
	/**
	 * 当折扣修改完成后，重新计算各种金额
	 */
	public void discountChanged()
	{
		// The entity applies the header discount first, then totals are recomputed from the
		// details. The adapter is only rebound when it already exists, since it is created after
		// the entity during setup.
		dlyndxEntity.setFinalDiscount();
		entityToUI_readOnly(); //合计，优惠后，从商品明细计算出来
		if(goodsAdapter!=null)
		{
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			goodsListView.setAdapter(goodsAdapter);
		}
	}
	
	/**
	 * Unlike the add and scan paths, this keeps the row's existing discount and asks the
	 * repository for unit data with mode 2. It resets qty to 1, reselects the base unit and price,
	 * and scrolls to the row.
	 */
	public void chooseOneGoods(int pos,PtypeEntity goodsInfo)
	{		
		BakDlyEntity gValues = null;
		Vector<BakDlyEntity> dishLst = dlyndxEntity.getDetails();
		gValues = dishLst.elementAt(pos);
		gValues.setPusercode(goodsInfo.getPusercode());
		gValues.setPfullname(goodsInfo.getPfullname());
		gValues.setQty(1.0D);
		gValues.setPtypeId(goodsInfo.getPtypeid());
		String pType = goodsInfo.getType();
		String pUnitName = goodsInfo.getPunitname();
		if (pType!=null && !pType.equals("")) {
			if (pUnitName!=null && !pUnitName.equals("")) {
				pType = pType + "," + pUnitName;
			}
		}else {
			pType = pUnitName;
		}
		gValues.setStyle(pType);
		// 找计量单位信息
		PtypeRepository repository = new PtypeRepository(application);
		Vector<PtypeUnitEntity> vctUnitAndPrices = repository.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(), goodsInfo.getPtypeid(), 2);
		gValues.setVector(vctUnitAndPrices);
		for (int j=0;j<vctUnitAndPrices.size();j++)
		{
			PtypeUnitEntity iEntity = vctUnitAndPrices.elementAt(j);
			if (iEntity.getIsBase()==1)
			{
				gValues.setUnitId(Integer.valueOf(iEntity.getOrdid()));
				gValues.setUnit1(iEntity.getUnit1());
				gValues.setUnitRate(iEntity.getURate());
				if (iEntity.getPrices().size()>0)
					gValues.setPrice(((PtypeUnitPriceEntity)iEntity.getPrices().elementAt(0)).getPrice());
				break;
			}
		}
		goodsAdapter.setViewData(dishLst);
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.setSelection(pos);
		entityToUI_readOnly();
	}
	
	
	public void entityToUI_readOnly()
	{
		// Recalculates before reading, so the count, total and discounted total always reflect the
		// current details. The change total and actual amount edits are not refreshed here.
		dlyndxEntity.calculate();
		goodsCountView.setText(dlyndxEntity.getGoodsCount()+"");
		totalView.setText(dlyndxEntity.getTotal()+"");
		totalAfterDiscountView.setText(dlyndxEntity.getTotalAfterDiscount()+"");
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null)
		{
			Object obj = savedInstanceState.getSerializable("DlyndxEntity");
			// onCreate has already restored the entity from the same bundle, so this only fills it
			// when it is still null and never replaces the instance the views are bound to.
			if(obj != null && dlyndxEntity == null)
			{
				dlyndxEntity=(DlyndxEntity)obj;
			}
		}	
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		if(outState != null)
		{			
			// The whole voucher, including its detail rows, is serialized so that onCreate can
			// rebuild the form after recreation.
			outState.putSerializable("DlyndxEntity", dlyndxEntity);
		}
	}
	
	@Override
	public void setData() 
	{
		// Remembers whether onCreate restored an entity, so saved edits are not replaced by
		// defaults or a fresh database read.
		boolean restored = dlyndxEntity != null;
		if(!restored)
			dlyndxEntity = new DlyndxEntity(application);
		dateEdit.addTouchListener(this,this);
		employeeEdit.addTouchListener(this,this);
		employeeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);
		departmentEdit.addTouchListener(this,this);
		departmentEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_DEPARTMENT);
		companyEdit.addTouchListener(this,this);
		companyEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
		gatheringDateEdit.addTouchListener(this,this);
		stockEdit.addTouchListener(this,this);
		stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
		accountEdit.addTouchListener(this,this);
		accountEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_ACCOUNT);
		saveButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		formState = intent.getIntExtra("stateForm", 0);
		
		switch (formState) 
		{
		case 0:
			// A restored new voucher only rebinds the UI; defaults, a new number and the blank row
			// are skipped.
			if(restored)
			{
				initUIValue(true);
				GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
				break;
			}
			// 初始化单据数据
			Vector<BakDlyEntity> bakDlyEntities = dlyndxEntity.getDetails();
			BakDlyEntity detailsEntity = new BakDlyEntity();
			detailsEntity.setTotal(0);
			detailsEntity.setPtypeId("");
			detailsEntity.setPfullname("");
			detailsEntity.setQty(1);		
			detailsEntity.setUnit1("");
			detailsEntity.setPrice(0);
			// The blank starter row is only added when the voucher has no details yet.
			if(bakDlyEntities.size()==0)
				bakDlyEntities.addElement(detailsEntity);	
			dlyndxEntity.setUserid(application.userInfo.getUserid());
			// 读取默认仓库、账户和单位
			OperateSettingsDao settingsDao = new OperateSettingsDao(application);
			// Each default pairs an id column with the name column after it: [0][1]/[0][2] for
			// stock, [0][3]/[0][4] for account, [0][5]/[0][6] for company. A default is applied
			// only when its name is non-empty.
			String stringDefs[][] = (String[][]) settingsDao.selectOperateSettingsEntity();
			if(stringDefs!=null && stringDefs[0][2]!=null && !stringDefs[0][2].equals(""))
			{
				stockEdit.setText(stringDefs[0][2]);
				dlyndxEntity.setKtypeid(stringDefs[0][1]);
				dlyndxEntity.setKfullname(stringDefs[0][2]);				
			}
			if(stringDefs!=null && stringDefs[0][4]!=null && !stringDefs[0][4].equals(""))
			{
				accountEdit.setText(stringDefs[0][4]);
				dlyndxEntity.setAtypeid(stringDefs[0][3]);
			}
			if(stringDefs!=null && stringDefs[0][6]!=null && !stringDefs[0][6].equals(""))
			{
				companyEdit.setText(stringDefs[0][6]);
				dlyndxEntity.setBtypeid(stringDefs[0][5]);
			}
			EmployeeDao employeeDao = new EmployeeDao(application);
			// The logged-in user's employee record supplies the default employee and department.
			// If no record is found these stay unset.
			EmployeeEntity empEntity = employeeDao.GetEmployeeEntityById(application.userInfo.getEtypeId());
			if (empEntity!=null) {
				dlyndxEntity.setEtypeid(empEntity.getEtypeid());
				dlyndxEntity.setEfullname(empEntity.getEfullname());
				dlyndxEntity.setDeptID(empEntity.getDepartment());
				dlyndxEntity.setDfullname(empEntity.getdfullname());
			}
			
			// Draws a new voucher number; saveData stores the counter with saveRecordId(7) after a
			// successful save.
			String formNo = getRecordId(7);
			dlyndxEntity.setNumber(formNo);			
			// 将基本信息保存到UI
			initUIValue(true);
			break;
		case 1:	
		case 2:
			if(!restored)
			{
				// The intent entity is only used for its vchcode; the full voucher is then
				// reloaded from the database by that code.
				dlyndxEntity = (DlyndxEntity) intent.getSerializableExtra("DlyndxEntity");
				DlyndxDao dlyndxDao = new DlyndxDao(application);
				dlyndxEntity = dlyndxDao.getDlyndx(application, dlyndxEntity.getVchcode()+"");
			}

			dlyndxEntity.setListenUpdate(true);
			List views = PtypeUiHelper.getAllChildViews(this);
			PtypeUiHelper.initUi_Data2UI(views, dlyndxEntity, true);
			
			Vector<BakDlyEntity> dlyDetails = dlyndxEntity.getDetails();

			PtypeRepository repository = new PtypeRepository(application);
			
			// Each stored row gets its product's unit list attached so units can be shown and
			// changed for existing rows.
			for (int i=0;i<dlyDetails.size();i++)
			{
				BakDlyEntity detailsEntity2 = dlyDetails.elementAt(i);
				Vector<PtypeUnitEntity> vctUnitAndPrices = repository.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(), detailsEntity2.getPtypeId(), 2);			
				detailsEntity2.setVector(vctUnitAndPrices);
			}
			goodsAdapter = new GoodsListAdapter(this,dlyndxEntity,goodsListView, true);
			goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
			goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			// Read-only mode hides the save and both add buttons, then rebinds the views and
			// adapter with isInputTime false.
			if(formState==2)
			{
				saveButton.setVisibility(View.GONE);
				findViewById(R.id.scan_golds).setVisibility(View.GONE);//隐藏添加商品按钮
				findViewById(R.id.add_goods).setVisibility(View.GONE);//隐藏添加商品按钮
				initUIValue(false);				
			}
			break;		
		default:
			break;
		}

		// The three numeric fields are set up after the switch, so they get their listeners in
		// every mode, including a restored one.
		changeTotalEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		changeTotalEdit.addTouchListener(this,this);
		aTotalEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		aTotalEdit.addTouchListener(this,this);		
		discountEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this,this);		
	}
	
	/**
	 * 保存数据
	 */	
	public void saveData()
	{			
		/** 获取UI中的值，再写到entity中 */
		String dateString = dateEdit.getText().toString();
		String numberString = numberEdit.getText().toString();
		String gatheringDateString = gatheringDateEdit.getText().toString();
		// An empty discount field counts as 1, an empty total or change total as 0. Non-empty text
		// that is not a number makes Double.valueOf throw.
		double discountDouble = discountEdit.getText().toString().equals("")?1:Double.valueOf(discountEdit.getText().toString()).doubleValue();
		String summaryString = summaryEdit.getText().toString();
		double totalHeJi = totalView.getText().toString().equals("")?0:Double.valueOf(totalView.getText().toString()).doubleValue();
		double changeTotalDouble = changeTotalEdit.getText().toString().equals("")?0:Double.valueOf(changeTotalEdit.getText().toString()).doubleValue();
		String heJiHouTotalString = totalAfterDiscountView.getText().toString();
		String todayActualTotalString = aTotalEdit.getText().toString();
		
		/** 检查各种信息是否有未填项 */	
		int[] ids = new int[]{R.id.dateEdit,R.id.numberEdit,R.id.employeeEdit,R.id.companyEdit,
				R.id.gatheringDateEdit,R.id.stockEdit,R.id.discountEdit,R.id.accountEdit};
		int[] strRes = new int[]{R.string.date,R.string.alert_number,R.string.employer,R.string.company,
				R.string.alert_gathering_date,R.string.stock,R.string.alert_discount,R.string.alert_account};
		// Returns a message naming the first required field left empty; a blank result means all
		// listed fields are filled.
		String isnullString = FormValidator.autoCheckIsnull(this,ids,strRes,R.string.null_item_is);
		if(!StringUtil.toTrim(isnullString).equals("")){
			UiHelper.showToastLong(this,isnullString);
			return;
		}		
		// Only the discount field is range-checked here; a non-blank message stops the save.
		String isvalueString = FormValidator.autoCheckValue(this, new int[]{R.id.discountEdit}, new int[]{R.string.alert_discount}, 
				new int[]{R.string.value_over_right_bound,R.string.value_over_left_bound}, 
				new int[]{R.string.null_item_is,R.string.alert_number_is_negative});
		if(!StringUtil.toTrim(isvalueString).equals("")){
			UiHelper.showToastLong(this,isvalueString);
			return;
		}
		
		/**	第七步：判断是否有无用的商品*/                                                           
		Vector<BakDlyEntity> vctGoods = dlyndxEntity.getDetails();
		// Removes rows with no product name or code. i is stepped back after each removal so the
		// shifted next row is not skipped; for [blank, A], the blank goes at i 0 and A is then
		// checked at i 0.
		for (int i=0;i<vctGoods.size();i++)
		{
			BakDlyEntity dye = vctGoods.elementAt(i);
			String pfullname = dye.getPfullname();
			String pusercode = dye.getPusercode();			
			if(pfullname==null || pusercode==null || pfullname.equals("") || pusercode.equals("")){
				vctGoods.removeElement(dye);
				i--;
			}
		}
		goodsAdapter.setViewData(vctGoods);
		GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
		// Saving needs at least one real row and at most 500 rows in the adapter.
		if(vctGoods.size()==0)
		{
			UiHelper.showToasShort(this, R.string.msg_no_data_to_save);			
			return;
		}else if(goodsAdapter.getCount()>500)
		{
			UiHelper.showToasShort(this, R.string.msg_goods_too_many);			
			return;
		}	
		
		/** 第八步：检查商品明细是否完整 */
		int[] goodsIndex = goodsAdapter.autoCheckGoods();		
		if(goodsIndex[0]>=0 && goodsIndex[1]>=0)
		{
			final int index = goodsIndex[0];
			BakDlyEntity dlyEntity = vctGoods.elementAt(goodsIndex[0]);
			String alert = getResources().getString(R.string.msg_goods_item_is_null);
			alert = String.format(alert, (goodsIndex[0]+1)+"",dlyEntity.getPfullname());
			Dialog dlg = UiHelper.creatDialog(this,R.string.ensure_to_exit, alert);
			UiHelper.addDialogButtons(dlg, new int[]{DialogInterface.BUTTON_POSITIVE,DialogInterface.BUTTON_NEUTRAL}, 
					new int[]{R.string.confirm,R.string.cancel}, new GoodsIgnoreClickListener(this, index));		
			dlg.show();
			return;
		}else if(goodsIndex[0]>=0)
		{
			goodsListView.setSelection(goodsIndex[0]);
			return;
		}
		
		/**	
		 * 第九步：将以上信息写到单据实体中
		 */
		dlyndxEntity.setVchType(6);
		dlyndxEntity.setDate(dateString);
		dlyndxEntity.setNumber(numberString);
		dlyndxEntity.setGatheringDate(gatheringDateString);
		dlyndxEntity.setDiscount(discountDouble);
		dlyndxEntity.setTotal(totalHeJi);
		dlyndxEntity.setChangeTotal(changeTotalDouble);
		dlyndxEntity.setComment("");
		dlyndxEntity.setSummary(summaryString);
		dlyndxEntity.setTotal(totalHeJi);
		// An empty actual amount is saved as 0.0 rather than parsed.
		if(todayActualTotalString==null || todayActualTotalString.equals(""))
		{
			todayActualTotalString = "0.0";
		}
		dlyndxEntity.setaTotal(Double.parseDouble(todayActualTotalString));
				
		// Only modes 0 and 1 write; mode 2 hides the save button and has no branch. On failure the
		// DAO's check message is shown and the form stays open.
		switch (formState) 
		{
		case 0:	
			DlyndxDao dbTalbe=new DlyndxDao(application);
			if(dbTalbe.insertDlyndx(dlyndxEntity, false))
			{
				saveRecordId(7); //保存录入单据编号
				UiHelper.showToasShort(this, R.string.form_save_success);				
				// After an insert, broadcasts go out on the input and search actions; an update
				// sends none.
				sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
				sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
				exit();
			}else
			{
				UiHelper.showToasShort(this, "错误信息："+dbTalbe.CheckDlyndx(dlyndxEntity, false));
			}
			break;
		case 1:
			DlyndxDao dbDao=new DlyndxDao(application);
			if(dbDao.updateDlyndx(application,dlyndxEntity, false))
			{
				saveRecordId(7); //保存录入单据编号
				UiHelper.showToasShort(this, R.string.form_update_success);	
				exit();
			}else
			{
				UiHelper.showToasShort(this, "错误信息："+dbDao.CheckDlyndx(dlyndxEntity, false));
			}
			break;
		}		
	}
	
	private DialogInterface.OnClickListener confirmListener = new RejectGoodsSaveClickListener(this);
	/**
	 * Built with the activity at construction. showExitWarn attaches exitConfirmListener to the
	 * exit dialog's confirm and cancel buttons.
	 */
	private DialogInterface.OnClickListener exitConfirmListener = new RejectGoodsDialogListener(this);

	public void showExitWarn()
	{
		// Used by the back button and back key whenever the form is editable; leaving only happens
		// through the dialog listener.
		Dialog dlg = UiHelper.creatDialog(this,R.string.ensure_to_exit, R.string.msg_ensure_to_exit_form);
		UiHelper.addDialogButtons(dlg, new int[]{DialogInterface.BUTTON_POSITIVE,DialogInterface.BUTTON_NEUTRAL}, 
				new int[]{R.string.confirm,R.string.cancel}, exitConfirmListener);		
		dlg.show();	
	}
}
