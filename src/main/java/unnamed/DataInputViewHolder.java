/*
 * Holds the title, subtitle, value and image views of one data-input row, together with the
 * Activity_datainput that owns them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

public class DataInputViewHolder{
	TextView titleText;
	TextView subtitleText;
	TextView valueText;
	ImageView imageView;
	
	 //视图数据
	 final Activity_datainput activity;
	 DataInputViewHolder(Activity_datainput activity) {
	      super();
	      this.activity = activity;
	 }
}
