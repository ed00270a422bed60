/*
 * Holds the four text views of one employee list row. Its update method registers a pre-draw
 * listener and a global-layout listener on the content view, and each listener is given this
 * holder.
 */
package unnamed;

import android.widget.TextView;

public class ItemViewHolder
{
	final EmployeeAdapter owner;
	public TextView contentView;
	public TextView titleView;
	public TextView priceView;
	public TextView subtitleView;

	public ItemViewHolder(final EmployeeAdapter employeeAdapter)
	{
		super();
		owner = employeeAdapter;
	}

	public void update()
	{
		// contentView must be assigned before update runs; each call adds two more listeners and
		// removes none of the earlier ones.
		contentView.getViewTreeObserver().addOnPreDrawListener(new RowHeightPreDrawListener(this));
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new RowHeightSyncListener(this));
	}

}
