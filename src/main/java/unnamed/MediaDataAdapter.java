/*
 * Adapts a list of MediaDataEntity items for the media entry screen. Each row shows the file
 * description, the size in K, whether the file has been uploaded, and an image chosen by file
 * type. The adapter reads the thumbnail cache and the media DAO through static accessors on
 * Activity_datainput, so rows reflect that activity's current state each time they are bound.
 */
package unnamed;

import com.pribelix.qd.R;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_datainput;

import java.util.ArrayList;

/**
 * 多媒体界面item的适配器
 *
 */
public class MediaDataAdapter extends BaseAdapter {
    /**
     * The adapter's own list. The constructor and setData copy the caller's entries into it.
     */
    ArrayList items = new ArrayList();

    private LayoutInflater inflater;
    final Activity_datainput activity;

    public MediaDataAdapter(Activity_datainput activity_datainput, ArrayList list) {
        super();
        activity = activity_datainput;
        inflater = activity_datainput.getLayoutInflater();
        items.clear();
        // list must not be null, because ArrayList.addAll throws a NullPointerException on a null
        // collection.
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the MediaDataEntity stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View itemView;
        DataInputViewHolder holder;
        if (view == null) {
            holder = new DataInputViewHolder(activity);
            itemView = inflater.inflate(R.layout.media_item, parent, false);
            holder.titleText = (TextView) itemView.findViewById(R.id.media_item_desc);
            holder.subtitleText = (TextView) itemView.findViewById(R.id.media_item_size);
            holder.valueText = (TextView) itemView.findViewById(R.id.media_item_state);
            holder.imageView = (ImageView) itemView.findViewById(R.id.media_item_image);
            // The holder is stored on the row, so a recycled row reuses its looked-up child views.
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (DataInputViewHolder) itemView.getTag();
        }
        // Tags the image with its row position, so its click handler can tell which row was
        // tapped.
        holder.imageView.setTag(Integer.valueOf(position));

        MediaDataEntity mediaDataEntity = (MediaDataEntity) items.get(position);
        // The cast applies before the division, so the size is truncated to whole K. For example,
        // 2560 shows "2K" and 1000 shows "0K".
        holder.subtitleText.setText((new StringBuilder()).append("文件大小：").append((int) mediaDataEntity.getFileSize() / 1024).append("K").toString());
        String fileDesc = mediaDataEntity.getFileDesc();
        if (!TextUtils.isEmpty(fileDesc))
            holder.titleText.setText((new StringBuilder()).append("文字描述：").append(fileDesc).toString());
        else
            holder.titleText.setText("文字描述：");
        // A row counts as uploaded only when it has a file uid and the media DAO finds that uid
        // among the uploaded files. A null uid always shows as not uploaded.
        if (mediaDataEntity.getFileUid() != null && Activity_datainput.getMediaDao(activity).isHasFileUpload(mediaDataEntity.getFileUid().toString()))
            holder.valueText.setText("上传状态：已上传");
        else
            holder.valueText.setText("上传状态：未上传");
        // A new listener is attached on every bind, replacing the one set on the recycled view.
        holder.imageView.setOnClickListener(new MediaItemClickListener(this));
        String filePath = mediaDataEntity.getFilePath();
        // Types 1 and 2 take their bitmap from the activity's thumbnail cache, keyed by file path.
        // Type 3 shows a fixed audio icon. Any other type shows the kong drawable.
        if (mediaDataEntity.getFileType() == 1) {
            Bitmap bitmap = (Bitmap) Activity_datainput.getThumbnailCache(activity).get(filePath);
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setVisibility(View.VISIBLE);
        } else if (mediaDataEntity.getFileType() == 2) {
            Bitmap bitmap = (Bitmap) Activity_datainput.getThumbnailCache(activity).get(filePath);
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setVisibility(View.VISIBLE);
        } else if (mediaDataEntity.getFileType() == 3) {
            holder.imageView.setImageResource(R.drawable.default_audio);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setImageResource(R.drawable.kong);
            holder.imageView.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    /**
     * 更新多媒体item的内容
     *
     * @param list
     */
    public void setData(ArrayList list) {
        // list must not be null. The old entries are dropped before the new ones are copied in,
        // and notifyDataSetChanged then redraws the list.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
}
