/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One user's state in the vest app (VestApi): points and their log, check-in days, liked and
 * favourite articles, browsing history. Read and written under the Store's lock.
 */
package localserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class VestState {

    /** Points total. */
    public int integral;
    /** Points log, oldest first. */
    public final List<Log> logs = new ArrayList<Log>();
    /** Day of the last check-in, null before the first. */
    public LocalDate lastSignDate;
    /** Check-ins one after another, ending on lastSignDate. */
    public int signDays;
    /** Points the last check-in gave. */
    public int lastAward;
    /** Ids of the articles the user has liked (点赞), in the order liked. */
    public final LinkedHashSet<String> likes = new LinkedHashSet<String>();
    /** Ids of the user's favourite articles (收藏), in the order added. */
    public final LinkedHashSet<String> favorites = new LinkedHashSet<String>();
    /** Ids of the articles read, each once, in the order last read. */
    public final LinkedHashSet<String> history = new LinkedHashSet<String>();

    /** One points change. */
    public static final class Log {
        public final String title;
        public final int change;
        /** "yyyy-MM-dd HH:mm" */
        public final String time;

        public Log(String title, int change, String time) {
            this.title = title;
            this.change = change;
            this.time = time;
        }
    }

    /** Adds change to the total and logs it. */
    public void addIntegral(String title, int change, String time) {
        integral += change;
        logs.add(new Log(title, change, time));
    }
}
