/**
 * Stand-in for ZBLibrary's Log util (library not served): android.util.Log, accepting a null
 * message.
 */
package zuo.biao.library.util;

public class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
