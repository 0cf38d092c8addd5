package com.rensarix.duoyou.game.bean.data;

import android.text.TextUtils;

import com.rensarix.duoyou.game.helper.TimeManagement;
import com.rensarix.duoyou.game.helper.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the sectioned reward list: type 1 is a day header, any other type a reward record.
 * Both carry a RewardBean in messages.
 */
public class PinnedSectionBean {

    /** Type of a day header. */
    public static final int SECTION = 1;
    /** Type of a reward record. */
    public static final int ITEM = 0;

    public int type;
    public RewardBean messages;

    public PinnedSectionBean(int type, RewardBean messages) {
        this.type = type;
        this.messages = messages;
    }

    /**
     * Turns records, newest first, into the list rows: before the records of each day comes a
     * header whose created is the day's date text (made as the adapter makes today's, so "今天"
     * matches) and whose total_sum is the sum of the day's prices.
     */
    public static List<PinnedSectionBean> getData(List<RewardBean> records) {
        List<PinnedSectionBean> rows = new ArrayList<>();
        if (records == null) {
            return rows;
        }
        RewardBean header = null;
        String day = null;
        BigDecimal total = BigDecimal.ZERO;
        for (RewardBean record : records) {
            String recordDay = dayOf(record.getCreated());
            if (header == null || !recordDay.equals(day)) {
                if (header != null) {
                    header.setTotal_sum(total.toPlainString());
                }
                header = new RewardBean();
                header.setCreated(recordDay);
                day = recordDay;
                total = BigDecimal.ZERO;
                rows.add(new PinnedSectionBean(SECTION, header));
            }
            total = total.add(amountOf(record.getPrice()));
            rows.add(new PinnedSectionBean(ITEM, record));
        }
        if (header != null) {
            header.setTotal_sum(total.toPlainString());
        }
        return rows;
    }

    /** The date text of a time in epoch seconds, or "" when it can't be read. */
    private static String dayOf(String created) {
        try {
            long seconds = (long) Double.parseDouble(created);
            String date = TimeManagement.exchangeStringDate(TimeUtils.getFetureDate(seconds));
            return date == null ? "" : date;
        } catch (Exception e) {
            return "";
        }
    }

    private static BigDecimal amountOf(String price) {
        if (TextUtils.isEmpty(price)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
