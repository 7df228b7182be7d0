/*
 * Checks after a full load that the home title, the four poster pages and the first and last news
 * button texts all come from the HomeBackend reply.
 */
package pts.lianshangpintai;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

import pts.com.frjw147.R;

public class MainActivityTest extends HomeTestBase {

	@Test
	public void startShowsTheHomeScreenFilledFromTheBackend() {
		launchLoaded();
		assertEquals("商城资讯", ((TextView) view(R.id.home_title)).getText().toString());
		assertEquals(4, ((ViewPager) view(R.id.viewpager_home)).getAdapter().getCount());
		assertEquals("今日头条", ((Button) view(R.id.home_btn_1)).getText().toString());
		assertEquals("全部资讯", ((Button) view(R.id.home_btn_4_4)).getText().toString());
	}
}
