/*
 * Dialog button handler that only dismisses the dialog; the adapter it stores is not read when the
 * button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

final class CheckTableCancelListener implements DialogInterface.OnClickListener
{
	final CheckTableAdapter adapter;

	CheckTableCancelListener(CheckTableAdapter ctAdapter)
	{
		super();
		adapter = ctAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
