/*
 * Lists the history screen's media records, read from the activity's list on every call, so the
 * adapter holds no copy. Row views are reused through a holder tag, and each bind fills name, date
 * and size, picks an icon and attaches a click listener for that record. Thumbnails come from the
 * activity's cache, keyed by file path.
 */
package unnamed;

import com.pribelix.qd.R;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_historyFile;

/**
 * 历史文件列表的适配器：图标（照片、视频为缩略图）、文件名、时间、大小
 */
public class HistoryAdapter extends BaseAdapter {
	final Activity_historyFile activity;

	public HistoryAdapter(Activity_historyFile activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return Activity_historyFile.getMediaList(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return Activity_historyFile.getMediaList(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HistoryFileViewHolder holder;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.historyfile_item, parent, false);
			holder = new HistoryFileViewHolder(activity);
			holder.iconView = (ImageView) view.findViewById(R.id.historyfile_item_icon);
			holder.nameView = (TextView) view.findViewById(R.id.historyfile_item_name);
			holder.dateView = (TextView) view.findViewById(R.id.historyfile_item_date);
			holder.amountView = (TextView) view.findViewById(R.id.historyfile_item_amount);
			view.setTag(holder);
		} else {
			holder = (HistoryFileViewHolder) view.getTag();
		}
		MediaDataEntity entity = (MediaDataEntity) getItem(position);
		holder.nameView.setText(entity.getFileName());
		holder.dateView.setText(entity.getCreatedOn());
		// The cast applies to the size before division, so it is truncated to int and divided by
		// 1024 in integer arithmetic: 5000 bytes shows "4K", and anything under 1024 shows "0K".
		holder.amountView.setText("文件大小：" + (int) entity.getFileSize() / 1024 + "K");
		if (entity.getFileType() == 3) {
			holder.iconView.setImageResource(R.drawable.default_audio);
		} else {
			holder.iconView.setImageBitmap((Bitmap) Activity_historyFile.getThumbnailCache(activity).get(entity.getFilePath()));
		}
		// A new listener is made on every bind, so a reused row points at its current record.
		holder.iconView.setOnClickListener(new MediaEntityClickListener(this, entity));
		return view;
	}
}
