/*
 * Handles taps on SearchPanel's result list for each search type. For employees, departments,
 * companies, stocks, goods and accounts, a row with a child count above zero is a branch. Tapping
 * a branch replaces the panel's current list with that row's children from the matching DAO and
 * posts message 200 so that ResultHandler redraws. A leaf row goes to the host activity through
 * onListener with the anchor view, and then the panel closes. Login users never branch, and in
 * multi-select or barcode goods mode a tapped leaf is toggled into the selection instead.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.ui.settings.ActivityOperateSettings;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

final class SearchItemClickListener2 implements AdapterView.OnItemClickListener {
	final SearchPanel owner;

	SearchItemClickListener2(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (owner.searchType) {
		case SEARCH_EMPLOYEE:
			if (((EmployeeEntity) owner.employeeList.get(position)).getEsonnum() > 0) {
				// Children are read from offset 0 with a limit of pageIndex * 500, so pageIndex 2
				// loads up to 1000 rows at once.
				owner.employeeList = owner.employeeDao.GetEmployeeEntityList((EmployeeEntity) owner.employeeList.get(position), 0,
						owner.pageIndex * 500);
				owner.sendHandlerMessage(200, null);
			} else {
				owner.activity.onListener(owner.anchorView, owner.employeeList.get(position));
				owner.dismissPanel();
			}
			break;
		case SEARCH_LOGINUSER:
			owner.activity.onListener(owner.anchorView, owner.userList.get(position));
			owner.dismissPanel();
			break;
		case SEARCH_DEPARTMENT:
			if (((DepartmentEntity) owner.departmentList.get(position)).getDsonnum() > 0) {
				owner.departmentList = owner.departmentDao.GetDepartmentEntityList((DepartmentEntity) owner.departmentList.get(position),
						0, owner.pageIndex * 500);
				owner.sendHandlerMessage(200, null);
			} else {
				owner.activity.onListener(owner.anchorView, owner.departmentList.get(position));
				owner.dismissPanel();
			}
			break;
		case SEARCH_COMPANY:
			// Default company types, used when the host activity matches none of the checks below.
			int[] types = new int[] { 10, 11, 12 };

			// The allowed company types depend on the screen that opened the panel: these three
			// activities allow only 10, and the three sell screens allow 11 and 12.
			if (owner.activity instanceof Activity_rejectgoods_input
					|| owner.activity instanceof Activity_TaskInputOrderDetail
					|| owner.activity instanceof Activity_TaskInputDetail) {
				types = new int[] { 10 };
			} else if (owner.activity instanceof Activity_rejectgoods_sell
					|| owner.activity instanceof Activity_sellOrderDetail || owner.activity instanceof Activity_sellDetail) {
				types = new int[] { 11, 12 };
			} else if (owner.activity instanceof ActivityOperateSettings) {
				// On the settings screen the anchor view's tag decides: tag 10 gives {10}, tag 11
				// gives {11, 12}, and a missing or other tag keeps all three.
				Object tag = owner.anchorView.getTag();
				if (tag != null && Integer.parseInt(tag.toString()) == 10) {
					types = new int[] { 10 };
				} else if (tag != null && Integer.parseInt(tag.toString()) == 11) {
					types = new int[] { 11, 12 };
				} else {
					types = new int[] { 10, 11, 12 };
				}
			}

			if (((BtypeEntity) owner.btypeList.get(position)).getBsonnum() > 0) {
				owner.btypeList = owner.btypeDao.GetBtypeEntityList((BtypeEntity) owner.btypeList.get(position), 0,
						owner.pageIndex * 500, types);
				owner.sendHandlerMessage(200, null);
			} else {
				owner.activity.onListener(owner.anchorView, owner.btypeList.get(position));
				owner.dismissPanel();
			}
			break;
		case SEARCH_STOCK:
			if (((StockEntity) owner.stockList.get(position)).getKsonnum() > 0) {
				owner.stockList = owner.stockDao.GetStockEntityList((StockEntity) owner.stockList.get(position), 0,
						owner.pageIndex * 500);
				owner.sendHandlerMessage(200, null);
			} else {
				owner.activity.onListener(owner.anchorView, owner.stockList.get(position));
				owner.dismissPanel();
			}
			break;

		case SEARCH_GOODS_SINGLE_NUMBER:
		case SEARCH_GOODS_MULTI:
		case SEARCH_GOODS_SINGLE_NAME:
		case SEARCH_GOODS_BARCODE:
			if (((PtypeEntity) owner.goodsList.get(position)).getPsonnum() > 0) {
				String wareName = "", wareCode = "";
				// searchArgs carries the goods name and code filters: a null first element means
				// no filter, otherwise elements 0 and 1 are both passed to the DAO, so a non-null
				// first element needs a second.
				if (owner.searchArgs != null && owner.searchArgs.length > 0) {
					if (owner.searchArgs[0] == null) {
						wareName = "";
						wareCode = "";
					} else {
						wareName = owner.searchArgs[0].toString();
						wareCode = owner.searchArgs[1].toString();
					}
				}
				owner.goodsList = owner.ptypeDao.GetPtypeEntityList((PtypeEntity) owner.goodsList.get(position), 0,
						owner.pageIndex * 500, wareName, wareCode);
				owner.sendHandlerMessage(200, null);
			} else {
				if (owner.searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI
						|| owner.searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE) {
					// The tapped goods is toggled in the selection and message 300 carries the row
					// position to ResultHandler for the adapter's changeState; the panel stays
					// open for more picks.
					owner.toggleSelected((PtypeEntity) owner.goodsList.get(position));
					owner.sendHandlerMessage(300, position + "");
				} else {
					owner.activity.onListener(owner.anchorView, owner.goodsList.get(position));
					owner.dismissPanel();
				}
			}

			break;
		case SEARCH_ACCOUNT:
			if (((AtypeEntity) owner.atypeList.get(position)).getAsonnum() > 0) {
				owner.atypeList = owner.atypeDao.GetAtypeEntityList((AtypeEntity) owner.atypeList.get(position), 0,
						owner.pageIndex * 500);
				owner.sendHandlerMessage(200, null);
			} else {
				owner.activity.onListener(owner.anchorView, owner.atypeList.get(position));
				owner.dismissPanel();
			}
			break;
		}

	}
}
