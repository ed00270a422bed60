/*
 * Confirm handler for deleting one check-table row: it removes the same fixed position from two
 * lists and then refreshes the on-screen list.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_checkTable;

final class CheckTableDeleteListener implements DialogInterface.OnClickListener
{
	final CheckTableAdapter adapter;
	final int position;

	CheckTableDeleteListener(CheckTableAdapter ctab, int i)
	{
		super();
		adapter = ctab;
		position = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The row is removed at the same index from the adapter's goods and from the check
		// entity's details, so the two vectors must stay aligned position for position.
		adapter.goods.removeElementAt(this.position);
		// 从单据中删除指定的位置明细
		Activity_checkTable.getStockCheckEntity(adapter.checkTable).getDetails().removeElementAt(position);
		adapter.notifyDataSetChanged();
		// The height is recomputed after notifyDataSetChanged, so the list is resized for one
		// fewer row.
		GraphicUtils.setListViewHeightBasedOnChildren(Activity_checkTable.getGoodsListView(adapter.checkTable));
		dialog.dismiss();
	}
}
