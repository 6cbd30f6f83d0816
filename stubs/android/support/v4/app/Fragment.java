/*
 * Stand-in for the Android support library's Fragment, which is served only as an AAR that Maven
 * keeps off the class path. Glide names it in an overload of with(...) and in its type checks;
 * nothing here uses one.
 */
package android.support.v4.app;

public class Fragment {
}
