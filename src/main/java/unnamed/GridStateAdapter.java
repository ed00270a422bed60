/*
 * Adapter that shows product entries in a grid, one cell per item, with an optional checked or
 * unchecked icon per cell. The items and a parallel vector of booleans hold the data and the
 * selection state, and every method that adds, removes or replaces items changes both, so they
 * keep the same length and order. changeState toggles selection and uses selectedIndex to keep at
 * most one item selected in single-select mode. Each change calls notifyDataSetChanged, so getView
 * redraws the cells from the current state.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/*************************************************
Description:选择基本档案的适配器
**************************************************/
public class GridStateAdapter extends BaseAdapter
{
	/**
	 * Dialog的List设置
	 */
	GridView gridView;
	/**
	 * 是否多选
	 */
	private boolean multiSelect;
	/**
	 * 选择checkBox
	 */
	private Bitmap checkedBitmap;
	/**
	 * 非check的checkBox
	 */
	private Bitmap uncheckedBitmap;
	/**
	 * 当前被选择的项
	 */
	private int selectedIndex = -1;
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 显示的项列表
	 */
	private List<Object> list = new ArrayList<Object>();
	/**
	 * 项列表的被选状态
	 */
	private Vector<Boolean> states = new Vector<Boolean>();

	/**
	 * 构造函数
	 * 
	 * @param application
	 *            应用程序全局对象
	 * @param list
	 *            要显示的项列表
	 * @param multiSelect
	 *            是否多选
	 */

