/*
 * Maps the order search reply into a status block and a flat list of orders, each parsed with the
 * same fields as one row of OrdersEntity.
 */
package com.ixdavio.entity.order;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 订单搜索 url=order/search：data直接是订单列表，每条和订单列表的一条相同
 */
public class OrderSearchEntity {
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
     * Adds no fields of its own; the search list gets its own element type while inheriting every
     * order field and the nested goods list.
     */
    public static class DataBean extends OrdersEntity.DataBean.OrderListBean {
    }
}
