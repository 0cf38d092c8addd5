package com.rensarix.duoyou.game.bean.data;

/**
 * One banner of the earning tabs (element of ZhuanQianBean.data.banner and RewardZhuanBean.data.banner):
 * the image shown, an optional title and the page a tap opens.
 */
public class BannerItem {

    private String img_url;
    private String title;
    private String url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The page a tap opens; never null (a banner without one gives ""), since the tap handlers
     * append the signed query to it.
     */
    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
