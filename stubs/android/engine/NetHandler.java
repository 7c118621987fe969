// Stand-in for the maker's engine library (not served by any registry): a plain HTTP GET.
package android.engine;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetHandler {

	public NetHandler(Context context) {
	}

	public String getDataFrmUrl(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url)
					.openConnection();
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
