/*
 * Log display helpers: one parses a fixed-position timestamp string, and one splits a memo into a
 * full text wrapped with <br> and a short preview.
 */
package com.velsatra.nfh.log.util;

import java.util.Calendar;
import java.util.Date;

public class LogUtil {
    public LogUtil() {
    }

    public static  Date dateStringToDate(String dateString) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field first, so milliseconds are 0 rather than taken from the
        // current time.
        cal.clear();
        cal.set(Integer.parseInt(dateString.substring(0, 4)),
                Integer.parseInt(dateString.substring(5, 7)) - 1,
                Integer.parseInt(dateString.substring(8, 10)),
                Integer.parseInt(dateString.substring(11, 13)),
                Integer.parseInt(dateString.substring(14, 16)),
                Integer.parseInt(dateString.substring(17, 19)));
        return cal.getTime();
    }

    /**
     * Returns {full, preview}. Text over 20 bytes is cut into 20-character pieces joined by <br>,
     * so 45 ASCII characters give pieces of 20, 20 and 5. The preview is the first 10 characters
     * plus "..." when longer than 10. Null gives two empty strings.
     */
    public static  String[] transferString(String memo) {
         int limit = 20;
         String memoPrompt = "";
         if (memo != null) {
             if (memo.getBytes().length > limit) {
                 while (memo.length() > limit) {
                        memoPrompt += memo.substring(0, limit) + "<br>";
                        memo = memo.substring(limit);
                    }
                   memoPrompt += memo;
                   if (memoPrompt.length() > 10) {
                       memo = memoPrompt.substring(0, 10) + "...";
                    } else {
                        memo = memoPrompt;
                    }
            } else {
                memoPrompt = memo;
            }
        } else {
            memo = "";
        }
        String[] result = {memoPrompt, memo};
        return result;
    }
}
