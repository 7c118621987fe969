// Stand-in for the maker's engine library (not served by any registry): this build's device and product codes.
package android.engine;

import android.content.Context;
import android.provider.Settings;

public class Config {
	Context context;

	public Config(Context context) {
		this.context = context;
	}

	public String getDUC() {
		return "A410";
	}

	public String getPID() {
		return "2161";
	}

	public String getIMEI() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
