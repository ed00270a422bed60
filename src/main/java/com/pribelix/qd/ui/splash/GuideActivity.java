/*
 * Shows a four-page swipeable introduction and keeps a row of dot indicators in step with the
 * visible page. onCreate sets the layout, runs initPages to inflate the pages and attach the pager
 * and its listener, then runs initIndicators to bind the dots. That order matters because the dots
 * are sized from pageViews. The pager reports each settled page through onPageSelected, which
 * moves the marked dot.
 */
package com.pribelix.qd.ui.splash;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribelix.qd.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePagerAdapter;

/**
 * 类描述：应用程序引导界面
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;// 页卡内容
	private List pageViews;// Tab页面列表
	private GuidePagerAdapter adapter;// 当前适配器
	/**
	 * A disabled dot marks the current page, and every other dot stays enabled.
	 */
	private ImageView[] indicators;// 小点图片组
	private int currentIndex;// 当前页卡编号

	/**
	 * 初始化引导页卡
	 */
	@SuppressWarnings("unchecked")
	private void initPages() {

		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList();
		pageViews.add(inflater.inflate(R.layout.guide1, null));
		pageViews.add(inflater.inflate(R.layout.guide2, null));
		pageViews.add(inflater.inflate(R.layout.guide3, null));
		pageViews.add(inflater.inflate(R.layout.guide4, null));

		adapter = new GuidePagerAdapter(pageViews, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 当前引导小点的选中
	 * 
	 * @param position 选中的页卡编号
	 */
	private void selectIndicator(int position) {
		// Positions outside 0 to 3 and a repeat of the current page are ignored, so currentIndex
		// always names the single disabled dot.
		if (position < 0 || position > pageViews.size() - 1
				|| currentIndex == position) {
			return;
		}
		indicators[position].setEnabled(false);
		indicators[currentIndex].setEnabled(true);
		currentIndex = position;

	}

	private void initIndicators() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.llIndicators);

		// Takes the first pageViews.size() children of llIndicators in order, so that layout needs
		// at least four ImageView children.
		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			indicators[i] = (ImageView) ll.getChildAt(i);
			indicators[i].setEnabled(true);
		}
		currentIndex = 0;
		indicators[currentIndex].setEnabled(false);

	}

	/** 设置页面内容 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.guide);

		initPages();
		initIndicators();
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		selectIndicator(position);
	}
}
