/*
 * Detects a screen notch through four device-specific paths, three by reflection and one by a
 * declared system feature, and turns the result into a width and height in pixels. getNotchValue
 * takes the first path that reports a notch and formats its size as "w,h".
 */
package m12.utils;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Method;

import m12.MainActivity;

/**
 * Screen notch checks of the vendors that report one in their own way; {0, 0} where none is.
 */
public class NotchUtils {

    public static boolean isNotch(Context context) {
        return isNotch_XIAOMI(context) || isNotch_HUAWEI(context) || isNotch_VIVO(context) || isNotch_OPPO(context);
    }

    /**
     * Any failure, from a missing class or method to an exception inside the call, gives null,
     * which the callers turn into false or a {0, 0} size.
     */
    private static Object invokeStatic(String className, String method, Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName(className).getMethod(method, types);
            return m.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNotch_XIAOMI(Context context) {
        Object notch = invokeStatic("android.os.SystemProperties", "getInt", new Class<?>[]{String.class, int.class}, "ro.miui.notch", 0);
        // Comparing from the constant side gives false for a null or non-Integer result instead of
        // throwing.
        return Integer.valueOf(1).equals(notch);
    }

    public static boolean isNotch_HUAWEI(Context context) {
        return Boolean.TRUE.equals(invokeStatic("com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen", new Class<?>[0]));
    }

    public static boolean isNotch_VIVO(Context context) {
        // 0x20: the vivo feature flag of a notch
        return Boolean.TRUE.equals(invokeStatic("android.util.FtFeature", "isFeatureSupport", new Class<?>[]{int.class}, 0x20));
    }

    public static boolean isNotch_OPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int[] getNotchSize_XIAOMI(Context context) {
        Resources res = context.getResources();
        int w = res.getIdentifier("notch_width", "dimen", "android");
        int h = res.getIdentifier("notch_height", "dimen", "android");
        // getIdentifier returns 0 for a missing resource, so each missing dimension becomes 0
        // rather than failing the lookup.
        return new int[]{w > 0 ? res.getDimensionPixelSize(w) : 0, h > 0 ? res.getDimensionPixelSize(h) : 0};
    }

    public static int[] getNotchSize_HUAWEI(Context context) {
        Object size = invokeStatic("com.huawei.android.util.HwNotchSizeUtil", "getNotchSize", new Class<?>[0]);
        return size instanceof int[] ? (int[]) size : new int[]{0, 0};
    }

    /**
     * vivo and oppo give no size: their notch is 100dp x 27dp (vivo) and 324px x 80px (oppo).
     */
    public static int[] getNotchHeight_VIVO_OPPO(Context context) {
        if (isNotch_VIVO(context)) {
            float density = context.getResources().getDisplayMetrics().density;
            // The +0.5f rounds to the nearest pixel: at density 3.0 this gives {300, 81}, at 2.75
            // it gives {275, 74}.
            return new int[]{(int) (100 * density + 0.5f), (int) (27 * density + 0.5f)};
        }
        if (isNotch_OPPO(context)) {
            return new int[]{324, 80};
        }
        return new int[]{0, 0};
    }

    /**
     * "width,height" of the notch of the game's screen, "0,0" without one.
     */
    public static String getNotchValue() {
        // Needs MainActivity.onCreate to have run, since the isNotch_OPPO check reads this
        // context's package manager.
        Context context = MainActivity.s_oActivityInstance;
        int[] size = new int[]{0, 0};
        // The checks go in a fixed order, so a device matching more than one path gets the size of
        // the first match.
        if (isNotch_XIAOMI(context)) {
            size = getNotchSize_XIAOMI(context);
        } else if (isNotch_HUAWEI(context)) {
            size = getNotchSize_HUAWEI(context);
        } else if (isNotch_VIVO(context) || isNotch_OPPO(context)) {
            size = getNotchHeight_VIVO_OPPO(context);
        }
        return size[0] + "," + size[1];
    }
}
