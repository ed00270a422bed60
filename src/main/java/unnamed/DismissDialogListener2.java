/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button fired. It holds
 * the draft-selection activity it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.tasksearch.Activity_selectDraft;

public final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final Activity_selectDraft draft;

  public DismissDialogListener2(Activity_selectDraft draft)
  {
    this.draft = draft;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
