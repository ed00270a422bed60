/*
 * Adapts a private copy of an employee list to rows in a grid, reusing row views through a holder
 * stored as each view's tag. The list can be replaced with update or emptied with clear, and each
 * of these redraws the grid. Rows carry tags that other listeners read.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbered list of employees for the search panel. Each row shows the position, full name, user
 * code and department.
 */
public class EmployeeAdapter extends BaseAdapter {

	/**
	 * Holds copies of the passed list's references, so adding to or removing from the caller's
	 * list later changes nothing here.
	 */
	private List items = new ArrayList();
	private Context context;
	GridView gridView;

	public EmployeeAdapter(GridView gridView, Context context, List items) {
		this.context = context;
		if (items != null) {
			this.items.addAll(items);
		}
		this.gridView = gridView;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position itself, not the employee at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = View.inflate(context, R.layout.employee_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.employee_item_index);
			holder.contentView = (TextView) convertView.findViewById(R.id.employee_item_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.employee_item_code);
			holder.priceView = (TextView) convertView.findViewById(R.id.employee_item_department);
			convertView.setTag(holder);
			// update runs only when a new row view is made, not when one is reused.
			holder.update();
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		EmployeeEntity entity = (EmployeeEntity) items.get(position);
		// Positions count from 1 on screen: row 0 shows "1".
		holder.titleView.setText((position + 1) + "");
		holder.contentView.setText(entity.getEfullname());
		holder.subtitleView.setText(entity.getEusercode());
		holder.priceView.setText(StringUtil.toTrim(entity.getdfullname()));
		// the row-height listeners read the position and the row view from these tags
		holder.subtitleView.setTag(Integer.valueOf(position));
		holder.contentView.setTag(convertView);
		return convertView;
	}

	/**
	 * Unlike the constructor, null is not accepted here: addAll throws after the old items are
	 * already cleared.
	 */
	public void update(List newList) {
		items.clear();
		items.addAll(newList);
		notifyDataSetChanged();
	}
}
