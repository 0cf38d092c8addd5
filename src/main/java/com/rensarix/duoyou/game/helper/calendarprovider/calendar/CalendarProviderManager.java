/*
 * Adds events to the system calendar through the content resolver, once both calendar permissions
 * are granted. addCalendarEvent gets the app's calendar from obtainCalendarId, which first queries
 * for a calendar with this account name and the local account type and otherwise creates one as
 * its sync adapter. It then inserts the event row and, when a reminder time is set, a reminder row
 * keyed by the new event's id. Nothing is cached, so every call queries the calendar table again.
 */
package com.rensarix.duoyou.game.helper.calendarprovider.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * Adds events to the system calendar (CalendarContract), in a local calendar of the app's own
 * that is made on first use.
 */
public final class CalendarProviderManager {

    /**
     * Used for the lookup, for creating the calendar and as its owner account, so changing it
     * makes findCalendarId miss calendars made before and a second calendar is created.
     */
    private static final String ACCOUNT_NAME = "duoyou";
    private static final String CALENDAR_NAME = "duoyou";
    private static final String CALENDAR_DISPLAY_NAME = "来玩日程";

    private CalendarProviderManager() {
    }

    /**
     * Adds the event, with its reminder.
     *
     * @return 0 when added, -1 when it failed, -2 without the calendar permissions
     */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        // Read access is needed for the query in findCalendarId and write access for the inserts,
        // so both are checked up front.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return -2;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = obtainCalendarId(resolver);
            if (calendarId < 0) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
            values.put(CalendarContract.Events.EVENT_LOCATION, event.getEventLocation());
            values.put(CalendarContract.Events.DTSTART, event.getStart());
            // The provider requires a time zone on every event insert; the device default is used
            // because the start and end are plain epoch milliseconds.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            if (TextUtils.isEmpty(event.getRRule())) {
                values.put(CalendarContract.Events.DTEND, event.getEnd());
            } else {
                // a recurring event takes a duration instead of an end
                long seconds = Math.max(0, (event.getEnd() - event.getStart()) / 1000);
                // Example: a start at 10:00 and an end at 11:30 are 5,400,000 ms apart, giving
                // "PT5400S"; an end before the start gives "PT0S" through the max.
                values.put(CalendarContract.Events.DURATION, "PT" + seconds + "S");
                values.put(CalendarContract.Events.RRULE, event.getRRule());
            }
            // Set only when a reminder row will follow, so the flag matches the reminders actually
            // stored.
            values.put(CalendarContract.Events.HAS_ALARM, event.getAdvanceTime() > 0 ? 1 : 0);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (eventUri == null) {
                return -1;
            }
            if (event.getAdvanceTime() > 0) {
                ContentValues reminder = new ContentValues();
                // The new event's id is the last path segment of the returned URI, e.g.
                // ".../events/42" gives 42; a non-numeric segment throws and ends in -1 below.
                reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
                reminder.put(CalendarContract.Reminders.MINUTES, event.getAdvanceTime());
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // The event row inserted above stays in the calendar even when this returns -1.
                if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                    return -1;
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** The id of the app's calendar, made when missing; -1 when there is none and none can be made. */
    private static long obtainCalendarId(ContentResolver resolver) {
        long id = findCalendarId(resolver);
        if (id >= 0) {
            return id;
        }
        return createCalendar(resolver);
    }

    private static long findCalendarId(ContentResolver resolver) {
        // If several calendars match, the first row the cursor returns is used.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        // A null cursor counts as not found, so obtainCalendarId goes on to createCalendar.
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closed in finally so the cursor is released even when reading it throws.
            cursor.close();
        }
    }

    private static long createCalendar(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#FF6519"));
        // Owner access lets the app insert and edit events in this calendar.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // a local calendar can only be made as its sync adapter
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        if (created == null) {
            return -1;
        }
        try {
            // As with events, the created row's id is the URI's last path segment; a non-numeric
            // one gives -1.
            return Long.parseLong(created.getLastPathSegment());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
