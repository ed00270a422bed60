/*
 * Refreshes SearchPanel on the looper of the thread that created it. Message 200 picks the list
 * that matches the current search type, with all four goods modes sharing goodsList, and redraws
 * it with upShow. Message 300 passes arg1 to the goods adapter's changeState, and other message
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ResultHandler extends Handler {
	final SearchPanel owner;

	ResultHandler(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			List list = null;
			switch (owner.searchType) {
			case SEARCH_EMPLOYEE:
				list = owner.employeeList;
				break;
			case SEARCH_LOGINUSER:
				list = owner.userList;
				break;
			case SEARCH_DEPARTMENT:
				list = owner.departmentList;
				break;
			case SEARCH_COMPANY:
				list = owner.btypeList;
				break;
			case SEARCH_STOCK:
				list = owner.stockList;
				break;
			case SEARCH_GOODS_SINGLE_NUMBER:
			case SEARCH_GOODS_MULTI:
			case SEARCH_GOODS_SINGLE_NAME:
			case SEARCH_GOODS_BARCODE:
				list = owner.goodsList;
				break;
			case SEARCH_ACCOUNT:
				list = owner.atypeList;
				break;
			}
			owner.upShow(list);
			break;
		case 300:
			owner.goodsAdapter.changeState(msg.arg1);
			break;
		}

	}

}
