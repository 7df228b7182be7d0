package pts.lianshangpintai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a scrolling page (its first child). A pull down with the page at its top asks the
 * OnHeaderRefreshListener to reload, a pull up with the page at its bottom asks the
 * OnFooterRefreshListener for more. While a refresh runs, until its complete call, no new one of
 * the same kind starts.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;
	private boolean headerRefreshing, footerRefreshing;
	private int pullState = PULL_NONE;
	private float downY;
	private int touchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only the first child is tested for reaching its top or bottom.
		View page = getChildAt(0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// Every gesture starts unclaimed.
			pullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// A pull down counts only past touchSlop, with no header refresh running and the page
			// unable to scroll further up.
			if (dy > touchSlop && !headerRefreshing && !page.canScrollVertically(-1)) {
				pullState = PULL_DOWN;
			} else if (dy < -touchSlop && !footerRefreshing && !page.canScrollVertically(1)) {
				pullState = PULL_UP;
			}
			// Once true, the rest of the gesture comes to onTouchEvent instead of the page.
			return pullState != PULL_NONE;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// A 100 px pull down scrolls to -50, showing space above the page.
		case MotionEvent.ACTION_MOVE:
			// The page follows the finger at half its distance.
			scrollTo(0, (int) (downY - ev.getY()) / 2);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The page springs back before any listener runs, whether or not a refresh starts.
			scrollTo(0, 0);
			if (pullState == PULL_DOWN && onHeaderRefreshListener != null) {
				// Set before the call, so no new pull down starts another header refresh until
				// onHeaderRefreshComplete.
				headerRefreshing = true;
				onHeaderRefreshListener.onHeaderRefresh(this);
			} else if (pullState == PULL_UP && onFooterRefreshListener != null) {
				footerRefreshing = true;
				onFooterRefreshListener.onFooterRefresh(this);
			}
			// Reset here, so the return below is false once the gesture ends.
			pullState = PULL_NONE;
			break;
		default:
			break;
		}
		return pullState != PULL_NONE;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
		this.onHeaderRefreshListener = onHeaderRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
		this.onFooterRefreshListener = onFooterRefreshListener;
	}

	/**
	 * Must be called when a reload finishes; until then pulls down are ignored.
	 */
	public void onHeaderRefreshComplete() {
		headerRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
