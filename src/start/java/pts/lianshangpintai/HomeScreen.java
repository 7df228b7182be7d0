/*
 * Runs the app under Robolectric through HomeTestBase and waits for the home screen to load. It
 * then prints the title, the eight news button labels, the first activity's title and text, and
 * the number of product cards. Finally it renders the whole window to a PNG.
 */
package pts.lianshangpintai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pts.com.frjw147.R;

/**
 * Starts the app: MainActivity under Robolectric, with the backend stand-in serving
 * stubs/backend/content.json. Prints what the home screen shows and saves it as
 * target/home-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1500dp-xhdpi")
public class HomeScreen extends HomeTestBase {

	@Test
	public void start() throws Exception {
		launchLoaded();
		// Time for the images to arrive.
		for (int i = 0; i < 5; i++) {
			settle();
		}
		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.home_title)).getText());
		// Eight button ids, printed in this order.
		int[] buttons = { R.id.home_btn_1, R.id.home_btn_2, R.id.home_btn_3, R.id.home_btn_4,
				R.id.home_btn_1_1, R.id.home_btn_2_2, R.id.home_btn_3_3, R.id.home_btn_4_4 };
		StringBuilder titles = new StringBuilder("News buttons:");
		for (int id : buttons) {
			titles.append(' ').append(((Button) activity.findViewById(id)).getText());
		}
		System.out.println(titles);
		System.out.println("Activity: " + ((TextView) activity.findViewById(R.id.tv_home_activity_title_1)).getText()
				+ " / " + ((TextView) activity.findViewById(R.id.tv_home_activity_1)).getText());
		System.out.println("Product cards: " + cards().getChildCount());
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size. The qualifier gives a 360dp by 1500dp screen at
		// xhdpi, about 720 by 3000 pixels, so the long page fits.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream does not create directories, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/home-screen.png");
	}
}
