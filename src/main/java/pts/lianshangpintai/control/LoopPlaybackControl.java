package pts.lianshangpintai.control;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import pts.lianshangpintai.fragment.HomeFragment;

/**
 * Plays the activity pager; the tab of the page shown is clear, the others are shaded.
 */
public class LoopPlaybackControl extends PosterControl {

	public LoopPlaybackControl(Context context, ViewPager viewPager, Button[] buttons) {
		// The context goes unused; ticks carry HomeFragment.MSG_LOOPPLAYBACK as their message id.
		this(viewPager, buttons, HomeFragment.MSG_LOOPPLAYBACK);
	}

	protected LoopPlaybackControl(ViewPager viewPager, Button[] buttons, int what) {
		super(viewPager, buttons, what);
	}

	@Override
	protected void select(View indicator, boolean selected) {
		// The shown tab gets a fully transparent background, the others a semi-transparent black
		// one.
		indicator.setBackgroundColor(Color.parseColor(selected ? "#00000000" : "#a0000000"));
	}
}
