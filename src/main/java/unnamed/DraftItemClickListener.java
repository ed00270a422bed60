/*
 * Handles the confirm click of a draft row's operation popup, acting on the draft at position in
 * the activity's result list. If the rbOp1 radio button inside view is checked, it reloads the
 * full draft by its vchcode through DlyndxDao. It then attaches each detail line's unit and price
 * list from PtypeRepository, calls calculate(), and starts BlueToothESCActivity with the entity.
 * Otherwise it asks the activity to delete that row.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;
import com.pribelix.qd.ui.tasksearch.Activity_selectDraft;

import java.util.Vector;

public final class DraftItemClickListener
  implements View.OnClickListener
{
  final Activity_selectDraft draft;
  final View view;
  final int position;

  public DraftItemClickListener(Activity_selectDraft draft, View view, int position)
  {
    this.draft = draft;
    this.view = view;
    this.position = position;
  }

  @Override
  public void onClick(View clickedView) 
  {
    if (((RadioButton)this.view.findViewById(R.id.rbOp1)).isChecked())
    {
      Intent intent = new Intent(this.draft, BlueToothESCActivity.class);
      // The listed entry supplies only its vchcode. The copy freshly loaded from the database is
      // the one passed on.
      DlyndxEntity draftEntity = (DlyndxEntity)Activity_selectDraft.getDraftResults(this.draft).elementAt(this.position);
      DlyndxDao dao=new DlyndxDao(this.draft.application);
      DlyndxEntity blDlyndxEntity = dao.getDlyndx(this.draft.application, draftEntity.getVchcode() + "");
      Vector blvecDetail = blDlyndxEntity.getDetails();
      PtypeRepository ptypeRepository=new PtypeRepository(this.draft.application);
      // Every detail line gets its unit and price vector before calculate() runs and before the
      // entity is put into the intent.
      for (int i = 0; i < blvecDetail.size(); i++) {
        BakDlyEntity dlyentity = (BakDlyEntity) blvecDetail.elementAt(i);
        dlyentity.setVector(ptypeRepository.GetPtypeUnitAndPricesList("",
            dlyentity.getPtypeId(), 1));
      }
      blDlyndxEntity.calculate();
      intent.putExtra("DlyndxEntity", blDlyndxEntity);
      this.draft.startActivity(intent);
    }
    else
    {
      this.draft.deleteGoods(this.position);
    }
    // Runs after either branch, so the popup closes whether the draft was opened or deleted.
    Activity_selectDraft.getOperatePopup(this.draft).dismiss();
  }
}
