/*
 * Holds one page of the shop list: the reply's return value and its cards. parseHomeThrid builds
 * it with an empty list when the reply has none.
 */
package pts.lianshangpintai.data;

import java.util.List;

/**
 * One page of the shop list (m).
 */
public class HomeThridBean {
	private String returns;
	private List<PrdThridBean> listThridBean;

	public HomeThridBean(String returns, List<PrdThridBean> listThridBean) {
		this.returns = returns;
		this.listThridBean = listThridBean;
	}

	public String getReturns() {
		return returns;
	}

	public List<PrdThridBean> getListThridBean() {
		return listThridBean;
	}
}
