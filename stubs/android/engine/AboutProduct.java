// Stand-in for the maker's engine library (not served by any registry): a plain screen, titled by its manifest label.
package android.engine;

import android.app.Activity;

public class AboutProduct extends Activity {
}
