/*
 * Loads an image from the app's assets as a Drawable and shrinks it while decoding.
 */
package pts.lianshangpintai.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class GetDataFromAssets {

	/**
	 * The image assets/fileName decoded at 1/inSampleSize, or null if it cannot be read.
	 */
	public static Drawable getDrawableFromAssets(Context context, String fileName, int inSampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// For example, 2 decodes every second pixel in each direction, a quarter of the pixels; 1
		// or less keeps full size.
		opts.inSampleSize = inSampleSize;
		try {
			InputStream in = context.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			// decodeStream gives null for data it cannot decode, and that null is passed on.
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			// This also covers an asset name that does not exist.
			return null;
		}
	}
}
