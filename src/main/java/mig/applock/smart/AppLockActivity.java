package mig.applock.smart;

import android.app.Activity;

/**
 * A screen that the menu only starts; its manifest label names it.
 */
public class AppLockActivity extends Activity {
}
