/*
 * ListView adapter showing DepartmentEntity rows, each with a 1-based row number, the full name
 * and the user code. It keeps its own list, which is filled by copying at construction. The list
 * is then changed through the append, update and clear methods, each of which refreshes the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements must be DepartmentEntity, since getView casts them.
     */
    private List Items = new ArrayList();

    public DepartmentListAdapter(Context context, List Items) {
        this.context = context;
        if (Items != null) {
            this.Items.clear();
            this.Items.addAll(Items);
        }
    }

    public void appendToList(List newItems) {
        if (newItems != null) {
            this.Items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts the new items ahead of the existing ones, so every existing row's displayed number
     * grows by newItems.size().
     */
    public void appendToTopList(List newItems) {
        if (newItems != null) {
            this.Items.addAll(0, newItems);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.Items.clear();
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.Items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns the position itself, not the entity; callers needing the DepartmentEntity read
        // getList().get(position).
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    public List getList() {
        // This is the adapter's own list, so a caller changing it must call notifyDataSetChanged
        // itself.
        return this.Items;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView2 = convertView;
        if (convertView == null) {
            holder = new ViewHolder(this);
            // The context is cast to Activity, so the adapter must be built with an Activity.
            convertView2 = View.inflate((Activity) this.context, R.layout.department_list_item, null);
            holder.labelView = (TextView) convertView2.findViewById(R.id.list_label_first);
            holder.detailView = (TextView) convertView2.findViewById(R.id.list_detail);
            holder.valueView = (TextView) convertView2.findViewById(R.id.list_label_second);
            convertView2.setTag(holder);
        } else {
            holder = (ViewHolder) convertView2.getTag();
        }
        holder.labelView.setText("" + (position + 1));
        holder.detailView.setText(((DepartmentEntity) this.Items.get(position)).getDfullname());
        holder.valueView.setText(((DepartmentEntity) this.Items.get(position)).getDusercode());
        return convertView2;
    }

    /**
     * Unlike the append methods there is no null check, so newItems must not be null.
     */
    public void update(List newItems) {
        this.Items.clear();
        this.Items.addAll(newItems);
        notifyDataSetChanged();
    }
}
