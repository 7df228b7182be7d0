/*
 * A ViewPager that reports taps. It records where a touch goes down; on release, if the finger has
 * moved less than the touch slop on both axes, it calls the listener. Every event is then passed
 * on to the pager as usual.
 */
package pts.lianshangpintai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager inside a scrolling page that tells a tap from a swipe: a tap calls the
 * OnSingleTouchListener.
 */
public class ChildViewPager extends ViewPager {
	private OnSingleTouchListener onSingleTouchListener;
	private float downX, downY;
	private int touchSlop;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The platform's distance in pixels before a movement counts as a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// For example, with a slop of 16, a release 5 px right and 3 px down is a tap; one 20
			// px to the right is only a swipe.
			if (onSingleTouchListener != null && Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				onSingleTouchListener.onSingleTouch();
			}
			break;
		default:
			break;
		}
		super.onTouchEvent(ev);
		// Returning true whatever the pager returned keeps the gesture's later events coming to
		// this view, so the up event arrives to be tested for a tap.
		return true;
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
