// Stand-in for the maker's engine library (not served by any registry): the shared settings the app reads and writes.
package android.engine;

import java.util.ArrayList;

public class AppConstants {
	public static String upper_add = "default";
	public static String lower_add = "default";
	public static String bottom_add;
	public static ArrayList<String> Src = new ArrayList<String>();
	public static ArrayList<String> Link = new ArrayList<String>();
	public static String free_apps_url = "https://play.google.com/store/apps/developer?id=examplevendor";
	public static String fullAdsEnableEntry;
	public static boolean appPurchased = false;
}
