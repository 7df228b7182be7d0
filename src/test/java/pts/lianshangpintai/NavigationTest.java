/*
 * Checks where the home screen's taps, swipes and pulls lead after a full load against
 * HomeBackend. Each expected screen is read from the next started intent, and its id or title
 * extras are compared with the served content. Touch input is built from raw MotionEvents, so the
 * screen's own gesture handling decides between a tap, a swipe and a pull. One test reads the
 * fragment's private poster player by reflection to show that a reload stops the old player's
 * Timer.
 */
package pts.lianshangpintai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;

import com.google.zxing.client.android.CaptureActivity;

import pts.com.frjw147.R;
import pts.lianshangpintai.control.SaveInfoService;
import pts.lianshangpintai.fragment.HomeFragment;
import pts.lianshangpintai.namespace.NewsDetailActivity;
import pts.lianshangpintai.namespace.NewsTypeListFirActivity;
import pts.lianshangpintai.namespace.NewsTypeListSecActivity;
import pts.lianshangpintai.namespace.ProductDetailActivity;
import pts.lianshangpintai.namespace.ProductListActivity;
import pts.lianshangpintai.namespace.ProductTypeListAcitivty;
import pts.lianshangpintai.namespace.SearchActivity;
import pts.lianshangpintai.namespace.ShopDetailActivity;

public class NavigationTest extends HomeTestBase {

