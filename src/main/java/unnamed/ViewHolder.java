/*
 * Caches three TextViews for one row, together with the DepartmentListAdapter passed at
 * construction.
 */
package unnamed;

import android.widget.TextView;

 public class ViewHolder
{
	public TextView labelView;
	public TextView detailView;
	public TextView valueView;
	
	final DepartmentListAdapter owner;
	
	public ViewHolder(DepartmentListAdapter departmentListAdapter)
	{
		this.owner = departmentListAdapter;
	}
}
