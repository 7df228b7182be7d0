package pts.lianshangpintai.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across starts, such as "hometime" and the theme colour.
 */
public class SaveInfoService {
	private SharedPreferences preferences;

	public SaveInfoService(Context context) {
		preferences = context.getSharedPreferences("saveinfo", Context.MODE_PRIVATE);
	}

	public void saveData(String key, String value) {
		// commit writes synchronously and returns only once the value is stored.
		preferences.edit().putString(key, value).commit();
	}

	/** The saved value, or "" when none is saved. */
	public String getData(String key) {
		// A saved empty string reads the same as none.
		return preferences.getString(key, "");
	}
}
