package pts.lianshangpintai.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import pts.com.frjw147.R;

/**
 * Plays a carousel by itself: every few seconds its pager moves on to the next page, and the
 * indicator of the page shown is marked as selected. The poster carousel's indicators are its dots.
 */
public class PosterControl implements ViewPager.OnPageChangeListener {
	private static final int MSG_POSTERPLAYBACK = 100;
	/**
	 * Milliseconds: the first move comes 3 s after creation, then one every 3 s.
	 */
	private static final long PERIOD = 3000;
	private ViewPager viewPager;
	private View[] indicators;
	/**
	 * A daemon timer, so it does not keep the process alive; its thread only posts messages.
	 */
	private Timer timer = new Timer(true);
	private Handler handler;

	public PosterControl(Context context, ViewPager viewPager, ImageView[] pointers) {
		this(viewPager, pointers, MSG_POSTERPLAYBACK);
	}

	protected PosterControl(ViewPager viewPager, View[] indicators, final int what) {
		this.viewPager = viewPager;
		this.indicators = indicators;
		// Pager calls must run on the main thread, so the timer thread hands each tick to this
		// handler.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == what) {
					showNext();
				}
			}
		};
		// Replaces any page-change listener set before, so a pager can be played by one control at
		// a time.
		viewPager.setOnPageChangeListener(this);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(what);
			}
		}, PERIOD, PERIOD);
	}

	private void showNext() {
		// With no adapter or no pages the tick is skipped.
		int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (count > 0) {
			// Wraps from the last page to the first: with 4 pages, page 3 goes to 0.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
		}
	}

	/** Marks the indicator of the page shown. */
	protected void select(View indicator, boolean selected) {
		indicator.setBackgroundResource(selected ? R.drawable.shape_poster_pointer_selected
				: R.drawable.shape_poster_pointer_unselect);
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	/** Stops the playing for good. */
	public void setThreadStop() {
		// A cancelled Timer cannot be scheduled again, so playing never resumes on this object; a
		// tick already posted still moves the pager once.
		timer.cancel();
	}

	@Override
	public void onPageSelected(int position) {
		// Indicators past the page count stay unselected; a page past the indicator count selects
		// none.
		for (int i = 0; i < indicators.length; i++) {
			select(indicators[i], i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
