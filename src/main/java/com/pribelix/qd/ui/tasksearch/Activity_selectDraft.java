/*
 * Builds a search screen for draft documents. Dates, document number and upload status are copied
 * into a shared SearchDraftEntity when searchDraft runs, while employee, customer and stock ids
 * are set in onListener from lookup results and wiped by their clear icons. searchDraft passes the
 * entity to DraftSearchTask. When a child screen returns with any request code from 1 to 6, the
 * same query reruns through DlyndxDao and the rows are redrawn. Tapping a row opens the editor
 * chosen by the draft's voucher type, each behind its own permission check. A long press offers an
 * operations popup for types 11 and 45 and a delete confirmation for any other type.
 */
package com.pribelix.qd.ui.tasksearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchDraftEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;
import com.pribelix.qd.ui.taskinput.Activity_payDoc;
import com.pribelix.qd.ui.taskinput.Activity_receiptDoc;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;

import java.util.Vector;

import unnamed.UiHelper;
import unnamed.DlyndxDao;
import unnamed.DraftSearchTask;
import unnamed.BroadcastRegistrar;
import unnamed.ToastHelper;
import unnamed.PtypeUiHelper;
import unnamed.DismissDialogListener2;
import unnamed.DraftItemClickListener;
import unnamed.DraftDismissListener;
import unnamed.DraftDeleteListener;
import unnamed.DismissClickListener5;

/**
 * 查询草稿单
 * 
 * 
 */
