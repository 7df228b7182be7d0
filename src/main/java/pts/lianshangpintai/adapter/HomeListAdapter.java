/*
 * Backs a list with one ImageView per row and loads each item's img_bit address through the shared
 * ImageLoader. Pages of product items and shop items are appended to the same list, each followed
 * by a redraw. Nothing is ever removed, so later pages always follow earlier ones.
 */
package pts.lianshangpintai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pts.lianshangpintai.data.HometwoBean;
import pts.lianshangpintai.data.PrdThridBean;

/**
 * A list of product and shop cards, one image a row; pages are appended as they come.
 */
public class HomeListAdapter extends BaseAdapter {
	private List<HometwoBean.PrdItemBean> items = new ArrayList<HometwoBean.PrdItemBean>();

	public void addmore(List<HometwoBean.PrdItemBean> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * PrdThridBean extends PrdItemBean, so shop cards go into the same list as product cards.
	 */
	public void addmores(List<PrdThridBean> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is an ImageView, which every row made here is; the
		// loader then replaces the image it showed before.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(parent.getContext());
		ImageLoader.getInstance().displayImage(items.get(position).getImg_bit(), imageView);
		return imageView;
	}
}
