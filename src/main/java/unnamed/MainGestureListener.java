/*
 * Turns a horizontal fling on the main screen into a tab change.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pribelix.qd.ui.home.MainActivityGroup;

/**
 * 主界面左右滑动切换标签页：向左滑到下一页，向右滑回上一页
 */
public final class MainGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final int MIN_DISTANCE = 120;
	private static final int MIN_VELOCITY = 200;
	final MainActivityGroup activity;

	public MainGestureListener(MainActivityGroup mainActivityGroup) {
		this.activity = mainActivityGroup;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		// A fling counts only when it moves at least 120 px sideways, at least 200 px/s sideways,
		// and more sideways than up or down. For example, dx −150 and dy 40 at 300 px/s goes to
		// the next tab.
		if (Math.abs(dx) < MIN_DISTANCE || Math.abs(velocityX) < MIN_VELOCITY
				|| Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		if (dx < 0) {
			activity.showNext();
		} else {
			activity.showPrevious();
		}
		return true;
	}
}
