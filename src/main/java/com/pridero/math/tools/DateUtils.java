package com.pridero.math.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** Unix seconds as "yyyy-MM-dd HH:mm"; the text itself when it is not a number. */
    public static String timet(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time) * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
