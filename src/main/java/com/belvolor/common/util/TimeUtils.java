package com.belvolor.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The server's ISO-8601 time (such as 2015-05-20T10:30:00.000+08:00) as local "yyyy-MM-dd HH:mm";
     * text that is not such a time comes back as it is, null as "".
     */
    public static String getWebTime(String webTime) {
        if (webTime == null) {
            return "";
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.US).parse(webTime);
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return webTime;
    }
}
