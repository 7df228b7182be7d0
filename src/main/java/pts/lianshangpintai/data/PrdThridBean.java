package pts.lianshangpintai.data;

/**
 * A shop card of the m list; it has the fields of a product card.
 */
public class PrdThridBean extends HometwoBean.PrdItemBean {

	/**
	 * Adds nothing; the subtype only marks a shop card.
	 */
	public PrdThridBean(String id, String img_bit) {
		super(id, img_bit);
	}
}
