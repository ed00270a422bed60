/*
 * Runs a stock-check form screen that edits one StockCheckEntity whose details Vector holds the
 * goods rows shown by a CheckTableAdapter. The "stateForm" intent extra picks the mode: 0 builds a
 * new check and saves by insert, 1 reloads an existing one and saves by update, and 2 reloads it
 * and shows it read-only. Rows come from the search panel and barcode scans through onListener,
 * and from the "add" button and activity results. Each row change is followed by setViewData and a
 * list-height recalculation. saveData validates the header fields, then the rows, then writes
 * through StockRepository. The entity survives recreation by being serialized under the key
 * "StockCheckEntity".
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
import com.pribelix.qd.datainfo.entity.BakPtypeStockEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.util.barcode.msc.barcode.Capture2dBarcodeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.CheckTableScrollListener;
import unnamed.CheckTableDialogListener;
import unnamed.UiHelper;
import unnamed.OperateSettingsDao;
import unnamed.CheckTableAdapter;
import unnamed.SearchPanel;
import unnamed.FormValidator;
import unnamed.BroadcastRegistrar;
import unnamed.EmployeeDao;
import unnamed.ToastHelper;
import unnamed.StringUtil;
import unnamed.BarcodeSearchTask3;
import unnamed.SearchBarHolder;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.GraphicUtils;
import unnamed.StockRepository;

public class Activity_checkTable extends BaseActivity implements View.OnClickListener
{
	/**
	 * The form's model. It is replaced from saved state in onCreate and onRestoreInstanceState,
	 * and from the repository in setData for states 1 and 2. Whenever it is replaced, initUIValue
	 * must run so the adapter is rebuilt over the new details Vector.
	 */
	private StockCheckEntity stockCheckEntity = new StockCheckEntity();
	
	// 包含员工和仓库选择窗口以及日期选择窗。
	private ScrollView scrollView;
	// 商品列表
	private ListView goodsListView;
	// 商品列表数据适配器
	private CheckTableAdapter detailAdapter;
	// 商品列表当前选中的行数
	private int selectedPosition = 0;
	// 添加商品,扫描条码
	private Button searchGoodsButton, barcodeButton;
	private TextView infoText;

	// 日期
	private MyEditText dateInput;
	// 员工
	private MyEditText employeeInput;
	// 仓库
	private MyEditText stockInput;
	// 摘要
	private EditText summaryInput;

	private Button saveButton;

	/**
	 * 0 is insert, 1 is update and 2 is view-only, read from "stateForm" with a default of 0. Any
	 * other value makes setData and saveData do nothing, while back still asks for confirmation.
	 */
	public int formState = 0;
	private DialogInterface.OnClickListener exitDialogListener = new CheckTableDialogListener(this);
	
	// 将选中的商品添加为一行盘点明细
	public void chooseOneGoods(PtypeEntity pEntity)
	{
		// The new row starts at quantity 0. Unlike the onListener paths, no assist-number text is
		// built here.
		BakPtypeStockEntity ptypeStock = new BakPtypeStockEntity();
		ptypeStock.setPtypeId(pEntity.getPtypeid());
		ptypeStock.setPusercode(pEntity.getPusercode());
		ptypeStock.setQty(0.0);
		
		// Style joins type and unit: type "A" with unit "box" gives "A,box", and a blank unit
		// gives "A". A null or empty type gives the unit alone, which may itself be null.
		String style = pEntity.getType();
		String unit = pEntity.getPunitname();
		if (null != style && !style.equals(""))
		{
			if (null != unit && !unit.equals(""))
			{
				style += "," + unit;
			}
		}
		else
		{
			style = unit;
		}
		ptypeStock.setStyle(style);
		ptypeStock.setpfullname(pEntity.getPfullname());
		
        // The model is appended first and then handed back to the adapter. The list height is
        // recomputed from its children so every row stays visible.
        stockCheckEntity.getDetails().addElement(ptypeStock);
        
        detailAdapter.setViewData(stockCheckEntity.getDetails());
        
        GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
	}
	
	@Override
	public void exit()
	{
		this.finish();
	}

	@SuppressWarnings("unchecked")
	public void initUIValue(boolean enable)
	{
		// Binds the entity's header fields onto every child view, then builds a fresh adapter over
		// the entity's details. When enable is false, the views and rows are read-only. It needs
		// goodsListView, so it must run after initView.
		List views = PtypeUiHelper.getAllChildViews(this);

		PtypeUiHelper.initUi_Data2UI(views, stockCheckEntity, enable);

		Vector<BakPtypeStockEntity> vtDatas = stockCheckEntity.getDetails();

		detailAdapter = new CheckTableAdapter(this, this, vtDatas, enable);
		goodsListView.setAdapter(detailAdapter);
		GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
	}

	@Override
	public void initView()
	{
		// Must run before setData, which uses these inputs and saveButton. The save button's click
		// listener is attached in setData, not here.
		scrollView = (ScrollView) findViewById(R.id.scroll_check_form);
		
		findViewById(R.id.btn_form_back).setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.btn_form_save);

		searchGoodsButton = (Button) findViewById(R.id.btn_task_checkForm_AddGoods);
		searchGoodsButton.setOnClickListener(this);

		barcodeButton = (Button) findViewById(R.id.btn_task_barcode);
		barcodeButton.setOnClickListener(this);

		findViewById(R.id.btn_task_Add_Goods).setOnClickListener(this);

		infoText = (TextView) findViewById(R.id.tv_check_form_operator);
		dateInput = (MyEditText) findViewById(R.id.input_date);
		employeeInput = (MyEditText) findViewById(R.id.input_employee);
		stockInput = (MyEditText) findViewById(R.id.input_stock);
		summaryInput = (EditText) findViewById(R.id.input_order_summary);
		goodsListView = (ListView) findViewById(R.id.listview_task_check);

		goodsListView.getViewTreeObserver().addOnGlobalLayoutListener(new CheckTableScrollListener(this));
	}

	/**
	 * Static accessors let helper classes such as the scroll listener read and set this activity's
	 * private fields.
	 */
	public static int setSelectedPosition(Activity_checkTable target,int value)
	{
		target.selectedPosition=value;
		return value;
	}

	public static ListView getGoodsListView(Activity_checkTable target)
	{
		return target.goodsListView;
	}

	public static int getSelectedPosition(Activity_checkTable target)
	{
		return target.selectedPosition;
	}

	public static StockCheckEntity getStockCheckEntity(Activity_checkTable target)
	{
		return target.stockCheckEntity;
	}

	public static ScrollView getScrollView(Activity_checkTable target)
	{
		return target.scrollView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the barcode scanner started by onClick. Request 1 carries the extras
		// "position", "num" and "des" for one row.
		switch (requestCode)
		{
		// 扫描条码返回
		case 0:
		{
			if (data == null)
			{
				return;
			}
			try
			{
				String barcode = data.getStringExtra("barcode");
				// A missing "barcode" extra makes equals throw; the catch below shows the same
				// read-error toast. A non-empty code is handed to BarcodeSearchTask3.
				if (barcode.equals(""))
				{
					UiHelper.showToastLong(this, R.string.zxingcodeReadError);
					return;
				}
				new BarcodeSearchTask3(this, null).execute(barcode);
			}
			catch (Exception e)
			{
				UiHelper.showToastLong(this, R.string.zxingcodeReadError);
			}
			break;
		}
		case 1:
		{
			try
			{
				if (data != null)
				{
					int position = data.getIntExtra("position", 0);
					// Builds a row view for that position from the adapter and takes its tag as
					// the row's view holder.
					Object tag = goodsListView.getAdapter().getView(position, null, null).getTag();
					if (tag != null)
					{
						SearchBarHolder holder = (SearchBarHolder) tag;
						String num = data.getStringExtra("num");
						String des = data.getStringExtra("des");
						holder.numberInput.setText(num);
						holder.clickableText.setText(des);
						Vector<BakPtypeStockEntity> vtDatas = stockCheckEntity.getDetails();
						// The model changes only for an in-range position and a non-empty num. For
						// example, num "12.5" sets qty to 12.5 and assistNum to des. A non-numeric
						// num throws NumberFormatException, which is reported with the read-error
						// toast.
						if (position < vtDatas.size() && num != null && !num.equals(""))
						{
							((BakPtypeStockEntity) vtDatas.elementAt(position)).setQty(Double.valueOf(num));
							((BakPtypeStockEntity) vtDatas.elementAt(position)).setAssistNum(des);
						}
						detailAdapter.setViewData(vtDatas);
						GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
					}
				}
			}
			catch (Exception e)
			{
				UiHelper.showToastLong(this, R.string.zxingcodeReadError);
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_task_checkForm_AddGoods:
			SearchPanel.getInstance(application).showPanel(this, this, MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI, searchGoodsButton, stockCheckEntity.getKtypeid(), stockCheckEntity.getKfullname());
			break;
		case R.id.btn_task_barcode:
			startActivityForResult(new Intent(this, Capture2dBarcodeActivity.class), 0);
			break;
		case R.id.btn_task_Add_Goods:
		{
			// Appends a blank row with an empty id and name and quantity 0, and points
			// selectedPosition at it.
			selectedPosition = stockCheckEntity.getDetails().size();

			BakPtypeStockEntity ptypeStock = new BakPtypeStockEntity();
			ptypeStock.setPtypeId("");
			ptypeStock.setQty(0.0);
			ptypeStock.setpfullname("");
			stockCheckEntity.getDetails().addElement(ptypeStock);
			
			Vector<BakPtypeStockEntity> vtDatas = stockCheckEntity.getDetails();

			detailAdapter.setViewData(vtDatas);
			
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			
			break;	
		}
		case R.id.btn_form_back:
		{
			// View-only mode closes at once. Any other mode asks for confirmation first, as the
			// back key does in onKeyDown.
			if (formState != 2)
			{
				showExitWarn();
			}
			else
			{
				exit();
			}
			break;
		}
		case R.id.btn_form_save:
		{
			saveData();
		}
		break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restoring before setData means state 0 keeps the restored rows and adds a blank one only
		// when there are none. States 1 and 2 overwrite the entity from the intent anyway.
		if (null != savedInstanceState)
		{
			if (savedInstanceState.getSerializable("StockCheckEntity") != null)
			{
				stockCheckEntity = (StockCheckEntity) savedInstanceState.getSerializable("StockCheckEntity");
			}
		}
		setContentView(R.layout.form_task_check);

		initView();
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The warning is shown only for the back key outside view mode, and the form stays open
		// behind it. Other keys are passed on to the superclass.
		if (formState != 2)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_BACK:
			{
				showExitWarn();
				return true;
			}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onListener(Object... listenValue)
	{
		// listenValue[0] is the view that started the search, and listenValue[1] is its result. A
		// null result with at least two arguments shows a load-failure toast and changes nothing.
		if (null != listenValue)
		{
			if (listenValue.length >= 2 && listenValue[1] == null)
			{
				ToastHelper toast = ToastHelper.getInstance(this);
				toast.setText(R.string.app_loading_fail);
				toast.show();
				return;
			}

			View v = (View) listenValue[0];
			switch (v.getId())
			{
			case R.id.btn_task_barcode:
			case R.id.btn_task_checkForm_AddGoods:
			{
				// Used for both the multi-select search and the barcode search: each returned
				// product is appended as a new row with quantity 0.
				selectedPosition = stockCheckEntity.getDetails().size();
				
				ArrayList<PtypeEntity> ptypeList = (ArrayList<PtypeEntity>) listenValue[1];
				for (int i = 0; i < ptypeList.size(); i++)
				{
					PtypeEntity pEntity = (PtypeEntity) ptypeList.get(i);

					BakPtypeStockEntity ptypeStock = new BakPtypeStockEntity();
					ptypeStock.setPusercode(pEntity.getPusercode());
					ptypeStock.setpfullname(pEntity.getPfullname());
					ptypeStock.setPtypeId(pEntity.getPtypeid());
					ptypeStock.setQty(0.0);
					
					String style = pEntity.getType();
					String unit = pEntity.getPunitname();
					if (null != style && !style.equals(""))
					{
						if (null != unit && !unit.equals(""))
						{
							style += "," + unit;
						}
					}
					else
					{
						style = unit;
					}
					ptypeStock.setStyle(style);
					
					// Builds the quantity text in assist units by walking the unit list from last
					// to first. Each step takes whole multiples of the rate from the remainder:
					// with qty 25, a last unit "box" at rate 12 and a first unit "pcs" at rate 1,
					// it gives "2box1pcs". Because qty was just set to 0, every count is 0 here,
					// so the text stays empty for positive rates.
					PtypeRepository m = new PtypeRepository(application);
					Vector<PtypeUnitEntity> units = m.GetPtypeUnitList(ptypeStock.getPtypeId());
					double num = ptypeStock.getQty();
					String numStr = "";
					int b = 0;
					double baseNum = 0;
					for (int j = units.size() - 1; j >= 0; j--)
					{
						PtypeUnitEntity tmpUt = (PtypeUnitEntity) units.elementAt(j);
						String assistUnit = tmpUt.getUnit1();
						b = (int) ((num - baseNum) / tmpUt.getURate());
						baseNum += b * tmpUt.getURate();

						if (b > 0)
						{
							numStr += b + assistUnit;
						}
					}
					ptypeStock.setAssistNum(numStr);
					
			        stockCheckEntity.getDetails().addElement(ptypeStock);
					
				}

				detailAdapter.setViewData(stockCheckEntity.getDetails());
				
				GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
				
				break;
			}
			// Quantity edits are handled entirely by the adapter's own listener.
			case R.id.goods_edt_num:
			{
				((CheckTableAdapter)goodsListView.getAdapter()).onListener(listenValue);
				
				break;
			}
			// 添加员工
			case R.id.input_employee:
			{
				EmployeeEntity employee = (EmployeeEntity) listenValue[1];
				String employeeName = employee.getEfullname();
				employeeInput.setText(employeeName);
				// The employee id is stored as a string by concatenation.
				stockCheckEntity.setEtypeid("" + employee.getEtypeid());
				break;
			}
			// 添加仓库
			case R.id.input_stock:
			{
				StockEntity stock = (StockEntity) listenValue[1];
				String sid = stock.getKtypeid();
				String sfullname = stock.getKfullname();
				stockInput.setText(sfullname);
				stockCheckEntity.setKtypeid(sid);
				stockCheckEntity.setKfullname(sfullname);
				// 仓库改变后刷新一次ListView
				detailAdapter.notifyDataSetChanged();
				break;
			}
			case R.id.goods_edt_code:
			case R.id.goods_edt_name:
			{
				// The row index comes from the edited view's tag. The row's product is replaced
				// and its quantity reset to 0.
				int b = Integer.parseInt(v.getTag().toString());
				PtypeEntity pEntity = (PtypeEntity) listenValue[1];
				Vector<BakPtypeStockEntity> vtDatas = stockCheckEntity.getDetails();
				BakPtypeStockEntity ptypeStock = (BakPtypeStockEntity) vtDatas.elementAt(b);
				ptypeStock.setPtypeId(pEntity.getPtypeid());
				ptypeStock.setPusercode(pEntity.getPusercode());
				ptypeStock.setQty(0.0);
				ptypeStock.setpfullname(pEntity.getPfullname());
				String style = pEntity.getType();
				String unit = pEntity.getPunitname();
				if (null != style && !style.equals(""))
				{
					if (null != unit && !unit.equals(""))
					{
						style += "," + unit;
					}
				}
				else
				{
					style = unit;
				}
				ptypeStock.setStyle(style);
                
				PtypeRepository m = new PtypeRepository(application);
				Vector<PtypeUnitEntity> units = m.GetPtypeUnitList(ptypeStock
						.getPtypeId());
                // Same assist-unit conversion as in the multi-select branch above; with qty just
                // reset to 0, the text is empty for positive rates.
                double num = ptypeStock.getQty();
				String numStr = "";
				int b1 = 0;
				double baseNum = 0;
				for (int j = units.size() - 1; j >= 0; j--)
				{
					PtypeUnitEntity tmpUt = (PtypeUnitEntity) units
							.elementAt(j);
					String assistUnit = tmpUt.getUnit1();
					b1 = (int) ((num - baseNum) / tmpUt.getURate());
					baseNum += b1 * tmpUt.getURate();

					if (b1 > 0)
					{
						numStr += b1 + assistUnit;
					}
				}
				ptypeStock.setAssistNum(numStr);
				
				// Unlike the append branches, the list height is not recomputed here because the
				// row count is unchanged.
				detailAdapter.setViewData(vtDatas);
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// This runs after onCreate, so formState already comes from the intent. The UI is rebuilt
		// over the restored entity, enabled unless the form is view-only.
		super.onRestoreInstanceState(savedInstanceState);
		if (null != savedInstanceState)
		{
			if (savedInstanceState.getSerializable("StockCheckEntity") != null)
			{
				stockCheckEntity = (StockCheckEntity) savedInstanceState.getSerializable("StockCheckEntity");
				initUIValue(formState != 2);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (outState != null)
		{
			// Written under the same key that onCreate and onRestoreInstanceState read back.
			outState.putSerializable("StockCheckEntity", stockCheckEntity);
		}
	}

	/**
	 * 保存盘点单的数据，并做前端数据验证
	 */
	public void saveData()
	{
		// The required-field ids and their warning strings are parallel arrays and must stay in
		// the same order. A non-blank result from autoCheckIsnull is the message to show.
		int resIds[] = new int[] { R.id.input_date, R.id.input_employee, R.id.input_stock };
		int warnTipsIds[] = new int[resIds.length];
		warnTipsIds[0] = R.string.warn_date;
		warnTipsIds[1] = R.string.warn_employee;
		warnTipsIds[2] = R.string.warn_out_stock;
		String resStr = FormValidator.autoCheckIsnull(this, resIds, warnTipsIds, R.string.warn_input_three);

		if (!StringUtil.toTrim(resStr).equals(""))
		{
			// 错误提示
			UiHelper.showToastLong(this, resStr);
			return;
		}
		// 数量检查
		if (stockCheckEntity.getDetails().size() == 0)
		{
			UiHelper.showToasShort(this, R.string.warn_choose_goods);
			return;
		}
		// 明细检查，返回出错的行
		int errorTip = detailAdapter.autoCheckGoods();
		if (errorTip >= 0)
		{
			// 只是选中要错误提示的項目
			goodsListView.setSelection(errorTip);
			return;
		}

		// Only states 0 and 1 write anything. In state 2 the save button is hidden, so saving is
		// not reachable from it.
		switch (formState)
		{
		case 0:
		{
			String date = dateInput.getText().toString();
			String summary = summaryInput.getText().toString();
			
			stockCheckEntity.setDate(date);
			stockCheckEntity.setSummary(summary);
			// Only an insert records the current user id on the entity.
			stockCheckEntity.setUserid(application.userInfo.getUserid());
			
			StockRepository m = new StockRepository(application);
			if (m.insertStockCheckEntity(stockCheckEntity))
			{
				saveRecordId(5);
				
				UiHelper.showToasShort(this, R.string.app_save_success);

				// 数据保存成功后发送广播，然后关闭页面
				Intent intent = new Intent();
				intent.setAction(BroadcastRegistrar.taskInputAction);
				this.sendBroadcast(intent);
				intent = new Intent();
				intent.setAction(BroadcastRegistrar.taskSearchAction);
				this.sendBroadcast(intent);
				// 此页面关闭
				exit();
			}
			// 数据保存出错，显示数据库错误信息。弹出Toast提示
			else
			{
				// On failure, the repository's CheckStockEnity message is appended to the toast
				// text.
				UiHelper.showToasShort(this, "\u9519\u8bef\u4fe1\u606f\uff1a"
						+ m.CheckStockEnity(stockCheckEntity));
			}
			break;
		}
		case 1:
		{
			String date = dateInput.getText().toString();
			String summary = summaryInput.getText().toString();
			
			stockCheckEntity.setDate(date);
			stockCheckEntity.setSummary(summary);
			
			StockRepository m = new StockRepository(application);
			boolean flag = m.updateStockCheckEntity(stockCheckEntity);
			if (flag)
			{
				saveRecordId(5);
				
				UiHelper.showToasShort(this, R.string.app_update_success);

				exit();
			}
			// 数据保存出错，显示数据库错误信息。弹出Toast提示
			else
			{
				UiHelper.showToasShort(this, "\u9519\u8bef\u4fe1\u606f\uff1a"
						+ m.CheckStockEnity(stockCheckEntity));
			}

			break;
		}
		}
	}

    /**
     * Stores the code on barcodeButton's tag and, after clearing it, on the activity's tag. Then
     * it opens the search panel in barcode mode for the current warehouse. Its results return
     * through onListener under btn_task_barcode.
     */
    public void scanBarcodeAddGoods(String code)
    {
    	//保存到条码按钮中，传递给条码搜索框数据处理
    	barcodeButton.setTag(code);
    	
		//设置一次空的和设置一次想要设置的内容
		setTag(null);
		setTag(code);
		
		SearchPanel.getInstance(application).showPanel(this, this, MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE, barcodeButton, stockCheckEntity.getKtypeid(), stockCheckEntity.getKfullname());
    }
    
	@SuppressWarnings("unchecked")
	@Override
	public void setData()
	{
		// 搜索框架
		dateInput.addTouchListener(this, this);
		employeeInput.addTouchListener(this, this);
		employeeInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);
		stockInput.addTouchListener(this, this);
		stockInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
		saveButton.setOnClickListener(this);

		Intent intent = getIntent();
		// Read here and not in onCreate, so it is set before any onRestoreInstanceState call.
		formState = intent.getIntExtra("stateForm", 0);
		
		switch (formState)
		{
		case 0:
		{
			// 明细为空时放入一行空商品，用于前端显示和数据绑定处理
			Vector<BakPtypeStockEntity> vtPtypes = stockCheckEntity.getDetails();
			BakPtypeStockEntity pstockEntity = new BakPtypeStockEntity();
			pstockEntity.setPtypeId("");
			pstockEntity.setpfullname("");
			pstockEntity.setQty(0.0);
			if (vtPtypes.size() == 0)
			{
				vtPtypes.addElement(pstockEntity);
			}

			// 初始默认的仓库和员工
			String d[][] = (String[][]) new OperateSettingsDao(application).selectOperateSettingsEntity();
			if (d != null)
			{
				if (null != d[0][2] && !d[0][2].equals(""))
				{
					stockInput.setText(d[0][2]);
					stockCheckEntity.setKtypeid(d[0][1]);
					stockCheckEntity.setKfullname(d[0][2]);
				}
			}
			// The employee of the logged-in user becomes the default. initUIValue runs afterwards
			// so the bound views pick up these defaults.
			EmployeeDao e = new EmployeeDao(application);
			EmployeeEntity saler = e.GetEmployeeEntityById(application.userInfo
					.getEtypeId());
			if (saler != null)
			{
				stockCheckEntity.setEtypeid(saler.getEtypeid());
				stockCheckEntity.setEfullname(saler.getEfullname());
			}
			
			initUIValue(true);
			
			break;
		}
		case 1:
		{
			// 其他地方传递进主档信息到要修改的地方
			intent = getIntent();
			// The passed entity only supplies the voucher code. The full entity, with its details,
			// is then reloaded from the repository and flagged with setListenUpdate(true).
			stockCheckEntity = (StockCheckEntity) intent.getSerializableExtra("StockCheckEntity");
			StockRepository m = new StockRepository(application);
			
			// 订单详细内容重新读取
			stockCheckEntity = m.getStockCheck("" + stockCheckEntity.getVchcode());
			stockCheckEntity.setListenUpdate(true);
			
			initUIValue(true);
			
			break;
		}
		case 2:
		{

			// 其他地方传递进主档信息到要显示的地方
			intent = getIntent();
			stockCheckEntity = (StockCheckEntity) intent.getSerializableExtra("StockCheckEntity");
			StockRepository m = new StockRepository(application);
			
			// 盘点单详细内容重新读取
			stockCheckEntity = m.getStockCheck("" + stockCheckEntity.getVchcode());
			
			// View-only mode hides every control that could change or save rows, then binds the UI
			// disabled.
			saveButton.setVisibility(View.GONE);

			findViewById(R.id.btn_task_Add_Goods).setVisibility(View.GONE);
			searchGoodsButton.setVisibility(View.GONE);
			barcodeButton.setVisibility(View.GONE);
			
			initUIValue(false);
			
			break;
		}
		}
	}

    public void setScrollViewBy(int value1, int value2)
    {
    }
    
	public void showExitWarn()
	{
		// The positive and neutral buttons both go to exitDialogListener, which is built with this
		// activity.
		Dialog dialog = UiHelper.creatDialog(this, com.pribelix.qd.R.string.app_warn_title, R.string.app_warn_exit);
		UiHelper.addDialogButtons(dialog, new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}, new int[]{R.string.app_warn_yes, R.string.app_warn_no}, exitDialogListener);
		dialog.show();
	}

}
