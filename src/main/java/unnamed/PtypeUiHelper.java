/*
 * Fills views from AbsValueBean entities: each view whose tag equals a bean property name shows
 * that property's value. The row builders create one item view per bean, give it its 1-based
 * position as tag and as the value for views tagged ObjectOrderInView, and add it to a parent
 * LinearLayout, optionally two per horizontal row. setViewValue reads the static activity that
 * getAllChildViews sets, so that call must come first.
 */
package unnamed;

import com.pribelix.qd.R;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.datainfo.AbsValueBean;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;

/**
 * 添加UI处理
 */
public class PtypeUiHelper {
	/**
	 * Read by setViewValue for edit-text listeners and spinner adapters.
	 */
	public static BaseActivity activity;

	/**
	 * Depth-first, parent before children, excluding the starting view: a root holding A (with
	 * child A1) and B yields [A, A1, B]; a non-ViewGroup gives an empty list.
	 */
	private static List collectChildViews(View viewGroup) {
		List result = new ArrayList();

		if (viewGroup instanceof ViewGroup) {
			ViewGroup vgroup = (ViewGroup) viewGroup;

			View view;
			for (int i = 0; i < vgroup.getChildCount(); i++) {
				view = vgroup.getChildAt(i);
				result.add(view);
				result.addAll(collectChildViews(view));
			}
		}

		return result;
	}

