/*
 * Forwards each click to deleteGoods on the row holder's owner, passing the clicked view along.
 */
package unnamed;

import android.view.View;

final class DeleteGoodsClickListener implements View.OnClickListener
{
	final GoodsRowHolder row;

	DeleteGoodsClickListener(GoodsRowHolder goodsRowHolder)
	{
		row = goodsRowHolder;
	}

	@Override
	public void onClick(View v)
	{
		row.owner.deleteGoods(v);
	}
}
