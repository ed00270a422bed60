/*
 * Shows receive/pay rows, each with a partner's user code, full name, AP total and AR total in
 * four read-only MyEditText fields. The row count comes from the adapter's own copy of the items,
 * while row contents are read from the activity's results. The two lists therefore have to match
 * in length and order.
 */
package unnamed;

import com.pribelix.qd.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.ui.tasksearch.Activity_selectReceivePay;

import java.util.Vector;

public class ReceivePayAdapter extends BaseAdapter{
	final Activity_selectReceivePay activity;
	/**
	 * Private copy of the rows; the constructor and setViewData replace its contents, not the list
	 * object.
	 */
	private Vector items = new Vector();
	
	public ReceivePayAdapter(Activity_selectReceivePay a, Vector data) {
		super();
		
		activity = a;
		
		items.removeAllElements();
		items.addAll(data);
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns null for every position; the lookup only throws when the position is out of
		// range.
		items.elementAt(position);
		return null;
	}
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		EditTextHolder holder = null;
		// On first use, inflates the row and caches its four fields in a holder; recycled rows get
		// the holder back from the view tag.
		if(convertView == null) {
			holder = new EditTextHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.activity_tasksearch_selectreceivepay_item, null);
			// Field mapping is crossed: edit text 1 goes to secondEdit and edit text 2 goes to
			// firstEdit.
			holder.secondEdit = (MyEditText)convertView.findViewById(R.id.activity_tasksearch_selectreceivepay_item_myedittext1);
			holder.firstEdit = (MyEditText)convertView.findViewById(R.id.activity_tasksearch_selectreceivepay_item_myedittext2);
			holder.thirdEdit = (MyEditText)convertView.findViewById(R.id.activity_tasksearch_selectreceivepay_item_myedittext3);
			holder.fourthEdit = (MyEditText)convertView.findViewById(R.id.activity_tasksearch_selectreceivepay_item_myedittext4);
			convertView.setTag(holder);
		} else {
			holder = (EditTextHolder)convertView.getTag();
		}
		
		String busercode = ((BtypeEntity)Activity_selectReceivePay.getResults(activity).elementAt(position)).getBusercode();
		String bfullname = ((BtypeEntity)Activity_selectReceivePay.getResults(activity).elementAt(position)).getBfullname();
		String arTotal = String.valueOf(((BtypeEntity)Activity_selectReceivePay.getResults(activity).elementAt(position)).getARTotal());
		String apTotal = String.valueOf(((BtypeEntity)Activity_selectReceivePay.getResults(activity).elementAt(position)).getAPTotal());
		
		// Turns off touch on all four fields so they only display values.
		holder.secondEdit.setTouchAble(false);
		holder.firstEdit.setTouchAble(false);
		holder.thirdEdit.setTouchAble(false);
		holder.fourthEdit.setTouchAble(false);
		
		holder.secondEdit.setText(busercode);
		holder.firstEdit.setText(bfullname);
		holder.thirdEdit.setText(apTotal);
		holder.fourthEdit.setText(arTotal);
		
		return convertView;
	}

	public void setViewData(Vector itemAttr) {
		items.removeAllElements();
		items.addAll(itemAttr);
		
		super.notifyDataSetChanged();
	}
}
