// Stand-in for the debug build's ShopHomePageArrangeActivty (package debug), which is not part of this source.
package debug;

import android.app.Activity;

/**
 * The debug screen that rearranges the shop home page; the stand-in shows nothing.
 */
public class ShopHomePageArrangeActivty extends Activity {
}
