/*
 * Holds one article as JSONUtils.fromJsonObject fills it from a reply; data is the payload.
 * DataBean carries the id, title, time text, pictures, HTML content, the two counters and the
 * user's like and favourite flags. BagRecommendFragment keeps DataBean objects as adapter rows,
 * and after "article/like" it copies the four counter fields into the row through their setters.
 */
package com.rensarix.vestbag.http.data;

import java.util.List;

/**
 * Reply of "article/detail" and "article/like"; DataBean is also one row of "article/list".
 */
public class ArticleDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No equals or hashCode is defined, so list lookups such as indexOf in BagRecommendFragment
     * match by object identity.
     */
    public static class DataBean {

        /**
         * Passed to BagDetailsPageActivity and ArticleLikeApi to name the article.
         */
        private String id;
        private String title;
        private String time_str;
        /** HTML text; sent by "article/detail" only. */
        private String content;
        /**
         * May be null or empty; BagRecommendAdapter checks both and shows only the first entry.
         */
        private List<String> img_url;
        /** 收藏 */
        private int favorites_count;
        /** 点赞 */
        private int like_count;
        /** 1 when the user has this article in the favourites, else 0. */
        private int favorites_has;
        /** 1 when the user has liked this article, else 0. */
        private int like_has;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }

        public int getFavorites_count() {
            return favorites_count;
        }

        public void setFavorites_count(int favorites_count) {
            this.favorites_count = favorites_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        /**
         * BagRecommendAdapter compares this and like_has with 0 only, so any non-zero value draws
         * the filled icon.
         */
        public int getFavorites_has() {
            return favorites_has;
        }

        public void setFavorites_has(int favorites_has) {
            this.favorites_has = favorites_has;
        }

        public int getLike_has() {
            return like_has;
        }

        public void setLike_has(int like_has) {
            this.like_has = like_has;
        }
    }
}
