/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One user's earning state on the subject side (SubjectTaskApi): sign-in days, quiz rounds and
 * their answers, per-day task progress and claims, treasure box openings. Coins themselves go
 * through the user's ShopState. Read and written under the Store's lock.
 */
package localserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class SubjectTaskState {

    /** Days signed in, all of them. */
    public final TreeSet<LocalDate> signDays = new TreeSet<LocalDate>();
    /** Quiz rounds by round id, in the order started. */
    public final Map<String, Round> rounds = new LinkedHashMap<String, Round>();
    /** The round being answered, or null. */
    public Round openRound;
    /** Progress per day. */
    public final Map<LocalDate, Day> days = new HashMap<LocalDate, Day>();
    /** Unix seconds of the last box opening, 0 before the first. */
    public long lastBoxOpen;
    /** Box openings so far. */
    public int boxOpens;

    /** One day's progress. */
    public static final class Day {
        /** Quiz rounds settled that day. */
        public int roundsSettled;
        /** Rewarded videos watched for the watch-ad task. */
        public int adsWatched;
        /** Box openings. */
        public int boxOpens;
        /** Ids of the activity tasks whose award was claimed. */
        public final List<Integer> claimed = new ArrayList<Integer>();
    }

    /** One quiz round: its questions (bank ids) in order and the options chosen. */
    public static final class Round {
        public final String id;
        public final List<Integer> questions;
        /** Question id to the option chosen (1..3). */
        public final Map<Integer, Integer> answers = new HashMap<Integer, Integer>();
        /** Question id to the right option, as the bank had it when the round began. */
        public final Map<Integer, Integer> rightOptions = new HashMap<Integer, Integer>();
        public boolean settled;
        public int right;
        public int wrong;
        /** 1 passed, 0 failed (set when settled). */
        public int status;
        public int award;
        public boolean doubled;

        public Round(String id, List<Integer> questions) {
            this.id = id;
            this.questions = questions;
        }
    }

    /** The day's progress, made on first use. */
    public Day day(LocalDate date) {
        Day d = days.get(date);
        if (d == null) {
            d = new Day();
            days.put(date, d);
        }
        return d;
    }
}
