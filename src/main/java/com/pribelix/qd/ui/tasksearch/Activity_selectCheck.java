/*
 * Builds a search screen for stock-check records. Filters are collected into one SearchCheckEntity
 * that lasts across searches. The employee and stock ids are filled by onListener when a lookup
 * field returns an entity and are wiped by the clear icons, while dates and upload status are read
 * only when searchCheck runs. searchCheck hands the entity to SelectCheckLoadTask, result rows are
 * drawn into resultLayout, and the static accessors let code outside the class read and replace
 * the result list and reach that layout. Tapping a row opens the record in Activity_checkTable
 * with request code 1, and returning reruns the query through StockRepository and redraws the
 * rows. onCreate must run initView before setData, because setData uses the views that initView
 * looks up.
 */
package com.pribelix.qd.ui.tasksearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchCheckEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.taskinput.Activity_checkTable;

import java.util.Vector;

import unnamed.PtypeUiHelper;
import unnamed.SelectCheckLoadTask;
import unnamed.DeleteCheckClickListener;
import unnamed.DismissClickListener2;
import unnamed.UiHelper;
import unnamed.ToastHelper;
import unnamed.StockRepository;

/**
 * 查询盘点单
 * 
 * 
 */
public class Activity_selectCheck extends BaseActivity implements View.OnClickListener {

	private MyEditText startDateText;// 开始日期
	private MyEditText endDateText;// 结束日期
	private MyEditText employeeText;// 员工名称
	private MyEditText stockText;// 仓库名称
	private Spinner uploadSpinner;// 上传状态
	private ImageView clearEmployeeIcon;// 取消员工选择图标
	private ImageView clearStockIcon;// 取消仓库选择图标

	private LinearLayout resultLayout;

	/**
	 * Filter state shared by every search; a selected id stays set until its clear icon is tapped,
	 * so repeated searches reuse it.
	 */
	private SearchCheckEntity searchEntity;
	/**
	 * Holds StockCheckEntity items in display order, and a row's tag minus one indexes into it. It
	 * starts empty so size checks work before any search.
	 */
	private Vector checkResults;

	public Activity_selectCheck() {
		searchEntity = new SearchCheckEntity();
		checkResults = new Vector();
	}

	public static Vector getCheckResults(Activity_selectCheck activity) {
		return activity.checkResults;
	}

	public static Vector setCheckResults(Activity_selectCheck activity, Vector results) {
		return activity.checkResults = results;
	}

	public static LinearLayout getResultLayout(Activity_selectCheck activity) {
		return activity.resultLayout;
	}

