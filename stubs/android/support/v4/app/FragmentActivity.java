/*
 * Stand-in for the Android support library's FragmentActivity, which is served only as an AAR that
 * Maven keeps off the class path. Glide names it in an overload of with(...) and in its type
 * checks; nothing here uses one.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
