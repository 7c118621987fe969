// Stand-in for the maker's engine library (not served by any registry): the count of starts only.
package android.engine;

public class SpleshScreen {
	public static int count_value = 0;
}