	public void deleteGoods(int flag) {
		// The confirm dialog deletes the row at index flag. -1 and -2 are the values of
		// DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, and DeleteCheckClickListener
		// receives the index to act on.
		dialog = UiHelper.creatDialog(this,R.string.prompt,
				R.string.deleteBill);
		UiHelper.addDialogButton(dialog, -1,
				R.string.confirm,
				new DeleteCheckClickListener(this, flag));
		UiHelper.addDialogButton(dialog, -2,
				R.string.cancel,
				new DismissClickListener2(this));
		dialog.show();
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void initView() {
		this.findViewById(R.id.searchGoods_back).setOnClickListener(this);
		this.findViewById(R.id.searchGoods_search).setOnClickListener(this);
		// 初始化取消图标
		clearEmployeeIcon = (ImageView) this
				.findViewById(R.id.searchGoods_clearEmployee);
		clearStockIcon = (ImageView) this
				.findViewById(R.id.searchGoods_clearStock);
		clearEmployeeIcon.setOnClickListener(this);
		clearStockIcon.setOnClickListener(this);

		// 初始化文本输入框
		startDateText = (MyEditText) this
				.findViewById(R.id.searchGoods_startDate_edittext);
		endDateText = (MyEditText) this
				.findViewById(R.id.searchGoods_endDate_edittext);
		employeeText = (MyEditText) this
				.findViewById(R.id.searchGoods_employee_edittext);
		stockText = (MyEditText) this
				.findViewById(R.id.searchGoods_stock_edittext);
		uploadSpinner = (Spinner) this
				.findViewById(R.id.searchGoods_upload_spinner);

		// 初始化显示结果的布局
		resultLayout = (LinearLayout) findViewById(R.id.searchGoods_resultLayout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is never read, so the list reloads whether the check table returned a result
		// or was backed out of.
		switch (requestCode) {
		case 1:
			StockRepository stockrepository = new StockRepository(application);
			checkResults = stockrepository.getStockCheckEntities(searchEntity);
			// Old rows are removed before redrawing so new results are not appended under the
			// previous ones; an empty result leaves the layout blank apart from the toast.
			resultLayout.removeAllViews();
			if (checkResults.size() == 0) {

				UiHelper
						.showToasShort(this,
								R.string.notFindedAnyGoods);
			}
			PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(this,
					resultLayout, checkResults, R.layout.taskinput_listview3,
					false, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchGoods_back:
			exit();
			break;
		case R.id.searchGoods_search:
			searchCheck();
			break;
		case R.id.searchGoods_clearEmployee:
			clearEmployeeIcon.setVisibility(View.GONE);
			// 清除选中员工
			employeeText.setText("");
			// 清除查询实体类中员工ID
			searchEntity.setEtypeid("");
			break;
		case R.id.searchGoods_clearStock:
			clearStockIcon.setVisibility(View.GONE);
			// 清除选中仓库
			stockText.setText("");
			// 清除查询实体类中仓库ID
			searchEntity.setKtypeid("");
			break;
		case R.id.listview3_mainLayout:
			// The permission check runs before the tag is read, so without that permission no row
			// can be opened at all.
			if (!application.userInfo.isHaveLimit(7)) {
				
				UiHelper.showToasShort(this,
						R.string.cantFindLimit);
				break;
			}
			// Row tags are one-based: tag "1" gives index 0, while a null tag or tag "0" gives a
			// negative index and the tap is ignored. A tag that is not a decimal integer makes
			// Integer.parseInt throw.
			int p = -1;
			if (v.getTag() == null) {
				p = -1;
			} else if (v.getTag() != null) {
				p = Integer.parseInt(v.getTag().toString()) - 1;
			}

			if (p >= 0) {
				StockCheckEntity check = (StockCheckEntity) checkResults
						.elementAt(p);

				Intent intent = new Intent(Activity_selectCheck.this,
						Activity_checkTable.class);
				intent.putExtra("StockCheckEntity", check);
				intent.putExtra("stateForm", check.getStateForForm());
				// Request code 1 is the only code onActivityResult reacts to, which is what
				// refreshes the list after the check table closes.
				startActivityForResult(intent, 1);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchgoods_check_main);
		initView();
		setData();
	}

	@Override
	public void onListener(Object... objs) {
		super.onListener(objs);
		if (objs != null) {
			// A null second argument means the lookup found nothing, so only a toast is shown and
			// no filter changes; otherwise objs[0] is the lookup field and objs[1] the chosen
			// entity.
			if (objs.length >= 2 && objs[1] == null) {
				ToastHelper toast = ToastHelper.getInstance(this);
				toast.setText(R.string.noFindThisBasicData);
				toast.show();
			} else {
				View view = (View) objs[0];
				switch (view.getId()) {
				case R.id.searchGoods_employee_edittext:
					EmployeeEntity employee = (EmployeeEntity) objs[1];
					String employeeName = employee.getEfullname();
					employeeText.setText(employeeName);
					// Appending "" converts the employee id to a String whatever type its getter
					// returns, matching the String the stock branch passes.
					String id = employee.getEtypeid() + "";
					searchEntity.setEtypeid(id);
					clearEmployeeIcon.setVisibility(View.VISIBLE);
					break;
				case R.id.searchGoods_stock_edittext:
					StockEntity stock = (StockEntity) objs[1];
					String sid = stock.getKtypeid();
					String stockName = stock.getKfullname();
					stockText.setText(stockName);
					searchEntity.setKtypeid(sid);
					clearStockIcon.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Long presses on result rows are always consumed, even when the tag yields no index and
		// nothing happens.
		if (v.getId() == R.id.listview3_mainLayout) {
			int p = -1;
			if (v.getTag() == null) {
				p = -1;
			} else if (v.getTag() != null) {
				p = Integer.parseInt(v.getTag().toString()) - 1;
			}
			if (p >= 0) {
				deleteGoods(p);
			}
			return true;
		}
		// Returning false leaves other long presses unconsumed, so their click handling can still
		// run on release.
		return false;
	}

	public void searchCheck() {
		searchEntity.setListenUpdate(true);
		// 得到开始时间
		searchEntity.setStartDate(startDateText.getText().toString());
		// 得到结束时间
		searchEntity.setEndDate(endDateText.getText().toString());
		// 得到上传状态
		int isCheck = uploadSpinner.getSelectedItemPosition() - 1;
		searchEntity.setIsUpload(isCheck);
		// The query runs inside SelectCheckLoadTask; this method only copies the current field
		// values into searchEntity first.
		new SelectCheckLoadTask(this).execute(searchEntity);
	}

	@Override
	public void setData() {
		startDateText.addTouchListener(this, this);
		endDateText.addTouchListener(this, this);
		employeeText.addTouchListener(this, this);
		// The search type tells each lookup field which kind of entity it finds; onListener casts
		// the result by the field's id, so type and field must match.
		employeeText.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		stockText.addTouchListener(this, this);
		stockText.setSearchType(SEARCH_TYPE.SEARCH_STOCK);

		// Spinner entries come from the uploadOrNot array, whose order fixes the position-to-value
		// mapping used in searchCheck.
		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.mtz_spinner_item_black, getResources()
						.getStringArray(R.array.uploadOrNot));
		uploadSpinner.setAdapter(adapter);

		setResultValue();
	}

	public void setResultValue() {
	}

}
