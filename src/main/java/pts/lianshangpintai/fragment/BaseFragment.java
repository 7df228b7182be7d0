package pts.lianshangpintai.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.text.TextUtils;

import pts.lianshangpintai.control.SaveInfoService;

/**
 * What the app's screens share: the theme colour and a progress dialog.
 */
public class BaseFragment extends Fragment {
	private static final String DEFAULT_THEME_COLOR = "#e4393c";
	protected String themeColor;
	private ProgressDialog progressDialog;

	/** Takes the theme colour saved under "themeColor", or the default one. */
	public void themeChange() {
		// Needs the fragment attached, since getActivity() gives the context.
		String saved = new SaveInfoService(getActivity()).getData("themeColor");
		// An unsaved colour reads as "", which falls back to the default.
		themeColor = TextUtils.isEmpty(saved) ? DEFAULT_THEME_COLOR : saved;
	}

	public void showProgress() {
		// Built once and reused; later calls only show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("加载中…");
		}
		progressDialog.show();
	}

	public void dismissProgress() {
		// Does nothing when no dialog was made or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
