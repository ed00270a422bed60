/*
 * Opens the activity's dialog -2 when a media entry that has not been uploaded is tapped, passing
 * the row position in the dialog's argument bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_datainput;

/**
 * 数据点击监听
 */
public final class DataInputItemClickListener implements AdapterView.OnItemClickListener {
	/**多媒体*/
	final Activity_datainput dataInputActivity;

	public DataInputItemClickListener(
			Activity_datainput dataInputActivity) {
		this.dataInputActivity = dataInputActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter position indexes the activity's media list directly, so the list must be in
		// display order.
		MediaDataEntity mediaDataEntity = (MediaDataEntity) Activity_datainput
				.getMediaList(this.dataInputActivity).get(position);
		// 仅处理尚未上传的数据
		if (mediaDataEntity != null
				&& mediaDataEntity.getIsUpload() == 0) {
			Bundle info = new Bundle();
			// 封装所选位置至dialog参数info中
			info.putSerializable("position", position);
			// showDialog with a Bundle hands info to the activity's dialog creation and
			// preparation callbacks.
			this.dataInputActivity.showDialog(-2,info);
		}
	
	}

}
