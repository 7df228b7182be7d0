package pts.lianshangpintai.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import pts.lianshangpintai.fragment.HomeFragment;

/**
 * Plays the brand pager, with its merchant tabs shaded as the activity tabs are.
 */
public class PromotionPlayBackControl extends LoopPlaybackControl {

	public PromotionPlayBackControl(Context context, ViewPager viewPager, Button[] buttons) {
		// Takes the shading of LoopPlaybackControl but its own message id; the context goes
		// unused.
		super(viewPager, buttons, HomeFragment.MSG_PROMOTIONPLAYBACK);
	}
}
