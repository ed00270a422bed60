package com.pribelix.qd.ui.panelTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.testing.FormDriver;

/** testActivity keeping what the panel hands back to onListener, as a form receives it. */
public class Screen extends testActivity {
	final List<Object[]> picks = new ArrayList<Object[]>();

	@Override
	public void onListener(Object... vals) {
		picks.add(vals);
	}

	/** The value of the only hand-back, checked to come with the given view. */
	Object pick(View from) {
		assertEquals(1, picks.size());
		assertTrue(picks.get(0)[0] == from);
		return picks.remove(0)[1];
	}

	/** testActivity started by its intent. */
	static Screen start() {
		return FormDriver.start(Screen.class, new Intent());
	}

	/** A form field (inputType as the form layouts give it) set up as the forms' setData does. */
	MyEditText field(String inputType, SEARCH_TYPE type) {
		MyEditText field = new MyEditText(this,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, inputType).build());
		((ViewGroup) findViewById(R.id.panel_tab_container_first_title).getParent()).addView(field);
		field.setSearchType(type);
		field.addTouchListener(this, this);
		FormDriver.idle();
		return field;
	}

	/** A widget put on the screen at 300 x 60. */
	<T extends View> T add(T view) {
		((ViewGroup) findViewById(R.id.panel_tab_container_first_title).getParent()).addView(view,
				new ViewGroup.LayoutParams(300, 60));
		FormDriver.idle();
		return view;
	}
}