	/**
	 * Waits on the main looper until an activity start is recorded, then requires that it targets
	 * the given screen; starts are taken in order, so the calls must follow the clicks in the same
	 * order.
	 */
	private Intent opened(Class<?> screen) {
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void assertOpened(Class<?> screen, String id) {
		assertEquals(id, opened(screen).getStringExtra("id"));
	}

	/** Sends a finger from (x, fromY) to (toX, toY) to view. */
	private static void drag(View view, float x, float fromY, float toX, float toY) {
		// Sends down, two moves and up, 50 ms apart. Equal start and end points make a tap, a
		// change in x a horizontal swipe, and a change in y a vertical pull.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private int background(int id) {
		return ((ColorDrawable) view(id).getBackground()).getColor();
	}

	private Object posterControl() throws Exception {
		// Reads the private posterControl field of the current HomeFragment so a test can keep the
		// old instance and compare it after a reload.
		Field field = HomeFragment.class.getDeclaredField("posterControl");
		field.setAccessible(true);
		return field.get(fragment());
	}

	@Test
	public void searchAndScanButtonsOpenTheirScreens() {
		launchLoaded();
		click(R.id.btn_home_search);
		// The search screen is opened with type 0; the -1 default makes a missing extra fail the
		// check.
		assertEquals(0, opened(SearchActivity.class).getIntExtra("type", -1));
		click(R.id.btn_home_code);
		opened(CaptureActivity.class);
	}

	@Test
	public void newsButtonsOpenTheListThatTheirTypeAsksFor() {
		launchLoaded();
		int[] buttons = { R.id.home_btn_1, R.id.home_btn_2, R.id.home_btn_3, R.id.home_btn_4, R.id.home_btn_1_1,
				R.id.home_btn_2_2, R.id.home_btn_3_3 };
		String[] titles = { "今日头条", "本地新闻", "行业动态", "商家公告", "生活服务", "招商加盟", "优惠活动" };
		for (int i = 0; i < buttons.length; i++) {
			click(buttons[i]);
			// The expected screen follows the backend's /newstype answer, which is "0" only when
			// the type id lists sub-types. Ids 1, 3 and 6 (indices 0, 2 and 5) go to the sub-type
			// list, the rest to the plain list.
			boolean hasSubTypes = i == 0 || i == 2 || i == 5;
			Intent intent = opened(hasSubTypes ? NewsTypeListSecActivity.class : NewsTypeListFirActivity.class);
			assertEquals(String.valueOf(i + 1), intent.getStringExtra("id"));
			assertEquals(titles[i], intent.getStringExtra("title"));
		}
		click(R.id.home_btn_4_4);
		// The all-news button carries no extras, and its type query has no typeid, so the backend
		// answers "1".
		assertNull(opened(NewsTypeListFirActivity.class).getExtras());
		assertEquals("/newstype?appkey=frjw147&type=news", backend.requests.get(backend.requests.size() - 1));
		// Lets the request threads finish before the test ends so they do not reach into the next
		// test.
		waitForRequestThreadsToEnd();
	}

	@Test
	public void previewsOpenTheSubTypesOrTheProductList() {
		launchLoaded();
		click(R.id.image_preview_1);
		Intent types = opened(ProductTypeListAcitivty.class);
		// Preview 1 opens the type list with the two sub-types from the home reply, while preview
		// 3 opens the product list with its own id and title.
		assertEquals(2, types.getParcelableArrayListExtra("subtypelist").size());
		assertEquals("分类", types.getStringExtra("title"));
		click(R.id.image_preview_3);
		Intent products = opened(ProductListActivity.class);
		assertEquals("23", products.getStringExtra("id"));
		assertEquals("食品", products.getStringExtra("title"));
		waitForRequestThreadsToEnd();
	}

	@Test
	public void activityImagesCardsAndItemsOpenTheirDetails() {
		launchLoaded();
		click(R.id.image_activity_2);
		assertOpened(ProductDetailActivity.class, "112");
		cards().getChildAt(1).performClick();
		assertOpened(ProductDetailActivity.class, "102");
		// After three product pages the cards at 0 to 9 are products, so index 10 is the first
		// shop card.
		pullUpTo(8, 10, 14);
		cards().getChildAt(10).performClick();
		assertOpened(ShopDetailActivity.class, "201");
		// Position 4 goes straight to the fragment's item click handler, with null for the list
		// and the view.
		fragment().onItemClick(null, null, 4, 0);
		assertOpened(ProductDetailActivity.class, "5");
	}

	@Test
	public void aPosterTapOpensWhatItsTypeNamesAndASwipeIsNoTap() {
		launchLoaded();
		ViewPager posters = view(R.id.viewpager_home);
		posters.setCurrentItem(0);
		// A tap on page 0 starts an ACTION_VIEW intent for the poster's web address; pages 1 to 3
		// open the product, shop and news detail screens with their ids.
		drag(posters, 100, 50, 100, 50);
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.org/sale", link.getDataString());
		Class<?>[] screens = { ProductDetailActivity.class, ShopDetailActivity.class, NewsDetailActivity.class };
		String[] ids = { "101", "201", "301" };
		for (int page = 1; page < 4; page++) {
			posters.setCurrentItem(page);
			drag(posters, 100, 50, 100, 50);
			assertOpened(screens[page - 1], ids[page - 1]);
		}
		// A horizontal drag from x 250 to 20 turns the page without counting as a tap, so after
		// settling no start is recorded.
		drag(posters, 250, 50, 20, 50);
		settle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tabsJumpCarouselsPlayAndAReloadStopsTheOldPosterPlayer() throws Exception {
		launchLoaded();
		ViewPager activities = view(R.id.viewpager_home_activity);
		ViewPager promotions = view(R.id.viewpager_home_promotion);
		click(R.id.btn_home_activity_btn_31);
		// A tab click jumps its carousel to that page and swaps backgrounds: the chosen tab turns
		// transparent and the first tab takes the translucent dark colour.
		assertEquals(2, activities.getCurrentItem());
		assertEquals(0x00000000, background(R.id.btn_home_activity_btn_31));
		assertEquals(0xa0000000, background(R.id.btn_home_activity_btn_11));
		click(R.id.btn_home_merchant_41);
		assertEquals(3, promotions.getCurrentItem());
		ViewPager posters = view(R.id.viewpager_home);
		LinearLayout dots = view(R.id.linearlayout_pointers);
		// Waits for auto-play: the posters move off page 0 while both tab carousels cycle back to
		// page 0. The dot for the shown poster then uses the selected shape and dot 0 the
		// unselected one.
		waitFor(() -> posters.getCurrentItem() != 0 && activities.getCurrentItem() == 0
				&& promotions.getCurrentItem() == 0);
		int shown = posters.getCurrentItem();
		assertEquals(R.drawable.shape_poster_pointer_selected, shadowOf(dots.getChildAt(shown).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.shape_poster_pointer_unselect, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(0x00000000, background(R.id.btn_home_merchant_11));
		Object player = posterControl();
		View firstCard = cards().getChildAt(0);
		fragment().onHeaderRefresh(view(R.id.refreshview));
		waitFor(() -> cards().getChildCount() == 4 && cards().getChildAt(0) != firstCard);
		assertNotSame(player, posterControl());
		// A cancelled java.util.Timer throws IllegalStateException on schedule, so reaching fail
		// means the replaced player's timer was never cancelled.
		Field timer = player.getClass().getDeclaredField("timer");
		timer.setAccessible(true);
		try {
			((Timer) timer.get(player)).schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("the old poster player still runs");
		} catch (IllegalStateException stopped) {
		}
	}

	@Test
	public void pullingAtTheTopReloadsAndAtTheBottomLoadsTheNextPage() {
		launchLoaded();
		View refreshView = view(R.id.refreshview);
		ScrollView page = (ScrollView) ((LinearLayout) refreshView).getChildAt(0);
		View firstCard = cards().getChildAt(0);
		// A downward drag at the top reloads, making the third and fourth requests /home and n=1.
		// Scrolling to the bottom and dragging up then asks for n=2 and n=3.
		drag(refreshView, 100, 100, 100, 400);
		waitFor(() -> backend.requests.size() == 4);
		assertEquals("/home?appkey=frjw147&time=0", backend.requests.get(2));
		waitFor(() -> cards().getChildCount() == 4 && cards().getChildAt(0) != firstCard);
		for (String next : new String[] { "n=2", "n=3" }) {
			page.scrollTo(0, page.getChildAt(0).getHeight());
			drag(refreshView, 100, 300, 100, 50);
			waitFor(() -> backend.requests.get(backend.requests.size() - 1).endsWith(next));
		}
		// The page is still scrolled to the bottom, so this downward drag must not reload and the
		// request count stays at six.
		drag(refreshView, 100, 100, 100, 400);
		settle();
		assertEquals(6, backend.requests.size());
	}

	@Test
	public void theTitleBarTakesTheSavedThemeColourOrTheDefault() {
		launchLoaded();
		// With no saved theme the title bar has the default colour; after relaunch, a saved
		// themeColor is drawn as the opaque colour it names.
		assertEquals(0xffe4393c, background(R.id.framelayout_home_title));
		new SaveInfoService(activity).saveData("themeColor", "#1e88e5");
		launchLoaded();
		assertEquals(0xff1e88e5, background(R.id.framelayout_home_title));
	}
}
