package pts.lianshangpintai.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The poster pages.
 */
public class PosterAdapter extends HomeActivityPageAdapter {
	private List<ImageView> images;

	public PosterAdapter(Context context, List<ImageView> images) {
		super(context, images);
		// Kept typed as ImageView so getCurrentView needs no cast.
		this.images = images;
	}

	/** The poster at position, or null when there is none. */
	public ImageView getCurrentView(int position) {
		return position >= 0 && position < images.size() ? images.get(position) : null;
	}
}
