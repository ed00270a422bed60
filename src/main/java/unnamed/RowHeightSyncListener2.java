/*
 * Keeps two neighbouring grid cells the same height just before the grid draws.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/** <br>相邻两项布局高度同步
**/
final class RowHeightSyncListener2 implements ViewTreeObserver.OnPreDrawListener {
	
	final PreDrawHolder holder;
	 
	RowHeightSyncListener2(PreDrawHolder holder){
		this.holder = holder;
	}
	
	@Override
	public boolean onPreDraw() {
		
		// The name view's tag is the cell index. Only odd indices act, each paired with the even
		// cell before it: for index 3 with first visible position 2, the cell is child 0. Heights
		// of 80 and 60 then set that child to 80.
		int index = (Integer) this.holder.nameView.getTag();
		
		 if(index > 0 ){
			 
			 if(index % 2 == 1){
				 int height_code = ((View)this.holder.codeView.getTag()).getHeight();
				
				 View view = this.holder.owner.gridView.getChildAt(index - 1 - this.holder.owner.gridView.getFirstVisiblePosition());
				 
				 if(view != null){
					 int height_name = view.getHeight();
					 
					 if(height_code > height_name){
						 view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height_code));
					 }else if(height_code < height_name){
						 ((View)this.holder.codeView.getTag()).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height_name));
					 }
				 }
				
				 
			 }
			 
			 
		 }
		
		// Returning true lets the draw go ahead after any height change.
		return true;
	}
	

}
