/*
 * Backs a GridView with business-partner rows of type BtypeEntity. Each row shows a 1-based row
 * number, the partner code, the full name, the AR total and the AP total. The adapter keeps its
 * own list of entries. Each method that changes that list calls notifyDataSetChanged, so the grid
 * rebuilds its rows through getCount and getView.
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

import com.pribelix.qd.datainfo.entity.BtypeEntity;

import java.util.ArrayList;
import java.util.List;

public class BusinessPartnerAdapter extends BaseAdapter {

    /**
     * The adapter's own list. The constructor copies the caller's entries into it, so later
     * changes to the caller's list do not reach the grid.
     */
    private List items = new ArrayList();
    private Context context;
    GridView gridView;

    /**
     * A null items list leaves the adapter empty rather than failing. The context is later cast to
     * Activity in getView, so it must be an Activity.
     */
    public BusinessPartnerAdapter(GridView gridView, Context context,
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
     * Inserts the new entries ahead of the current ones in their given order. For example, [C]
     * with [A, B] prepended becomes [A, B, C].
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
        // Returns the position itself, not the BtypeEntity stored at that position.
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
        LayoutHolder holder;
        if (convertView == null) {
            holder = new LayoutHolder(this);
            convertView = View.inflate((Activity) context,
                    R.layout.btype_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.btype_item_index);
            holder.codeView = (TextView) convertView
                    .findViewById(R.id.btype_item_code);
            holder.amountView = (TextView) convertView
                    .findViewById(R.id.btype_item_name);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.btype_item_artotal);
            holder.hintView = (TextView) convertView
                    .findViewById(R.id.btype_item_aptotal);
            convertView.setTag(holder);
            // Runs only when a row is newly inflated. A recycled row keeps the holder that was set
            // up when it was first created.
            holder.update();
        } else {
            holder = (LayoutHolder) convertView.getTag();
        }

        // The shown number is the position plus one, so position 0 displays "1".
        holder.nameView.setText((position + 1) + "");
        holder.codeView
                .setText(((BtypeEntity) items.get(position)).getBusercode());

        holder.amountView.setText(((BtypeEntity) items.get(position))
                .getBfullname());
        holder.statusView.setText(((BtypeEntity) items.get(position))
                .getARTotal() + "");
        holder.hintView.setText(((BtypeEntity) items.get(position)).getAPTotal()
                + "");
        // Stores the row position and the row's root view as tags on two of the holder's views, so
        // code that has only the holder can find the row.
        holder.statusView.setTag(Integer.valueOf(position));

        holder.hintView.setTag(convertView);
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
