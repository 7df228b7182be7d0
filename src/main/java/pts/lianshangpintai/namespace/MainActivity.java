package pts.lianshangpintai.namespace;

import android.app.Activity;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import pts.lianshangpintai.data.HomeBean;
import pts.lianshangpintai.fragment.HomeFragment;

/**
 * The app's start: sets up the image loader and shows the home screen.
 */
public class MainActivity extends Activity {
	/** The home screen's title; the app name when empty. */
	public static String home_title;
	/** The partner options of the last home reply. */
	public static List<HomeBean.OptionItemBean> list_option_partner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialised before the home fragment is added, since its lists load images through
		// ImageLoader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// After a recreation the fragment manager restores the home fragment itself; adding it
		// again would give two.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
		}
	}
}
