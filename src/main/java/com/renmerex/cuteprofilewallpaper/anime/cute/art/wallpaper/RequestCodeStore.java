/*
 * Keeps a process-wide request code counter that persists across launches in default shared
 * preferences under last_request_code. loadRequestCode fills the counter once, from the stored
 * value or, when none is stored, from the low 32 bits of the current time in milliseconds.
 * saveRequestCode writes the counter back only when it differs from the value last written.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodeStore {

    private static final AtomicInteger requestCode = new AtomicInteger(0);
    private static int savedRequestCode;

    public static void loadRequestCode(Context context) {
        if (requestCode.get() == 0) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPrefs != null) {
                int req = sharedPrefs.getInt("last_request_code", 0);
                if (req != 0) {
                    requestCode.set(req);
                    return;
                }
                req = (int) (System.currentTimeMillis() & 0xFFFFFFFFL);
                requestCode.set(req);
            }
        }
    }

    public static void saveRequestCode(Context context) {
        if (requestCode.get() != savedRequestCode) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPrefs != null) {
                // Zero is bumped to 1 because a stored 0 would read back as nothing saved.
                if (requestCode.get() == 0) {
                    requestCode.incrementAndGet();
                }
                sharedPrefs.edit().putInt("last_request_code", requestCode.get())
                        .apply();
                savedRequestCode = requestCode.get();
            }
        }
    }

}
