/*
 * Pages through brand images the same way as the activity pager, with the list typed to ImageView.
 */
package pts.lianshangpintai.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The brand pages.
 */
public class HomePromotionPageAdapter extends HomeActivityPageAdapter {

	public HomePromotionPageAdapter(Context context, List<ImageView> images) {
		super(context, images);
	}
}
