/*
 * Forwards log messages to Shake.log and, for info, warn and error, also to Android Log; debug
 * goes only to Shake, and the tag reaches Logcat only.
 */
package app.util;

import android.util.Log;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.Shake;

import java.util.Arrays;

public class Logger2 {
    public static void debug(String tag, String message) {
        Shake.log(LogLevel.DEBUG, message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        // Arrays.toString gives the stack frames as one bracketed, comma-separated line, without
        // the throwable's message or cause.
        Shake.log(LogLevel.DEBUG, message + "\n" + Arrays.toString(throwable.getStackTrace()));
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
        Shake.log(LogLevel.ERROR, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        // Logcat receives the full throwable, while Shake gets only the frames appended after a
        // newline.
        Log.e(tag, message, throwable);
        Shake.log(LogLevel.ERROR, message + "\n" + Arrays.toString(throwable.getStackTrace()));
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        Shake.log(LogLevel.INFO, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
        Shake.log(LogLevel.WARN, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
        Shake.log(LogLevel.WARN, message + "\n" + Arrays.toString(throwable.getStackTrace()));
    }
}
