/*
 * Holds one progress entry: a count, a message and a success flag, along with the activity it
 * belongs to.
 */
package unnamed;

import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

public class ProgressItem
{
	final Activity_TaskProgress activity;
	public int				count;
	public String		message;
	public boolean	succeeded;

	public ProgressItem(Activity_TaskProgress activity)
	{
		super();
		this.activity = activity;

	}

}
