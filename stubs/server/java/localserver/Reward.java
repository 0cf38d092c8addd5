/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One income record of a user (Store.addReward): the game it came from ("" for none), the amount
 * in fen (0.01 yuan), when it was earned and, for a game reward, its kind (cid).
 */
package localserver;

public final class Reward {

    public final long uid;
    public final String gameId;
    public final String gameName;
    public final long fen;
    /** Epoch milliseconds on the store's clock. */
    public final long at;
    /** "1" a recharge reward, "0" any other income (the reward-records list's cid). */
    public final String cid;

    Reward(long uid, String gameId, String gameName, long fen, String cid, long at) {
        this.uid = uid;
        this.gameId = gameId == null ? "" : gameId;
        this.gameName = gameName == null ? "" : gameName;
        this.fen = fen;
        this.cid = cid;
        this.at = at;
    }

    /** An amount in fen as the yuan text the app shows, e.g. 1250 -> "12.50". */
    public static String yuan(long fen) {
        return String.format("%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }

    /** A yuan text ("12.5", "0.30") as fen; 0 when empty or unreadable. */
    public static long fen(String yuan) {
        try {
            return new java.math.BigDecimal(yuan.trim()).movePointRight(2).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
