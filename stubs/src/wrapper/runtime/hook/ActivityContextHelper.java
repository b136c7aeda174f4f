package wrapper.runtime.hook;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for an outside runtime wrapper that hooks activity contexts. It does no hooking:
 * Back does what Activity does by itself, and leaves the screen.
 */
public class ActivityContextHelper {

    public static void onAttachBaseContext(Context context) {
    }

    public static void onBackPressed(Activity activity) {
        activity.finish();
    }
}
