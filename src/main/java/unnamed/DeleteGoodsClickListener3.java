/*
 * Deletes a goods row through the holder's owner when clicked.
 */
package unnamed;

import android.view.View;

/** <br>删除商品
**/
final class DeleteGoodsClickListener3 implements View.OnClickListener {
	
	final SearchBarHolder holder;
	

	DeleteGoodsClickListener3( SearchBarHolder holder){
		this.holder = holder;
	}
					
	@Override
	public void onClick(View v) {
		// The row index comes from the holder's searchButton tag, not from the clicked view.
		int position = Integer.parseInt(this.holder.searchButton.getTag().toString());
		
		this.holder.owner.deleteGoods(position);
	}


}
