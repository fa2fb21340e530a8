// Stand-in for the Toasty library (es.dmoral:toasty), which no registry here serves: a small
// replacement with the calls the app makes, each showing a plain Toast of the given text.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast info(Context context, int message, int duration) {
        return info(context, context.getString(message), duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, int message, int duration) {
        return success(context, context.getString(message), duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, int message, int duration) {
        return warning(context, context.getString(message), duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * withIcon only chose an icon in the library's styled toast; a plain Toast has none.
     */
    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return warning(context, message, duration);
    }

    public static Toast error(Context context, int message, int duration) {
        return Toast.makeText(context, context.getString(message), duration);
    }
}
