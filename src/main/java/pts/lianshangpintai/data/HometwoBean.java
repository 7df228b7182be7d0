package pts.lianshangpintai.data;

import java.util.List;

/**
 * One page of the product list (n); num and mum are the page counts of the product (n) and shop
 * (m) lists.
 */
public class HometwoBean {
	/**
	 * num and mum stay strings as sent, "" when ParseData finds them missing.
	 */
	private String returns, num, mum;
	private List<PrdItemBean> listItemBean;

	public HometwoBean(String returns, String num, String mum, List<PrdItemBean> listItemBean) {
		this.returns = returns;
		this.num = num;
		this.mum = mum;
		this.listItemBean = listItemBean;
	}

	public String getReturns() {
		return returns;
	}

	public String getNum() {
		return num;
	}

	public String getMum() {
		return mum;
	}

	public List<PrdItemBean> getListItemBean() {
		return listItemBean;
	}

	/**
	 * Also the base of PrdThridBean, so shop cards fit wherever product cards do.
	 */
	public static class PrdItemBean {
		private String id, img_bit;

		public PrdItemBean(String id, String img_bit) {
			this.id = id;
			this.img_bit = img_bit;
		}

		public String getId() {
			return id;
		}

		public String getImg_bit() {
			return img_bit;
		}
	}
}
