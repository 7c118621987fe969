package mig.app.galleryv2;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The purchase screen. Billing is not rebuilt, so nothing here marks a bundle bought.
 */
public class V2_InApp extends Activity {
	public static String inapp_post_link = "http://maps1.vendor.example/V4/masterdetail/inapprestore.php";
	public static final String TYPE_SEND = "send";

	/**
	 * POSTs the values to link and returns the reply's body, or null when the post fails. Uses no
	 * Activity state, so it works on an instance made with new.
	 */
	public String postInAppData(String link, String type, String imei,
			String pid, String product, String extra) {
		try {
			String body = "type=" + URLEncoder.encode(type, "UTF-8") + "&imei="
					+ URLEncoder.encode(String.valueOf(imei), "UTF-8") + "&pid="
					+ URLEncoder.encode(pid, "UTF-8") + "&product="
					+ URLEncoder.encode(product, "UTF-8") + "&extra="
					+ URLEncoder.encode(extra, "UTF-8");
			HttpURLConnection con = (HttpURLConnection) new URL(link)
					.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			Scanner reply = new Scanner(con.getInputStream(), "UTF-8")
					.useDelimiter("\\A");
			String data = reply.hasNext() ? reply.next() : "";
			reply.close();
			return data;
		} catch (Exception e) {
			return null;
		}
	}
}
