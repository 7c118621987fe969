// Stand-in for the maker's engine library (not served by any registry): full-screen ads are not rebuilt, so none show.
package android.engine;

import android.content.Context;

public class FulladsController {

	public FulladsController(Context context) {
	}

	public void showFullAds() {
	}

	public void showFullAdsExit() {
	}

	public void startFullAds(String state) {
	}
}
