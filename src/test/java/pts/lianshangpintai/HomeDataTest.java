/*
 * Drives the home screen of MainActivity against the HomeBackend test server and checks what it
 * draws, caches and requests. The home reply fills the news buttons, posters, previews and
 * carousels and is kept in database row 1, while pull-ups add product cards and then shop cards.
 * Tests change the reply with serve, stop the backend or go offline to reach the cached and empty
 * paths. They also call the parsers, DBAdapter and GetDateFromHttp directly. The private helpers
 * read row 1 and plant a marked copy of the home reply there before a launch.
 */
package pts.lianshangpintai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pts.com.frjw147.R;
import pts.lianshangpintai.control.GetDateFromHttp;
import pts.lianshangpintai.control.ParseData;
import pts.lianshangpintai.control.SaveInfoService;
import pts.lianshangpintai.database.DBAdapter;
import pts.lianshangpintai.namespace.MainActivity;
import pts.lianshangpintai.widget.PullToRefreshView;

public class HomeDataTest extends HomeTestBase {

	/**
	 * Reads the content column of row 1 through a fresh DBAdapter and gives null when no row
	 * exists yet; the cursor is closed before the adapter so nothing stays open between launches.
	 */
	private static String row1() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		Cursor cursor = db.select(1);
		String content = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("content")) : null;
		cursor.close();
		db.close();
		return content;
	}

	/** Caches the stub's home reply in row 1, with the first news button titled title. */
	private static void cacheHome(String title) throws Exception {
		JSONObject home = new JSONObject(new String(Files.readAllBytes(CONTENT.toPath()), StandardCharsets.UTF_8))
				.getJSONObject("home");
		// The first news button's title is changed so that a screen drawn from this cached copy
		// can be told apart from one drawn from a fresh reply.
		home.getJSONArray("news").getJSONObject(0).put("title", title);
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Inserts when the table is empty and otherwise overwrites row 1; this relies on the first
		// insert landing on id 1, as dbAdapterInsertsSelectsAndUpdatesRowOne checks.
		if (row1() == null) {
			db.insert(home.toString());
		} else {
			db.update(home.toString(), 1);
		}
		db.close();
	}

	private String newsTitle() {
		return ((Button) view(R.id.home_btn_1)).getText().toString();
	}

	private PullToRefreshView refreshView() {
		return view(R.id.refreshview);
	}

	@Test
	public void onlineStartFillsTheHomeCachesItAndAppendsTheFirstProductPage() throws Exception {
		// After launchLoaded the backend has answered /home and the first /hometwo page, so there
		// are four poster dots and four cards. The reply's time is saved under hometime, and the
		// same reply with its four posters parses back from row 1.
		launchLoaded();
		assertEquals(4, ((LinearLayout) view(R.id.linearlayout_pointers)).getChildCount());
		assertEquals("今日头条", newsTitle());
		assertEquals(0xffe53935, ((ColorDrawable) view(R.id.home_btn_1).getBackground()).getColor());
		assertEquals(0xfffb8c00, ((ColorDrawable) view(R.id.home_btn_2).getBackground()).getColor());
		assertEquals("全部资讯", ((Button) view(R.id.home_btn_4_4)).getText().toString());
		assertEquals("21", view(R.id.image_preview_1).getTag(R.string.tag_id));
		assertEquals("家居", view(R.id.image_preview_4).getTag(R.string.tag_title));
		assertEquals("本期活动", ((TextView) view(R.id.tv_home_activity_title_1)).getText().toString());
		assertEquals("每周五上新，全场包邮", ((TextView) view(R.id.tv_home_activity_2)).getText().toString());
		assertEquals(3, ((ViewPager) view(R.id.viewpager_home_activity)).getAdapter().getCount());
		assertEquals(4, ((ViewPager) view(R.id.viewpager_home_promotion)).getAdapter().getCount());
		assertEquals("20261201120000", new SaveInfoService(activity).getData("hometime"));
		assertEquals(4, ParseData.parseHome(row1()).getList_poster().size());
		assertEquals(1, MainActivity.list_option_partner.size());
		assertEquals("101", cards().getChildAt(0).getTag());
	}

	@Test
	public void homeReplyOtherThanOneOrNoneDrawsTheCachedCopy() throws Exception {
		cacheHome("缓存头条");
		// With return "0" the fresh home reply is not drawn but the cached copy is. The /hometwo
		// answer is untouched, so the first product page still adds four cards. Stopping the
		// backend then covers a missing reply, which GetDateFromHttp turns into null.
		serve(content -> content.getJSONObject("home").put("return", "0"));
		launch();
		waitFor(() -> newsTitle().equals("缓存头条") && cards().getChildCount() == 4);
		backend.stop();
		launch();
		waitFor(() -> newsTitle().equals("缓存头条"));
	}

	@Test
	public void offlineStartDrawsTheCacheOrNothing() throws Exception {
		// Offline with an empty database, nothing is requested and the layout keeps its own button
		// text and no poster adapter. Once row 1 holds a copy, an offline launch draws it but adds
		// no product cards.
		offline();
		launch();
		settle();
		assertEquals("资讯", newsTitle());
		assertNull(((ViewPager) view(R.id.viewpager_home)).getAdapter());
		assertTrue(backend.requests.isEmpty());
		cacheHome("缓存头条");
		launch();
		waitFor(() -> newsTitle().equals("缓存头条"));
		assertEquals(0, cards().getChildCount());
	}

	@Test
	public void pullDownReloadsOnlineAndRedrawsTheCacheOffline() throws Exception {
		launchLoaded();
		// Request trace: the launch sends /home and n=1, and this pull-up sends n=2 (8 cards). The
		// pull-down sends /home and n=1 again, so the fifth request is n=1 and the cards fall back
		// to the first page's four.
		fragment().onFooterRefresh(refreshView());
		waitFor(() -> cards().getChildCount() == 8);
		fragment().onHeaderRefresh(refreshView());
		waitFor(() -> backend.requests.size() == 5 && cards().getChildCount() == 4);
		assertEquals("/hometwo?appkey=frjw147&n=1", backend.requests.get(4));
		cacheHome("缓存头条");
		// Offline, a pull-down redraws from row 1 and clears the product cards without loading a
		// page.
		offline();
		fragment().onHeaderRefresh(refreshView());
		waitFor(() -> newsTitle().equals("缓存头条"));
		assertEquals(0, cards().getChildCount());
	}

	@Test
	public void pullUpPagesTheProductsThenTheShopsThenStops() {
		launchLoaded();
		// Cards grow by 4, 4 and 2 over the three product pages, then by 4 and 2 over the two shop
		// pages. The extra pull-up sends nothing, which leaves 16 cards and six requests, with the
		// last shop's tag on the last card.
		pullUpTo(8, 10, 14, 16);
		fragment().onFooterRefresh(refreshView());
		settle();
		assertEquals(16, cards().getChildCount());
		assertEquals(Arrays.asList("/home?appkey=frjw147&time=0", "/hometwo?appkey=frjw147&n=1",
				"/hometwo?appkey=frjw147&n=2", "/hometwo?appkey=frjw147&n=3", "/hometwo?appkey=frjw147&m=1",
				"/hometwo?appkey=frjw147&m=2"), backend.requests);
		assertEquals("206", cards().getChildAt(15).getTag());
		// Waits for the request threads to leave their loopers so they do not run into the next
		// test.
		waitForRequestThreadsToEnd();
	}

	/** Pulls up while the page request fails and waits for the progress dialog that it shows to close. */
	private void pullUpFailsAndClosesTheProgressDialog(int requests) {
		fragment().onFooterRefresh(refreshView());
		waitFor(() -> backend.requests.size() == requests);
		// Runs the main looper's pending work so that failure handling posted there can dismiss
		// the dialog before the check polls it.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedProductOrShopPageClosesTheProgressDialog() throws Exception {
		launchLoaded();
		// Without "shops" the backend fails every /hometwo request with 400, since it reads both
		// lists before choosing a page. Trace: the launch makes two requests and the failing
		// pull-up the third (n=2). A reload adds the fourth and fifth, and two good pages add n=2
		// and n=3. The next failing pull-up is then the eighth request, the first shop page m=1.
		serve(content -> content.remove("shops"));
		pullUpFailsAndClosesTheProgressDialog(3);
		backend.setContent(CONTENT);
		View firstCard = cards().getChildAt(0);
		fragment().onHeaderRefresh(refreshView());
		// Comparing the first card's identity proves the reload replaced the cards rather than
		// leaving the old four.
		waitFor(() -> cards().getChildCount() == 4 && cards().getChildAt(0) != firstCard);
		pullUpTo(8, 10);
		serve(content -> content.remove("shops"));
		pullUpFailsAndClosesTheProgressDialog(8);
		assertEquals("/hometwo?appkey=frjw147&m=1", backend.requests.get(7));
	}

	@Test
	public void parseDataGivesNullForANullEmptyOrBrokenReply() {
		// A null reply, an empty one and cut-off JSON must each give null from all four parsers.
		for (String reply : new String[] { null, "", "{\"return\":" }) {
			assertNull(ParseData.parseHome(reply));
			assertNull(ParseData.parseHomeTwo(reply));
			assertNull(ParseData.parseHomeThrid(reply));
			assertNull(ParseData.parsePdcType(reply));
		}
	}

	@Test
	public void dbAdapterInsertsSelectsAndUpdatesRowOne() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// A fresh database has no row 1; after one insert, an update on id 1 replaces that row's
		// content.
		Cursor none = db.select(1);
		assertEquals(0, none.getCount());
		none.close();
		db.insert("first");
		db.update("second", 1);
		db.close();
		assertEquals("second", row1());
	}

	@Test
	public void getDateFromHttpPostsTheFormAndGivesNullWhenNothingListens() {
		GetDateFromHttp http = new GetDateFromHttp(RuntimeEnvironment.getApplication());
		// The backend records each request as the path, "?" and the posted form, so the form comes
		// back verbatim, and typeid 1 gets return "0". With the server stopped, the call gives
		// null.
		String reply = http.obtainDataForPost(backend.base() + "/newstype", "appkey=frjw147&type=news&typeid=1");
		assertEquals("{\"return\":\"0\"}", reply);
		assertEquals("/newstype?appkey=frjw147&type=news&typeid=1", backend.requests.get(0));
		backend.stop();
		assertNull(http.obtainDataForPost(backend.base() + "/newstype", "appkey=frjw147&type=news"));
	}

	@Test
	public void afterAFullOnlineLoadAnOfflineStartDrawsTheHomeReply() {
		// The full online load stores the home reply in row 1, so a later offline launch draws the
		// posters and news titles from it.
		launchLoaded();
		offline();
		launch();
		waitFor(() -> ((ViewPager) view(R.id.viewpager_home)).getAdapter() != null);
		assertEquals("今日头条", newsTitle());
	}

	@Test
	public void aShortActivityNameStillFillsTheWholeHome() {
		// Checks that the first activity title and all four promotion pages are still drawn from
		// the loaded reply.
		launchLoaded();
		assertEquals("限时抢购", ((TextView) view(R.id.tv_home_activity_1)).getText().toString());
		assertEquals(4, ((ViewPager) view(R.id.viewpager_home_promotion)).getAdapter().getCount());
	}
}