	private static void setViewValue(View view, Object value, boolean useful) {
		// Clickability is set for every view type, even when value is null.
		view.setClickable(useful);
		// EditText is tested before TextView because it is a TextView subclass and would otherwise
		// take that branch. A null value keeps the current text, but the enabled state still
		// changes.
		if (view instanceof MyEditText) {
			MyEditText mView = (MyEditText) view;
			if (value != null) {
				mView.setText(value.toString());
			}
			mView.addTouchListener(activity, activity);
			mView.setEnabled(useful);
		} else if (view instanceof EditText) {
			if (value != null) {
				((EditText) view).setText(value.toString());
			}
			((EditText) view).setEnabled(useful);
		} else if (view instanceof TextView) {
			if (value != null) {
				((TextView) view).setText(value.toString());
			}
			((TextView) view).setEnabled(useful);
		} else if (view instanceof Spinner) {
			// Spinner and ComboBox get a one-item option holding the value, which must be a
			// String; a null value leaves them untouched apart from clickability.
			if (value != null) {
				String[] prompt = { (String) value };
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						activity, R.layout.dialog_text_info, prompt);
				Spinner mView = (Spinner) view;
				mView.setAdapter(adapter);
				mView.setEnabled(useful);
			}
		} else if (view instanceof ComboBox) {
			if (value != null) {
				String[] prompt = { (String) value };
				ComboBox mView = (ComboBox) view;
				mView.setOption(prompt);
				mView.setEnabled(useful);
			}
		}
	}

	public static List getAllChildViews(BaseActivity activity) {
		PtypeUiHelper.activity = activity;
		View view = activity.getWindow().getDecorView();
		return collectChildViews(view);
	}

	public static void initUi_Data2UI(int orderIndex, List views,
			AbsValueBean bean, boolean useful) {
		if (bean != null) {
			int count = bean.getPropertyCount();
			for (int j = 0; j < views.size(); j++) {
				View view = (View) views.get(j);
				Object tag = view.getTag();
				if (tag == null) {
					continue;
				}
				String text = tag.toString();
				// A view tagged ObjectOrderInView shows orderIndex instead of a property; any
				// other tag is compared with every property name, and with no break a later
				// property of the same name overwrites an earlier one.
				if (tag.equals("ObjectOrderInView")) {
					setViewValue(view, orderIndex, useful);
				} else {
					for (int i = 0; i < count; i++) {
						PropertyInfo info = new PropertyInfo();
						bean.getPropertyInfo(i, info);
						if (info.getName().equals(text)) {
							setViewValue(view, bean.getProperty(i), useful);
						}
					}
				}
			}
		}
	}

	/**
	 * Same matching without the order-index tag; the first property whose name equals the tag
	 * wins.
	 */
	public static void initUi_Data2UI(List views, AbsValueBean bean,
			boolean useful) {
		if (bean != null) {
			int count = bean.getPropertyCount();
			for (int j = 0; j < views.size(); j++) {
				View view = (View) views.get(j);
				Object tag = view.getTag();
				if (tag == null) {
					continue;
				}
				String text = tag.toString();
				for (int i = 0; i < count; i++) {
					PropertyInfo info = new PropertyInfo();
					bean.getPropertyInfo(i, info);
					if (info.getName().equals(text)) {
						setViewValue(view, bean.getProperty(i), useful);
						break;
					}
				}
			}
		}
	}

	/**
	 * 显示商品的单位数据
	 * 
	 * @param activity
	 */
	public static void setUiValue_PtypeEntity2UI(BaseActivity activity,
			LinearLayout rootView, Vector beans, int layoutResid, int viewHeight, boolean useful) {
		// Positions are 1-based, so the first bean's view gets tag 1.
		for (int i = 0; i < beans.size(); i++) {
			setUiValue_PtypeEntity2UI_OneEntity(activity, rootView,
					(AbsValueBean) beans.elementAt(i), layoutResid, (i + 1), viewHeight, useful);
		}
	}

	/**
	 * 显示商品的单位数据
	 * 
	 * @param activity
	 */
	public static void setUiValue_PtypeEntity2UI(BaseActivity activity,
			LinearLayout rootView, Vector beans, int layoutResid, boolean useful) {
		for (int i = 0; i < beans.size(); i++) {
			setUiValue_PtypeEntity2UI_OneEntity(activity, rootView,
					(AbsValueBean) beans.elementAt(i), layoutResid, (i + 1),
					LayoutParams.WRAP_CONTENT, useful);
		}
	}

	/**
	 * 显示单个商品数据的UI 当layoutResid<=0时,直接使用LinearLayout作为单个商品UI数据
	 * 
	 * @param activity
	 * @param rootView
	 *            填充单个商品数据的父视图
	 * @param ptypeEntity
	 *            商品数据实体
	 * @param layoutResid
	 *            商品UI视图对应布局标识
	 * @param key
	 *            键值,作为视图的标签和序号
	 */
	public static void setUiValue_PtypeEntity2UI_OneEntity(
			BaseActivity activity, LinearLayout rootView,
			AbsValueBean ptypeEntity, int layoutResid, int key, int viewHeight, boolean useful) {
		LayoutInflater mInflater = activity.getLayoutInflater();
		View view = null;
		// A positive layoutResid is inflated; otherwise an empty LinearLayout serves as the item,
		// which SearchOrder uses as a blank cell.
		if (layoutResid > 0) {
			if (key == -1) {
				view = mInflater.inflate(layoutResid, null);
			} else {
				view = mInflater.inflate(layoutResid, null);
			}
		} else {
			view = new LinearLayout(activity);
		}

		// Clicks and long clicks go to the activity; the key set as tag identifies the item, -1
		// for filler cells.
		view.setOnClickListener(activity);
		view.setOnLongClickListener(activity);

		view.setTag(key);
		// Width FILL_PARENT with weight 1 makes items in one horizontal row share its width
		// equally; a viewHeight of -1 equals FILL_PARENT.
		LinearLayout.LayoutParams lastLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, viewHeight,
				1.0f);
		lastLayoutParams.gravity = Gravity.CENTER;
		view.setLayoutParams(lastLayoutParams);

		// The item view itself is not in the collected list, so its own tag never matches a
		// property; a null entity fills nothing.
		initUi_Data2UI(key, PtypeUiHelper.collectChildViews(view), ptypeEntity,
                useful);
		// 填充
		rootView.addView(view);
	}

	/**
	 * @param activity
	 * @param rootView
	 * @param beans
	 * @param layoutResid
	 * @param centerView
	 *            中间视图,可以为空,使用时作为单项填写,即当centerView为空时,总是一行有两项数据
	 */
	public static void setUiValue_PtypeEntity2UI_SearchOrder(
			BaseActivity activity, LinearLayout rootView, Vector beans,
			int layoutResid, boolean useful, Object centerView) {
		int size = beans.size();
		if (size > 0) {
			LinearLayout temp = null;
			for (int i = 0; i < size; i++) {
				AbsValueBean absValueBean = (AbsValueBean) beans.elementAt(i);
				// 是否是偶数项
				if (i % 2 == 0) {
					// Each even index opens a new horizontal row, so beans go two per row: five
					// beans give rows [1,2], [3,4], [5].
					temp = new LinearLayout(activity);
					temp.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
							1.0f));
					temp.setOrientation(LinearLayout.HORIZONTAL);
					rootView.addView(temp);
				}
				setUiValue_PtypeEntity2UI_OneEntity(activity, temp, absValueBean,
						layoutResid, i + 1, LayoutParams.FILL_PARENT, useful);
			}
			// Only whether centerView is null matters. Without it, an odd count gets a blank cell
			// beside the last item so that item keeps half the width; with it, a prompt item fills
			// that half, or gets a new row of its own when the count is even.
			if (centerView == null) {
				// 判断最后是否为偶数项
				if (size % 2 != 0) {
					setUiValue_PtypeEntity2UI_OneEntity(activity, temp, null,
							-1, -1,
							-1, useful);
				}
			} else {
				// 判断最后是否为偶数项
				if (size % 2 != 0) {
					setUiValue_PtypeEntity2UI_OneEntity(activity, temp, null,
							R.layout.searchorder_price_prompt_list_item_none,
							-1, -1, useful);
				} else {
					LinearLayout lastTemp = new LinearLayout(activity);
					lastTemp.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
							1.0f));
					lastTemp.setOrientation(LinearLayout.HORIZONTAL);
					rootView.addView(lastTemp);
					setUiValue_PtypeEntity2UI_OneEntity(activity, lastTemp,
							null,
							R.layout.searchorder_price_prompt_list_item_none,
							-1, -1, useful);
				}
			}
		}

	}
}
