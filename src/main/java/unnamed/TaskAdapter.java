/*
 * Binds each FunctionItem of the caller's list to a grid cell, reusing recycled cells. Items are
 * cast to FunctionItem, so the list must hold only those.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribelix.qd.R;

import java.util.ArrayList;

/**
 * 主界面功能格子：背景、图标（0 表示没有）、名称和单据数提示。格子视图不设 tag，
 * 查询页以 tag 判断能否打开库存查询。
 */
public class TaskAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public TaskAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever the list's order or contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated against the parent for its layout params, but not attached, because the
			// grid adds the cell itself.
			view = LayoutInflater.from(context).inflate(R.layout.task_grid_item, parent, false);
		}
		FunctionItem item = (FunctionItem) items.get(position);
		view.setBackgroundResource(item.getFunctionDrawableId());
		ImageView icon = (ImageView) view.findViewById(R.id.task_item_icon);
		// Both branches set visibility, because a recycled cell still carries the previous item's
		// icon state. For example, a cell that showed an icon then binds an item with id 0 and
		// must hide it.
		if (item.getFunctionIconId() != 0) {
			icon.setImageResource(item.getFunctionIconId());
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.task_item_name)).setText(context.getString(item.getFunctionName()));
		((TextView) view.findViewById(R.id.task_item_tip)).setText(item.getFunctionTip());
		return view;
	}
}
