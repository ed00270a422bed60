/*
 * Makes the same check as the item click listener, but a long press on an entry that has not been
 * uploaded opens dialog -3 instead.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_datainput;

/**
 * 数据长按点击监听
 */
public final class DataInputLongClickListener implements AdapterView.OnItemLongClickListener {
	/**多媒体*/
	final Activity_datainput dataInputActivity;

	public DataInputLongClickListener(
			Activity_datainput dataInputActivity) {
		this.dataInputActivity = dataInputActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes the media list directly, as in the click listener.
		MediaDataEntity mediaDataEntity = (MediaDataEntity) Activity_datainput
				.getMediaList(this.dataInputActivity).get(position);
		// 仅处理尚未上传的数据
		if (mediaDataEntity != null
				&& mediaDataEntity.getIsUpload() == 0) {
			Bundle info = new Bundle();
			// 封装所选位置至dialog参数info中
			info.putSerializable("position", position);
			this.dataInputActivity.showDialog(-3, info);
			// True marks the long press as handled; uploaded or null entries return false, which
			// leaves it unhandled.
			return true;
		}
		return false;
	}

}
