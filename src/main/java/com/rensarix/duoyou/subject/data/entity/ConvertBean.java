package com.rensarix.duoyou.subject.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 可兑换礼包 (one entry of the mjb/convert array: one game and its items)
 *
 * Both classes are Serializable: a ConvertBean goes to ExchangeFragment as an argument and a
 * ListDTO to ExchangeDetailsActivity as the "dateBean" extra.
 */
public class ConvertBean implements Serializable {

    private String game;
    private String cover;
    private List<ListDTO> list;

    public String getGame() {
        return game;
    }

    public String getCover() {
        return cover;
    }

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One item. price and oldPrice are text, because the detail screen passes them to setText
     * (a number there would be taken as a resource id).
     */
    public static class ListDTO implements Serializable {

        private Integer id;
        private String icon;
        private String title;
        private String price;
        private String oldPrice;
        private Integer convert;
        private List<String> imgs;

        public Integer getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public Integer getConvert() {
            return convert;
        }

        /** Never null: the detail screen reads its size before filling the list. */
        public List<String> getImgs() {
            return imgs != null ? imgs : new ArrayList<>();
        }
    }
}
