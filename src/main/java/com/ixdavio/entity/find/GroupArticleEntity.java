/*
 * Holds a response status and one page of group articles. Each article is the discovery home's
 * post type with no added fields, so the code that handles posts serves both the official list and
 * the shopkeeper list.
 */
package com.ixdavio.entity.find;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 小组文章 discovery act=group_official（官方）/ group_shopkeeper（店主）（分页）
 */
public class GroupArticleEntity {
    private List<DataBean> data;
    private BaseCommonEntity.StatusBean status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public BaseCommonEntity.StatusBean getStatus() {
        return status;
    }

    public void setStatus(BaseCommonEntity.StatusBean status) {
        this.status = status;
    }

    /**
     * 一篇文章：字段同发现首页的帖子
     */
    public static class DataBean extends FindEntity.DataBean.InfoBean {
    }
}
