/*
 * Plain holder for one row on the check number screen: a name, a description and a numeric amount,
 * each with a getter and setter.
 */
package unnamed;

import com.pribelix.qd.ui.taskinput.Activity_checkNum;

public class CheckNumItem
{
	final Activity_checkNum activity;
	private String describe;
	private String name;
	private double num;

	/**
	 * Package-private; the fields stay null and 0.0 until they are set.
	 */
	CheckNumItem(Activity_checkNum activity)
	{
		this.activity = activity;
	}

	public String getDescribe()
	{
		return this.describe;
	}

	public String getName()
	{
		return this.name;
	}

	public double getNum()
	{
		return this.num;
	}

	public void setDescribe(String describe)
	{
		this.describe = describe;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNum(double num)
	{
		this.num = num;
	}
}
