/*
 * Holds one parsed home reply: two strings from the reply and seven lists, one for each page
 * section. When ParseData builds it, none of the lists is null. The nested classes describe the
 * items; all their fields are strings as read from JSON, with "" for a missing key. Every field is
 * set once in the constructor and only read afterwards, and the lists are stored as passed, not
 * copied.
 */
package pts.lianshangpintai.data;

import java.util.List;

/**
 * The home reply: posters, news buttons, previews, activities and shops.
 */
public class HomeBean {
	/**
	 * The value of the reply's "return" key.
	 */
	private String returns;
	/**
	 * The value of the "time" key, kept as text.
	 */
	private String time;
	private List<PosterItemBean> list_poster;
	private List<NewsItemBean> list_news;
	/**
	 * Filled from the "option" array; list_option_partner has the same item type but comes from
	 * "option_partner".
	 */
	private List<OptionItemBean> list_option;
	/**
	 * pdc1 and pdc2 are two sections with the same item shape, read from the keys "pdc1" and
	 * "pdc2".
	 */
	private List<PdcItemBean> list_pdc1;
	private List<PdcItemBean> list_pdc2;
	private List<ShopItemBean> list_shop;
	private List<OptionItemBean> list_option_partner;

	public HomeBean(String returns, String time, List<PosterItemBean> list_poster,
			List<NewsItemBean> list_news, List<OptionItemBean> list_option,
			List<PdcItemBean> list_pdc1, List<PdcItemBean> list_pdc2,
			List<ShopItemBean> list_shop, List<OptionItemBean> list_option_partner) {
		this.returns = returns;
		this.time = time;
		this.list_poster = list_poster;
		this.list_news = list_news;
		this.list_option = list_option;
		this.list_pdc1 = list_pdc1;
		this.list_pdc2 = list_pdc2;
		this.list_shop = list_shop;
		this.list_option_partner = list_option_partner;
	}

	public String getReturns() {
		return returns;
	}

	public String getTime() {
		return time;
	}

	public List<PosterItemBean> getList_poster() {
		return list_poster;
	}

	public List<NewsItemBean> getList_news() {
		return list_news;
	}

	public List<OptionItemBean> getList_option() {
		return list_option;
	}

	public List<PdcItemBean> getList_pdc1() {
		return list_pdc1;
	}

	public List<PdcItemBean> getList_pdc2() {
		return list_pdc2;
	}

	public List<ShopItemBean> getList_shop() {
		return list_shop;
	}

	public List<OptionItemBean> getList_option_partner() {
		return list_option_partner;
	}

	/**
	 * One entry of the "poster" array: id, image address and type.
	 */
	public static class PosterItemBean {
		private String id, img, type;

		public PosterItemBean(String id, String img, String type) {
			this.id = id;
			this.img = img;
			this.type = type;
		}

		public String getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * One entry of the "news" array, read from the keys id, title, icon and coloe.
	 */
	public static class NewsItemBean {
		private String id, title, icon, coloe;

		public NewsItemBean(String id, String title, String icon, String coloe) {
			this.id = id;
			this.title = title;
			this.icon = icon;
			this.coloe = coloe;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public String getColoe() {
			return coloe;
		}
	}

	/**
	 * One entry of either option array: id, title and image.
	 */
	public static class OptionItemBean {
		private String id, title, img;

		public OptionItemBean(String id, String title, String img) {
			this.id = id;
			this.title = title;
			this.img = img;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getImg() {
			return img;
		}
	}

	/**
	 * img and img_bit are separate image fields read from their own keys.
	 */
	public static class PdcItemBean {
		private String id, title, name, img, img_bit;

		public PdcItemBean(String id, String title, String name, String img, String img_bit) {
			this.id = id;
			this.title = title;
			this.name = name;
			this.img = img;
			this.img_bit = img_bit;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getName() {
			return name;
		}

		public String getImg() {
			return img;
		}

		public String getImg_bit() {
			return img_bit;
		}
	}

	/**
	 * One entry of the "shop" array: id and its two image fields.
	 */
	public static class ShopItemBean {
		private String id, img, img_bit;

		public ShopItemBean(String id, String img, String img_bit) {
			this.id = id;
			this.img = img;
			this.img_bit = img_bit;
		}

		public String getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public String getImg_bit() {
			return img_bit;
		}
	}
}
