/*
 * Converts the backend's JSON text into the data beans. toJson rejects empty or malformed text,
 * and items collects the objects of a named array, skipping any entry that is not an object. Each
 * public parse maps fields by key with optString, so a missing field becomes an empty string
 * rather than null. parseHome fills its lists through the private helpers and calls parseOptions
 * and parsePdcs twice each with different keys. parsePdcType returns only the list and drops the
 * reply's other fields.
 */
package pts.lianshangpintai.control;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pts.lianshangpintai.data.HomeBean;
import pts.lianshangpintai.data.HomeThridBean;
import pts.lianshangpintai.data.HometwoBean;
import pts.lianshangpintai.data.PdcTypeItemBean;
import pts.lianshangpintai.data.PrdThridBean;

/**
 * Turns the backend's JSON replies into beans. Each parse gives null for a null, empty or
 * unparsable reply; a missing list is an empty one.
 */
public class ParseData {

	public static HomeBean parseHome(String data) {
		JSONObject json = toJson(data);
		if (json == null) {
			return null;
		}
		List<HomeBean.PosterItemBean> posters = new ArrayList<HomeBean.PosterItemBean>();
		for (JSONObject o : items(json, "poster")) {
			posters.add(new HomeBean.PosterItemBean(o.optString("id"), o.optString("img"), o.optString("type")));
		}
		List<HomeBean.NewsItemBean> news = new ArrayList<HomeBean.NewsItemBean>();
		for (JSONObject o : items(json, "news")) {
			news.add(new HomeBean.NewsItemBean(o.optString("id"), o.optString("title"), o.optString("icon"),
					o.optString("coloe")));
		}
		// The lists must follow the constructor's order: posters, news, option, pdc1, pdc2, shop,
		// option_partner. Swapping two arguments of the same list type would still compile but mix
		// up the sections.
		return new HomeBean(json.optString("return"), json.optString("time"), posters, news,
				parseOptions(json, "option"), parsePdcs(json, "pdc1"), parsePdcs(json, "pdc2"),
				parseShops(json), parseOptions(json, "option_partner"));
	}

	public static HometwoBean parseHomeTwo(String data) {
		JSONObject json = toJson(data);
		if (json == null) {
			return null;
		}
		List<HometwoBean.PrdItemBean> list = new ArrayList<HometwoBean.PrdItemBean>();
		for (JSONObject o : items(json, "list")) {
			list.add(new HometwoBean.PrdItemBean(o.optString("id"), o.optString("img_bit")));
		}
		// num and mum are kept as unparsed text; a missing key gives an empty string.
		return new HometwoBean(json.optString("return"), json.optString("num"), json.optString("mum"), list);
	}

	public static HomeThridBean parseHomeThrid(String data) {
		JSONObject json = toJson(data);
		if (json == null) {
			return null;
		}
		List<PrdThridBean> list = new ArrayList<PrdThridBean>();
		for (JSONObject o : items(json, "list")) {
			list.add(new PrdThridBean(o.optString("id"), o.optString("img_bit")));
		}
		// Only the "return" key and the "list" array are read from this reply.
		return new HomeThridBean(json.optString("return"), list);
	}

	public static ArrayList<PdcTypeItemBean> parsePdcType(String data) {
		JSONObject json = toJson(data);
		if (json == null) {
			return null;
		}
		ArrayList<PdcTypeItemBean> list = new ArrayList<PdcTypeItemBean>();
		for (JSONObject o : items(json, "list")) {
			list.add(new PdcTypeItemBean(o.optString("id"), o.optString("name")));
		}
		return list;
	}

	private static List<HomeBean.OptionItemBean> parseOptions(JSONObject json, String key) {
		List<HomeBean.OptionItemBean> list = new ArrayList<HomeBean.OptionItemBean>();
		for (JSONObject o : items(json, key)) {
			list.add(new HomeBean.OptionItemBean(o.optString("id"), o.optString("title"), o.optString("img")));
		}
		return list;
	}

	private static List<HomeBean.PdcItemBean> parsePdcs(JSONObject json, String key) {
		List<HomeBean.PdcItemBean> list = new ArrayList<HomeBean.PdcItemBean>();
		for (JSONObject o : items(json, key)) {
			list.add(new HomeBean.PdcItemBean(o.optString("id"), o.optString("title"), o.optString("name"),
					o.optString("img"), o.optString("img_bit")));
		}
		return list;
	}

	private static List<HomeBean.ShopItemBean> parseShops(JSONObject json) {
		List<HomeBean.ShopItemBean> list = new ArrayList<HomeBean.ShopItemBean>();
		for (JSONObject o : items(json, "shop")) {
			list.add(new HomeBean.ShopItemBean(o.optString("id"), o.optString("img"), o.optString("img_bit")));
		}
		return list;
	}

	private static JSONObject toJson(String data) {
		// TextUtils.isEmpty is true for both null and "", so neither reaches the JSONObject
		// constructor.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		try {
			// Text whose top level is an array, or any other non-object, fails here and also gives
			// null.
			return new JSONObject(data);
		} catch (JSONException e) {
			return null;
		}
	}

	/** The objects of the array json[key]; none when it is missing. */
	private static List<JSONObject> items(JSONObject json, String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		// optJSONArray gives null both when the key is absent and when its value is not an array;
		// either case leaves the list empty.
		JSONArray array = json.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			// Non-object entries are skipped. For example, [{..}, 3, {..}] gives two items, so
			// indexes in the result can differ from those in the array.
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				list.add(o);
			}
		}
		return list;
	}
}
