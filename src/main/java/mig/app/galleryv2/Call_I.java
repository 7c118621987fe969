package mig.app.galleryv2;

import android.app.Activity;

/**
 * A screen that the menu only starts; its manifest label names it.
 */
public class Call_I extends Activity {
}