	public GridStateAdapter(GridView gridView,MyApplication application, List<? extends Object> list,
			boolean multiSelect)
	{
		super();
		this.context = application.getContext();
		if (list != null)
		{
			this.list.clear();
			this.list.addAll(list);
		}
		this.multiSelect = multiSelect;
		this.gridView = gridView;
		states.clear();
		addUncheckedStates(this.list);
		if (multiSelect)
		{
			// The icons are decoded only in multi-select mode. In single-select mode both stay
			// null, and getView never asks for them.
			checkedBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_checked);
			uncheckedBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_unchecked);
		}
	}

	/**
	 * 取得项的被选状态的显示图标
	 * 
	 * @param state
	 *            项的被选状态
	 * @return 显示图标
	 */
	private Bitmap getStateBitmap(boolean state)
	{
		return state == true ? checkedBitmap : uncheckedBitmap;
	}

	/**
	 * 将项列表全部加入状态列表，即全部设置为未被选状态
	 * 
	 * @param list
	 *            项列表
	 */
	private void addUncheckedStates(List<? extends Object> list)
	{
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				states.add(false);
			}
		}
	}

	/**
	 * 在列表后面加入项目
	 * 
	 * @param list
	 *            新的项列表
	 */
	public void appendToList(List<? extends Object> list)
	{
		if (list == null)
		{
			return;
		}
		addUncheckedStates(list);
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 在列表前面加入项目
	 * 
	 * @param list
	 *            新的项列表
	 */
	public void appendToTopList(List<? extends Object> list)
	{
		if (list == null)
		{
			return;
		}
		for (int i = 0; i < list.size(); i++)
		{
			// Each new item gets an unchecked state inserted at the front, so states stays aligned
			// with the items added at index 0 below.
			states.add(0, false);
		}
		if (selectedIndex != -1)
		{
			// Shifts the remembered selection by the number of prepended items. For example,
			// selected index 3 with 2 new items becomes 5.
			selectedIndex += list.size();
		}
		this.list.addAll(0, list);
		notifyDataSetChanged();
	}

	/**
	 * 改变指定项的被选状态
	 * 
	 * @param index
	 *            项索引
	 */
	public void changeState(int index)
	{
		if (multiSelect == true)
		{
			states.setElementAt(!states.elementAt(index), index);
		}
		else
		{
			// Clears the previous selection before toggling. Tapping the index that is already
			// selected sets it false and then toggles it back to true, so it stays selected.
			if (selectedIndex != -1)
			{
				states.setElementAt(false, selectedIndex);
			}
			states.setElementAt(!states.elementAt(index), index);
			selectedIndex = index;
		}
		notifyDataSetChanged();
	}

	/**
	 * 清除项列表和状态列表
	 */
	public void clear()
	{
		states.clear();
		selectedIndex = -1;
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the stored item.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public List getList()
	{
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;

		DeferredViewHolder holder = null;
		// A new cell is inflated and its views are cached in a holder stored as its tag. A
		// recycled cell reuses that holder.
		if (rowView == null)
		{
			holder = new DeferredViewHolder(this);
			rowView = View.inflate(context, R.layout.griditem_autoun_dialog, null);
			holder.titleView = (TextView) rowView.findViewById(R.id.tv_itemTitle);
			holder.subtitleView = (TextView) rowView.findViewById(R.id.tv_itemsubTitle);
			holder.iconView = (ImageView) rowView.findViewById(R.id.iv_menuicon);
			holder.statusView = (TextView) rowView.findViewById(R.id.tv_pric);
			holder.valueView = (TextView) rowView.findViewById(R.id.tv_orderprice);
			holder.update();
			rowView.setTag(holder);
		}
		else
		{
			holder = (DeferredViewHolder) rowView.getTag();
		}
		if (multiSelect)
		{
			// Items with psonnum above 0 show no check icon and, further down, no stock text.
			if (((PtypeEntity) list.get(position)).getPsonnum() > 0)
			{
				holder.iconView.setVisibility(View.GONE);
			}
			else
			{
				holder.iconView.setVisibility(View.VISIBLE);
				Bitmap bitmap = getStateBitmap(states.elementAt(position));
				holder.iconView.setImageBitmap(bitmap);
			}
		}
		else
		{
			holder.iconView.setVisibility(View.GONE);
		}
		// Every item is cast to PtypeEntity here, so the list may hold only that type.
		String pfullname=StringUtil.toTrim(((PtypeEntity) list.get(position)).getPfullname());
		holder.titleView.setText(pfullname);
		String pusercode=StringUtil.toTrim(((PtypeEntity) list.get(position)).getPusercode());
		holder.subtitleView.setText(pusercode);
		// These tags carry the position and the cell view for code that reads them back from these
		// views.
		holder.subtitleView.setTag(position);
		holder.titleView.setTag(rowView);
		String unit=((PtypeEntity) list.get(position)).getType();
		String punitname=((PtypeEntity) list.get(position)).getPunitname();
		// Builds the unit text. An empty type falls back to punitname; otherwise both are joined,
		// so type box and punitname pcs give box,pcs.
		if(unit==null||unit.equals("")){
			unit=punitname;
		}
		else if(!(punitname==null||punitname.equals("")))
			unit = unit+","+punitname;
		int psonnum=((PtypeEntity) list.get(position)).getPsonnum();
		holder.valueView.setTextColor(Color.RED);
		if (psonnum > 0)
		{
			holder.valueView.setVisibility(View.GONE);
		}
		else
		{
			double stockcount = ((PtypeEntity) list.get(position))
					.getpStockcount();
			// A non-empty kfullnameDes other than ALLSTOCK_EMPTY prefixes the stock count as
			// name:count, such as Main:12.0. Otherwise the allstock string resource is used.
			if(((PtypeEntity) list.get(position)).getKfullnameDes()!=null&&!(((PtypeEntity) list.get(position)).getKfullnameDes().equals(""))&&!(((PtypeEntity) list.get(position)).getKfullnameDes().equals("ALLSTOCK_EMPTY")))
				holder.valueView.setText(((PtypeEntity) list.get(position)).getKfullnameDes() + ":" + stockcount);
			else
				holder.valueView.setText(""+context.getText(R.string.allstock)+ stockcount);
			holder.valueView.setVisibility(View.VISIBLE);
		}
		holder.statusView.setText(unit);
		holder.statusView.setTag(position);
		return rowView;
	}

	public void update(List<? extends Object> list)
	{
		// Replaces all items and resets the selection to none.
		states.clear();
		selectedIndex = -1;
		addUncheckedStates(list);
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
}
