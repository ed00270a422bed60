/*
 * Feeds a GridView with login users; each row shows a 1-based index, the converted full name and
 * the user ID. The adapter keeps its own list, filled from the constructor argument and changed by
 * the append, clear and update methods, each of which calls notifyDataSetChanged. getView casts
 * every entry to LoginUserEntity.
 */
package unnamed;

import com.pribelix.qd.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pribelix.qd.datainfo.entity.LoginUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述: 登录用户列表适配器
 */
public class LoginUserAdapter extends BaseAdapter {

	private Context context;
	// 数据对象
	private List items = new ArrayList();
	GridView gridView;

	/**
	 * Copies the given list into items, so later changes to the caller's list are not seen; null
	 * leaves the adapter empty.
	 */
	public LoginUserAdapter(GridView gridView2, Context context,
			List typetList) {
		super();
		this.gridView = gridView2;
		this.context = context;
		if (typetList != null) {
			items.clear();
			items.addAll(typetList);

		}
	}

	public void appendToList(List list) {
		if (list != null) {
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Inserts the new entries ahead of the existing ones, so they show first and every earlier
	 * index shifts; null is ignored.
	 */
	public void appendToTopList(List list) {
		if (list != null) {
			items.addAll(0, list);
			notifyDataSetChanged();
		}
	}

	// 清空数据
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the entity; callers that need the user must read it from
	 * getList().
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the internal list itself, so edits made through it are not followed by
	 * notifyDataSetChanged.
	 */
	public List getList() {
		return items;
	}

	// 设置数据
	public void update(List list) {
		// Unlike the append methods, this does not check for null: ArrayList.addAll(null) throws
		// NullPointerException after items has already been cleared.
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreDrawHolder holder = null;
		// The row and its holder are built only for a fresh view; recycled views reuse the holder
		// stored in the tag, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new PreDrawHolder(this);
			convertView = View.inflate(context,
					R.layout.login_user_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.login_user_item_index);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.login_user_item_name);
			holder.totalView = (TextView) convertView
					.findViewById(R.id.login_user_item_userid);

			convertView.setTag(holder);
			holder.update();
		} else {
			holder = (PreDrawHolder) convertView.getTag();
		}
		// The holder names do not match their content: nameView shows the 1-based index (position
		// 0 shows "1"), codeView the converted full name and totalView the user ID.
		holder.nameView.setText(position + 1 + "");
		String name = CharWidthUtil.ToSBC(((LoginUserEntity) items.get(position))
				.getEfullname());
		holder.codeView.setText(name);
		holder.totalView.setText(((LoginUserEntity) items.get(position))
				.getUserid());
		holder.nameView.setTag(position);
		holder.codeView.setTag(convertView);

		return convertView;
	}

}
