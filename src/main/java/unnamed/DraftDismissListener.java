/*
 * View click handler that closes the draft-selection activity's operation popup, fetched through
 * Activity_selectDraft.getOperatePopup on each click.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.tasksearch.Activity_selectDraft;

public final class DraftDismissListener
  implements View.OnClickListener
{
  final Activity_selectDraft draft;

  public DraftDismissListener(Activity_selectDraft draft)
  {
    this.draft = draft;
  }

  @Override
  public void onClick(View view)
  {
    Activity_selectDraft.getOperatePopup(this.draft).dismiss();
  }
}
