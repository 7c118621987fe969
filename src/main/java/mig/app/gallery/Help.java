package mig.app.gallery;

import android.app.Activity;

/**
 * A screen that the menu only starts; its manifest label names it.
 */
public class Help extends Activity {
}
