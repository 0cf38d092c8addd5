/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One user's state in the Home tab's jobs (HomeJobsApi): new-user red bags, game sign-in days,
 * rewarded videos, the quick-earn offer, the withdrawal flag. Read and written under the Store's
 * lock.
 */
package localserver;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class HomeJobsState {

    /** Red bags opened: bag number -> amount paid, in fen. */
    public final Map<Integer, Long> bagsOpened = new TreeMap<Integer, Long>();
    /** Set once the guide reported step 5 (the user opened the game it names). */
    public boolean gameOpened;
    /** Rewarded videos counted (back/advert, redbag/advert). */
    public int adViews;
    /** Days of the game sign-in (sign/go_sign). */
    public final TreeSet<LocalDate> signDays = new TreeSet<LocalDate>();
    /** How many quick-earn offers (home/earn_one) the user has had; the next one follows. */
    public int earnOffers;
    /** Withdrawal blocked for this account: user/index reports status "0". */
    public boolean withdrawBlocked;
}
