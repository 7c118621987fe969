// Stand-in for the maker's engine library (not served by any registry): ads are not rebuilt, so none show.
package android.engine;

import android.app.Activity;
import android.content.Context;

public class AddManager {
	public static String activityState;

	public AddManager(Activity activity) {
	}

	public void displayAdds(String show) {
	}

	public void init(int place) {
	}

	public void removeAdds() {
	}

	public void pauseAdds() {
	}

	public static void disableAds(Context context) {
	}
}
