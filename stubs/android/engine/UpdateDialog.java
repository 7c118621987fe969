// Stand-in for the maker's engine library (not served by any registry): update checks are not rebuilt, so no update is ever pending.
package android.engine;

import android.app.Activity;

public class UpdateDialog {
	public static boolean exitApp = false;
	public static boolean installUpdate = false;

	public static void installUpdatedFile(Activity activity) {
	}
}
