/*
 * Handles clicks on MediaDataAdapter rows with the same file-type actions as the entity listener:
 * 1 shows a LoadingDialog, 2 starts PlayMP4 with the path extra, 3 opens the file as audio, and
 * other types do nothing. One listener can serve every row because the entity is looked up at
 * click time.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.PlayMP4;

import java.io.File;

final class MediaItemClickListener implements View.OnClickListener {
    final MediaDataAdapter adapter;

    MediaItemClickListener(MediaDataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // The view's tag must hold the row's Integer position in adapter.items; a null tag fails
        // on unboxing.
        int i = (Integer) v.getTag();
        MediaDataEntity m = (MediaDataEntity) adapter.items.get(i);
        if (m.getFileType() == 1) {
            LoadingDialog loadingDialog = new LoadingDialog(
                    adapter.activity, m.getFilePath());
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.show();
        } else if (m.getFileType() == 2) {

            Intent it = new Intent(adapter.activity, PlayMP4.class);
            it.putExtra("path", m.getFilePath());
            adapter.activity.startActivity(it);
        } else if(m.getFileType() == 3) {// 音频
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(new File(m.getFilePath()));
            intent.setDataAndType(uri, "audio/*");
            adapter.activity.startActivity(intent);
        }
    }
}
