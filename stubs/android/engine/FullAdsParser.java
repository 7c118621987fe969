// Stand-in for the maker's engine library (not served by any registry): the full-ad state flags only.
package android.engine;

public class FullAdsParser {
	public static boolean isDataLoaded = false;
	public static boolean isFullAdsShownOnce = false;
}
