/*
 * Groups four MyEditText references with the ReceivePayAdapter passed at construction.
 */
package unnamed;

import com.pribelix.qd.android.widget.MyEditText;

class EditTextHolder {
	final ReceivePayAdapter host;
	MyEditText firstEdit;
	MyEditText secondEdit;
	MyEditText thirdEdit;
	MyEditText fourthEdit;

	EditTextHolder(ReceivePayAdapter host) {
		super();
		this.host = host;
	}
}
