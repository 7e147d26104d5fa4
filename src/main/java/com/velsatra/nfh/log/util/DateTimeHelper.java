package com.velsatra.nfh.log.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class converts dates to the text that the SQL filters put in the database.
 */

public class DateTimeHelper {
    public DateTimeHelper() {
    }

    /**
     * Formats the date for TO_DATE(..., 'dd-mm-yyyy HH24:MI:SS').
     */
    public static String getTransDateToDB(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date);
    }
}
