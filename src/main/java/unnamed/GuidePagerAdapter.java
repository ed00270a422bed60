/*
 * Serves a fixed list of guide pages to a ViewPager, adding each page's view to the container when
 * it is created and removing it when it is destroyed. The view itself is the page key. Only the
 * last page gets a click handler, which opens login and finishes the guide.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribelix.qd.R;
import com.pribelix.qd.ui.login.LoginActivity;

import java.util.List;

/**
 * 引导页适配器：每页一个视图，最后一页的按钮进入登录
 */
public class GuidePagerAdapter extends PagerAdapter {
	private List views;
	private Activity activity;

	public GuidePagerAdapter(List views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) views.get(position);
		container.addView(page, 0);
		if (position == views.size() - 1) {
			page.findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
					// Finishing removes the guide from the back stack, so Back from login doesn't
					// return to it.
					activity.finish();
				}
			});
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
