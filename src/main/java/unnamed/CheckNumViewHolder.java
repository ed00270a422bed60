/*
 * Holds one row's name, amount and quantity views together with the CheckNumAdapter given to its
 * constructor.
 */
package unnamed;

import android.widget.TextView;

import com.pribelix.qd.android.widget.MyEditText;

public class CheckNumViewHolder {

	public TextView nameView;
	public TextView amountView;
	public MyEditText qtyEdit;
	final CheckNumAdapter adapter;
	
	CheckNumViewHolder(CheckNumAdapter adap) {
		this.adapter = adap;
	}

}
