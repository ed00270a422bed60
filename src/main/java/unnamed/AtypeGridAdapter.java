/*
 * Adapter that shows a list of AtypeEntity rows in a grid, each row giving its 1-based position,
 * the entity's full name and its user code. It keeps its own list, filled once by the constructor.
 * It is then changed by appendToList, appendToTopList, clear and update, and each of these calls
 * notifyDataSetChanged so the grid redraws. getView inflates summary_row_item once per recycled
 * slot and caches the three TextViews in a SummaryRowHolder stored as the row's tag.
 */
package unnamed;

import com.pribelix.qd.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pribelix.qd.datainfo.entity.AtypeEntity;

import java.util.ArrayList;
import java.util.List;

public class AtypeGridAdapter extends BaseAdapter {
	
	GridView gridView;
	private Context context;
	
	/**
	 * The constructor copies the caller's elements into this list, so adding to or removing from
	 * the caller's list later does not change what the grid shows.
	 */
	private List items = new ArrayList();
	
	public AtypeGridAdapter(GridView gridView, Context context,List items) {
		this.gridView = gridView;
		this.context = context;
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
	}
	

    public void appendToList(List newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Prepending shifts every existing row down. With 3 rows and 2 new items, the old first row is
     * then displayed as number 3.
     */
    public void appendToTopList(List newItems) {
        if (newItems != null) {
            items.addAll(0, newItems);
            notifyDataSetChanged();
        }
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the live internal list; changes made through it show only after
	 * notifyDataSetChanged.
	 */
	public List getList()
	{
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		SummaryRowHolder ingredientHolder;
		// A null convertView means a fresh slot: inflate it and cache its views in the holder. A
		// recycled slot gets its holder back from the tag instead.
		if (rowView == null) {
			ingredientHolder = new SummaryRowHolder(this);
			rowView = View.inflate((Activity)context, R.layout.summary_row_item,null);
			// 序号
			ingredientHolder.titleView = (TextView) rowView
					.findViewById(R.id.ingredient_title);
			// 名称
			ingredientHolder.subtitleView = (TextView) rowView
					.findViewById(R.id.ingredient_subtitle);
			// 编号
			ingredientHolder.valueView = (TextView) rowView
					.findViewById(R.id.value);

			rowView.setTag(ingredientHolder);
			ingredientHolder.update();
		} else {
			ingredientHolder = (SummaryRowHolder) rowView.getTag();
		}
		// 序号
		ingredientHolder.titleView.setText((position + 1) + "");
		// 名称
		ingredientHolder.subtitleView.setText(((AtypeEntity)items.get(position)).getAfullname());
		// 编号
		ingredientHolder.valueView.setText(((AtypeEntity)items.get(position)).getAusercode());
		// These tags are rewritten on every bind, so a recycled row always carries its current
		// position and its own root view.
		ingredientHolder.valueView.setTag(position);
		ingredientHolder.subtitleView.setTag(rowView);
		return rowView;
	}

	/**
	 * Unlike the constructor and the append methods, there is no null check here, so a null list
	 * fails in addAll after the old rows are already cleared.
	 */
	public void update(List items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

}