public class Activity_selectDraft extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created anew on each long press of a type 11 or 45 row; the static getter lets code outside
	 * the class reach the popup currently shown.
	 */
	private PopupWindow operatePopup;
	private MyEditText startDateText;// 开始日期
	private MyEditText endDateText;// 结束日期
	private EditText numberText;// 单据编号
	private MyEditText employeeText;// 员工
	private MyEditText companyText;// 客户名称
	private MyEditText stockText;// 仓库名称
	private ImageView clearEmployeeIcon;// 取消员工选择图标
	private ImageView clearCompanyIcon;// 取消客户选择图标
	private ImageView clearStockIcon;// 取消仓库选择图标
	private Spinner uploadSpinner;// 上传状态

	private LinearLayout resultLayout;

	private SearchDraftEntity searchEntity;
	/**
	 * DlyndxEntity items in display order, indexed by a row's one-based tag minus one; replaced
	 * whole by every reload.
	 */
	private Vector draftResults;

	public Activity_selectDraft() {

		searchEntity = new SearchDraftEntity();
		draftResults = new Vector();
	}

	public static Vector getDraftResults(Activity_selectDraft activity) {
		return activity.draftResults;
	}

	public static Vector setDraftResults(Activity_selectDraft activity, Vector results) {
		return activity.draftResults = results;
	}

	public static LinearLayout getResultLayout(Activity_selectDraft activity) {
		return activity.resultLayout;
	}

	public static PopupWindow getOperatePopup(Activity_selectDraft activity) {
		return activity.operatePopup;
	}

	/**
	 * flag must be a valid index into draftResults, because Vector.elementAt throws otherwise. The
	 * list is searched again only when the DAO reports the delete succeeded.
	 */
	public void deleteGoods(int flag) {
		DlyndxDao dao = new DlyndxDao(application);
		if (dao.deleteDlyndx((DlyndxEntity) draftResults.elementAt(flag))) {
			searchDraft();
		}
		// Both broadcasts are sent whether or not the delete succeeded, so receivers of either
		// action hear of every attempt.
		sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
		sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void initView() {
		this.findViewById(R.id.searchOrder_back).setOnClickListener(this);
		this.findViewById(R.id.searchOrder_search).setOnClickListener(this);
		// 初始化取消图标
		clearEmployeeIcon = (ImageView) this
				.findViewById(R.id.searchOrder_clearEmployee);
		clearCompanyIcon = (ImageView) this
				.findViewById(R.id.searchOrder_clearCompany);
		clearStockIcon = (ImageView) this
				.findViewById(R.id.searchOrder_clearStock);
		clearEmployeeIcon.setOnClickListener(this);
		clearCompanyIcon.setOnClickListener(this);
		clearStockIcon.setOnClickListener(this);
		// 初始化文本输入框
		startDateText = (MyEditText) this
				.findViewById(R.id.searchOrder_startDate_edittext);
		endDateText = (MyEditText) this
				.findViewById(R.id.searchOrder_endDate_edittext);
		numberText = (EditText) this
				.findViewById(R.id.searchOrder_number_edittext);
		employeeText = (MyEditText) this
				.findViewById(R.id.searchOrder_employee_edittext);
		companyText = (MyEditText) this
				.findViewById(R.id.searchOrder_company_edittext);
		stockText = (MyEditText) this
				.findViewById(R.id.searchOrder_stock_edittext);
		uploadSpinner = (Spinner) this
				.findViewById(R.id.searchOrder_upload_spinner);

		// 初始化显示结果的布局
		resultLayout = (LinearLayout) findViewById(R.id.searchOrder_resultLayout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These are the six request codes onClick uses to open the editors, so returning from any
		// editor reloads; resultCode is not read.
		switch (requestCode) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			DlyndxDao dao = new DlyndxDao(application);
			// Unlike searchDraft, which goes through DraftSearchTask, this reload calls the DAO
			// directly in this method.
			draftResults = dao.selectDlyNdxEntity(application, searchEntity);
			if (draftResults.size() == 0) {
				UiHelper.showToasShort(this,
						R.string.notFindedAnyGoods);
			}
			// Clearing before redrawing keeps the new rows from being appended under the old ones.
			resultLayout.removeAllViews();
			PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(this,
					resultLayout, draftResults, R.layout.taskinput_listview4,
					false, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchOrder_back:
			exit();
			break;
		case R.id.searchOrder_search:
			searchDraft();
			break;
		case R.id.searchOrder_clearEmployee:
			// 清除查询实体类中员工ID
			searchEntity.setEtypeid("");
			// 清除选中员工
			employeeText.setText("");
			clearEmployeeIcon.setVisibility(View.GONE);
			break;
		case R.id.searchOrder_clearCompany:
			// 清除查询实体类中客户ID
			searchEntity.setBtypeid("");
			// 清除选中客户
			companyText.setText("");
			clearCompanyIcon.setVisibility(View.GONE);
			break;
		case R.id.searchOrder_clearStock:
			// 清除查询实体类中仓库ID
			searchEntity.setKtypeid("");
			// 清除选中仓库
			stockText.setText("");
			clearStockIcon.setVisibility(View.GONE);
			break;
		case R.id.listview4_mainLayout:
			// Tags are one-based: tag "3" selects draftResults index 2, while a null tag or "0"
			// gives a negative index and the tap does nothing.
			int p = -1;
			if (v.getTag() == null) {
				p = -1;
			} else if (v.getTag() != null) {
				p = Integer.parseInt(v.getTag().toString()) - 1;
			}
			if (p >= 0) {
				DlyndxEntity draft = (DlyndxEntity) draftResults.elementAt(p);
				// Each voucher type maps to an editor and a request code. 11 opens
				// Activity_sellDetail with code 1, 6 opens Activity_rejectgoods_input with 3, 45
				// opens Activity_rejectgoods_sell with 4, 8 opens Activity_receiptDoc with 5, 3
				// opens Activity_payDoc with 6, and any other type opens Activity_TaskInputDetail
				// with 2.
				int vchtype = draft.getVchType();
				Intent intent;
				if (vchtype == 11) {
					if (!application.userInfo.isHaveLimit(5)) {
						UiHelper.showToasShort(this,
								R.string.cantFindLimit);
						// This break leaves the switch, so a denied permission shows only the
						// toast and opens nothing.
						break;
					}

					intent = new Intent(Activity_selectDraft.this,
							Activity_sellDetail.class);
					intent.putExtra("DlyndxEntity", draft);
					// Every editor receives the draft itself under "DlyndxEntity" and its form
					// state under "stateForm".
					intent.putExtra("stateForm", draft.getStateForForm());
					startActivityForResult(intent, 1);
				} else if (vchtype == 6) {
					if (!application.userInfo.isHaveLimit(3)) {
						UiHelper.showToasShort(this,
								R.string.cantFindLimit);
						break;
					}
					intent = new Intent(Activity_selectDraft.this,
							Activity_rejectgoods_input.class);
					intent.putExtra("DlyndxEntity", draft);
					intent.putExtra("stateForm", draft.getStateForForm());
					startActivityForResult(intent, 3);
				} else if (vchtype == 45) {
					if (!application.userInfo.isHaveLimit(6)) {
						UiHelper.showToasShort(this,
								R.string.cantFindLimit);
						break;
					}
					intent = new Intent(Activity_selectDraft.this,
							Activity_rejectgoods_sell.class);
					intent.putExtra("DlyndxEntity", draft);
					intent.putExtra("stateForm", draft.getStateForForm());
					startActivityForResult(intent, 4);
				} else if (vchtype == 8) {
					if (!application.userInfo.isHaveLimit(9)) {
						UiHelper.showToasShort(this,
								R.string.cantFindLimit);
						break;
					}
					intent = new Intent(Activity_selectDraft.this,
							Activity_receiptDoc.class);
					intent.putExtra("DlyndxEntity", draft);
					intent.putExtra("stateForm", draft.getStateForForm());
					startActivityForResult(intent, 5);
				} else if (vchtype == 3) {
					if (!application.userInfo.isHaveLimit(10)) {
						UiHelper.showToasShort(this,
								R.string.cantFindLimit);
						break;
					}
					intent = new Intent(Activity_selectDraft.this,
							Activity_payDoc.class);
					intent.putExtra("DlyndxEntity", draft);
					intent.putExtra("stateForm", draft.getStateForForm());
					startActivityForResult(intent, 6);
				} else {
					if (!application.userInfo.isHaveLimit(2)) {
						UiHelper.showToasShort(this,
								R.string.cantFindLimit);
						break;
					}
					intent = new Intent(Activity_selectDraft.this,
							Activity_TaskInputDetail.class);
					intent.putExtra("DlyndxEntity", draft);
					intent.putExtra("stateForm", draft.getStateForForm());
					startActivityForResult(intent, 2);
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchorder_main);
		initView();
		setData();
	}

	@Override
	public void onListener(Object... objs) {
		super.onListener(objs);
		if (objs != null) {
			// A null entity in the second slot means the lookup found nothing, so a toast is shown
			// and the filters stay as they were.
			if (objs.length >= 2 && objs[1] == null) {
				ToastHelper toast = ToastHelper.getInstance(this);
				toast.setText(R.string.noFindThisBasicData);
				toast.show();
			} else {
				View view = (View) objs[0];
				switch (view.getId()) {
				case R.id.searchOrder_employee_edittext:
					EmployeeEntity employee = (EmployeeEntity) objs[1];
					String employeeName = employee.getEfullname();
					employeeText.setText(employeeName);
					// Appending "" turns the employee id into a String whatever type its getter
					// returns.
					String empid = employee.getEtypeid() + "";
					searchEntity.setEtypeid(empid);
					clearEmployeeIcon.setVisibility(View.VISIBLE);
					break;
				case R.id.searchOrder_company_edittext:
					BtypeEntity company = (BtypeEntity) objs[1];
					String bid = company.getBtypeid();
					String companyName = company.getBfullname();
					this.companyText.setText(companyName);
					searchEntity.setBtypeid(bid);
					clearCompanyIcon.setVisibility(View.VISIBLE);
					break;
				case R.id.searchOrder_stock_edittext:
					StockEntity stock = (StockEntity) objs[1];
					String kid = stock.getKtypeid();
					String stockName = stock.getKfullname();
					stockText.setText(stockName);
					searchEntity.setKtypeid(kid);
					clearStockIcon.setVisibility(View.VISIBLE);
					break;
				// A result arriving for the number field only empties it; the number filter itself
				// is set when searchDraft reads the field.
				case R.id.searchOrder_number_edittext:
					numberText.setText("");
					break;
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.listview4_mainLayout) {
			int p = -1;
			if (v.getTag() == null) {
				p = -1;
			} else if (v.getTag() != null) {
				p = Integer.parseInt(v.getTag().toString()) - 1;
			}
			if (p >= 0) {
				DlyndxEntity drafts = (DlyndxEntity) draftResults.elementAt(p);
				int vchType = drafts.getVchType();
				// Types 11 and 45 get the popup with an upload option; every other type goes
				// straight to the delete confirmation.
				switch (vchType) {
				case 11:
				case 45:
					showOperate(v, p);
					break;
				default:
					toDeleteGoods(p);
					break;
				}
			}
		}
		// Long presses on result rows are consumed even when no index was found, and any other
		// view's long press is left unconsumed.
		return v.getId() == R.id.listview4_mainLayout;
	}

	public void searchDraft() {
		// 得到开始时间
		searchEntity.setStartDate(startDateText.getText().toString());
		// 得到结束时间
		searchEntity.setEndDate(endDateText.getText().toString());
		// 得到单据编号
		String number = numberText.getText().toString();
		// An empty field stores an empty number, so a number from an earlier search does not stay
		// in the filter.
		if (number == null || number.equals("")) {
			searchEntity.setNumber("");
		} else {
			searchEntity.setNumber(number);
		}
		// Spinner position minus one is stored, so position 0 becomes -1, 1 becomes 0 and 2
		// becomes 1, following the order of the uploadOrNot array.
		int isPost = uploadSpinner.getSelectedItemPosition() - 1;
		searchEntity.setIsUpload(isPost);
		
		// The query itself runs inside DraftSearchTask; this method only refreshes searchEntity
		// from the fields first.
		DraftSearchTask task = new DraftSearchTask(this);
		task.execute(searchEntity);
	}

	@Override
	public void setData() {

		// The date fields and the three lookup fields each get this activity twice through
		// addTouchListener; the number field is a plain EditText and takes typed input only.
		startDateText.addTouchListener(this, this);
		endDateText.addTouchListener(this, this);
		employeeText.addTouchListener(this, this);
		employeeText.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		companyText.addTouchListener(this, this);
		companyText.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		stockText.addTouchListener(this, this);
		stockText.setSearchType(SEARCH_TYPE.SEARCH_STOCK);

		ArrayAdapter s_adapter = new ArrayAdapter(this,
				R.layout.mtz_spinner_item_black, getResources()
						.getStringArray(R.array.uploadOrNot));
		uploadSpinner.setAdapter(s_adapter);

		setResultValue();
	}

	public void setResultValue() {
	}
	public void showOperate(View parent, final int p) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View moreView = inflater
				.inflate(R.layout.taskinput_more_popup, null);
		// The third constructor argument makes the popup focusable. With a background drawable
		// set, setOutsideTouchable lets a touch outside the popup close it.
		operatePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true); 
		operatePopup.setFocusable(true);
		operatePopup.setTouchable(true);
		operatePopup.setOutsideTouchable(true);
		operatePopup.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.popup_bg));
		// A tap on the popup's root view goes to DraftDismissListener, separately from the two
		// option rows.
		moreView.setOnClickListener(new DraftDismissListener(this));
		operatePopup.setAnimationStyle(R.style.PopupAnimation); 
		operatePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// The upload row's listener receives the popup view and the index p, so it acts on the
		// same draft that was long-pressed.
		moreView.findViewById(R.id.taskinputmore_uploadLayout)
				.setOnClickListener(new DraftItemClickListener(this, moreView,
						p));
		moreView.findViewById(R.id.taskinputmore_deleteLayout)
				.setOnClickListener(new DismissClickListener5(this));
	}

	public void toDeleteGoods(int flag) {
		// -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. The
		// confirm handler gets the row index, and the cancel handler gets only this activity.
		dialog = UiHelper.creatDialog(this,R.string.prompt,
				R.string.deleteBill);
		UiHelper.addDialogButton(dialog, -1,
				R.string.confirm,
				new DraftDeleteListener(this, flag));
		UiHelper.addDialogButton(dialog, -2,
				R.string.cancel,
				new DismissDialogListener2(this));
		dialog.show();
	}
}
