/*
 * Backs a GridView with stock rows of type StockEntity. Each row shows a 1-based row number, the
 * stock full name and the stock user code. The adapter keeps its own list of entries. Each method
 * that changes that list calls notifyDataSetChanged, so the grid rebuilds its rows through
 * getCount and getView.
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

import com.pribelix.qd.datainfo.entity.StockEntity;

import java.util.ArrayList;
import java.util.List;

public class StockGridAdapter extends BaseAdapter {

    /**
     * The adapter's own list. The constructor copies the caller's entries into it, so later
     * changes to the caller's list do not reach the grid.
     */
    private List items = new ArrayList();
    private Context context;
    GridView gridView;

    /**
     * A null items list leaves the adapter empty rather than failing. The context is cast to
     * Activity in getView, so it must be an Activity.
     */
    public StockGridAdapter(GridView gridView, Context context,
                            List items) {
        this.context = context;
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        this.gridView = gridView;
    }

    public void appendToList(List newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts the new entries ahead of the current ones in their given order. For example, [Z]
     * with [X, Y] prepended becomes [X, Y, Z].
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
        // Returns the position itself, not the StockEntity stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live internal list. Changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List getList() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailRowHolder2 holder;
        if (convertView == null) {
            holder = new DetailRowHolder2(this);
            convertView = View.inflate((Activity) context,
                    R.layout.stock_item, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.stock_item_index);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.stock_item_name);
            holder.valueView = (TextView) convertView
                    .findViewById(R.id.stock_item_code);
            convertView.setTag(holder);
            // Runs only when a row is newly inflated. A recycled row keeps the holder that was set
            // up when it was first created.
            holder.update();
        } else {
            holder = (DetailRowHolder2) convertView.getTag();
        }

        // Position 0 displays "1".
        holder.titleView.setText((position + 1) + "");
        holder.subtitleView
                .setText(((StockEntity) items.get(position)).getKfullname());

        holder.valueView.setText(((StockEntity) items.get(position))
                .getKusercode());
        // Stores the row position and the row's root view as tags on holder views, so code that
        // has only the holder can find the row.
        holder.valueView.setTag(Integer.valueOf(position));

        holder.subtitleView.setTag(convertView);
        return convertView;
    }

    /**
     * newList must not be null, because ArrayList.addAll throws a NullPointerException on a null
     * collection.
     */
    public void update(List newList) {
        items.clear();
        items.addAll(newList);
        notifyDataSetChanged();
    }

}
