// Stand-in for the maker's engine library (not served by any registry): usage count and the store page; no cross-promotion.
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EngineIO {
	Context context;

	public EngineIO(Context context) {
		this.context = context;
	}

	public int getAppUsageCount() {
		return SpleshScreen.count_value;
	}

	public void handleUpdateButton(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getBillingMode())));
	}

	public String getBillingMode() {
		return "https://play.google.com/store/apps/details?id="
				+ context.getPackageName();
	}

	public boolean getBuyAppEnableStatus() {
		return false;
	}

	public void showUpgradedAppList(Activity activity) {
	}

	public void close() {
	}
}
