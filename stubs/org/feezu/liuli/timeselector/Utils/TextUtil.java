// Replacement for TimeSelector's TextUtil: only isEmpty(String), the one member this project calls.
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
