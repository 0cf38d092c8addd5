package com.rensarix.vestbag.http.data;

import java.util.List;

/**
 * Reply of "article/list": one page of articles (no content text), an empty list past the end.
 */
public class ArticleListBean {

    private List<ArticleDetailBean.DataBean> data;

    public List<ArticleDetailBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ArticleDetailBean.DataBean> data) {
        this.data = data;
    }
}
