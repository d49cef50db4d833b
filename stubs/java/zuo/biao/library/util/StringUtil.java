/**
 * Stand-in for ZBLibrary's StringUtil (library not served): emptiness checks, trimming and the
 * Chinese resident ID number check.
 */
package zuo.biao.library.util;

import java.util.Calendar;

public class StringUtil {

    private StringUtil() {
    }

    /** True for null or text that is empty after trimming. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** True for text that is not empty, trimmed first when trim is true. */
    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        return !(trim ? s.trim() : s).isEmpty();
    }

    /** The text trimmed; "" for null. */
    public static String getTrimedString(CharSequence s) {
        return s == null ? "" : s.toString().trim();
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks a Chinese resident ID number (surrounding spaces ignored, x or X as last character):
     * 18 characters = 6-digit region (not starting with 0), birth date yyyyMMdd (a real date, not
     * before 1900 nor in the future), 3-digit sequence, and the ISO 7064 MOD 11-2 check character;
     * or the old 15-digit form = region, birth date yyMMdd (19yy), 3-digit sequence.
     */
    public static boolean isIDCard(String number) {
        if (number == null) {
            return false;
        }
        String id = number.trim().toUpperCase();
        if (id.length() == 18) {
            if (!id.matches("[1-9]\\d{16}[0-9X]")) {
                return false;
            }
            if (!isBirthDate(Integer.parseInt(id.substring(6, 10)),
                    Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            return ID_CHECK_CODES[sum % 11] == id.charAt(17);
        }
        if (id.length() == 15) {
            if (!id.matches("[1-9]\\d{14}")) {
                return false;
            }
            return isBirthDate(1900 + Integer.parseInt(id.substring(6, 8)),
                    Integer.parseInt(id.substring(8, 10)), Integer.parseInt(id.substring(10, 12)));
        }
        return false;
    }

    private static boolean isBirthDate(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        return !date.after(Calendar.getInstance());
    }
}
