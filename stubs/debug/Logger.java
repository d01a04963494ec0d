// Stand-in for the debug build's Logger (package debug), which is not part of this source.
package debug;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the page serial of each screen as it opens, while enabled (the serial mode of the
 * settings screen).
 */
public class Logger {

    private static final Logger INSTANCE = new Logger();

    public boolean enabled;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(Context context, String message) {
        if (enabled && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
