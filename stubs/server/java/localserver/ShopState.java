/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One user's coins on the subject side (SubjectShopApi): the balance, the coin log and the goods
 * exchanged. Read and written under the Store's lock.
 */
package localserver;

import java.util.ArrayList;
import java.util.List;

public final class ShopState {

    /** Coins (金币). */
    public int gold;
    /** Coin log, oldest first. */
    public final List<GoldLog> goldLog = new ArrayList<GoldLog>();
    /** Exchanges, oldest first. */
    public final List<Exchange> exchanges = new ArrayList<Exchange>();

    /** One coin change. */
    public static final class GoldLog {
        public final String title;
        public final int change;
        /** Unix seconds. */
        public final long created;

        public GoldLog(String title, int change, long created) {
            this.title = title;
            this.change = change;
            this.created = created;
        }
    }

    /** One exchanged item. */
    public static final class Exchange {
        public final int goodsId;
        public final String title;
        public final int price;
        /** The exchange code handed to the user. */
        public final String code;
        /** "yyyy-MM-dd HH:mm" */
        public final String created;

        public Exchange(int goodsId, String title, int price, String code, String created) {
            this.goodsId = goodsId;
            this.title = title;
            this.price = price;
            this.code = code;
            this.created = created;
        }
    }

    /** Adds change (negative to take) to the balance and logs it. */
    public void addGold(String title, int change, long createdSeconds) {
        gold += change;
        goldLog.add(new GoldLog(title, change, createdSeconds));
    }
}
