package pts.lianshangpintai.control;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form to the backend and returns the reply's body.
 */
public class GetDateFromHttp {
	/**
	 * Milliseconds, for connecting and for each read; a stalled server fails the call after 10
	 * seconds.
	 */
	private static final int TIMEOUT = 10000;

	public GetDateFromHttp(Context context) {
	}

	/**
	 * POSTs postdata (an url-encoded form) to url; the body of a 200 reply, or null when the
	 * request fails.
	 */
	public String obtainDataForPost(String url, String postdata) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(postdata.getBytes("UTF-8"));
			out.close();
			// Any other status counts as a failure, and its body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads to end of stream and decodes only the whole body, so a UTF-8 character split
			// across two reads stays intact.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e("GetDateFromHttp", url + ": " + e);
			return null;
		} finally {
			// Runs on every path, the early null returns included.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
