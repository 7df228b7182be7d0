package pts.lianshangpintai.namespace;

import android.app.Activity;

/**
 * A screen that the home screen opens; its extras come from HomeFragment.
 */
public class NewsTypeListFirActivity extends Activity {
}
