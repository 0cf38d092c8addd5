package com.rensarix.duoyou.game.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts of the reward records.
 */
public final class TimeManagement {

    private static final String DATE_TIME = "yyyy.MM.dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private TimeManagement() {
    }

    /**
     * The date of a time given as "yyyy.MM.dd HH:mm:ss" (as TimeUtils.getFetureDate gives it), as
     * "yyyy-MM-dd". The day headers of the reward records are made with it, and today's date is
     * compared with them the same way.
     *
     * @throws ParseException when the text is null or not in that form
     */
    public static String exchangeStringDate(String dateTime) throws ParseException {
        if (dateTime == null) {
            throw new ParseException("no date", 0);
        }
        Date date = new SimpleDateFormat(DATE_TIME).parse(dateTime);
        return new SimpleDateFormat(DATE).format(date);
    }
}
