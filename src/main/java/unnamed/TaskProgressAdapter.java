/*
 * List adapter that shows one row per ProgressItem held in a SparseArray. The constructor and
 * setData copy the caller's entries into the adapter's own SparseArray. getView reuses row views
 * through a TaskProgressViews holder kept in each view's tag. A row shows its message and, for
 * items that succeeded, a progress bar set to the item's count; for other items the bar is hidden.
 */
package unnamed;

import com.pribelix.qd.R;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

/**
 * 进度适配器
 */
public class TaskProgressAdapter extends BaseAdapter {

    /**
     * getView looks items up by a key equal to the list position, so the keys must run from 0 to
     * size-1.
     */
    SparseArray items = new SparseArray();
    LayoutInflater inflater;
    final Activity_TaskProgress activity;


    public TaskProgressAdapter(Activity_TaskProgress activity, SparseArray data) {
        super();
        this.activity = activity;

        items.clear();
        for (int i = 0; i < data.size(); i++) {
            ProgressItem item = (ProgressItem) data.valueAt(i);
            int key = data.keyAt(i);
            items.put(key, item);
        }
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ProgressItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        TaskProgressViews holder = null;

        if (convertView == null) {

            view = inflater.inflate(R.layout.title_progress_indeterminate, parent, false);

            holder = new TaskProgressViews(activity);
            holder.messageView = (TextView) view.findViewById(R.id.message);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_horizontal);
            // The maximum is 100, so count is shown on a scale from 0 to 100.
            holder.progressBar.setMax(100);
            holder.progressBar.setIndeterminate(false);
            view.setTag(holder);

        } else {

            view = convertView;
            holder = (TaskProgressViews) view.getTag();
        }

        ProgressItem item = (ProgressItem) items.get(position);
        holder.messageView.setText(item.message);
        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if (item.succeeded) {
            if (holder.progressBar.getVisibility() != View.VISIBLE) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            holder.progressBar.setProgress(item.count);
        } else {
            if (holder.progressBar.getVisibility() == View.VISIBLE) {
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        return view;
    }


    /**
     * Replaces the contents without calling notifyDataSetChanged, so the caller must trigger the
     * list refresh.
     */
    public void setData(SparseArray data) {
        items.clear();
        for (int i = 0; i < data.size(); i++) {
            ProgressItem item = (ProgressItem) data.valueAt(i);
            int key = data.keyAt(i);
            items.put(key, item);
        }
    }
}
