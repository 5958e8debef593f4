/*
 * Holds the tracking response as a list of packages, each with a carrier name, a tracking number
 * and a list of tracking entries. The entry type adds nothing to the order-detail entry it
 * extends. Both screens therefore share one field set, and the entries here are Serializable
 * through that parent.
 */
package com.ixdavio.entity.order;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 物流 url=express：每个包裹的快递公司、单号和跟踪记录（最新的在前）
 */
public class LogisticsEntity {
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

    public static class DataBean {
        private String shipping_name;
        private String invoice_no;
        /**
         * Each package here carries a list of entries, where order detail keeps only one. Check
         * for null or empty before reading index 0.
         */
        private List<CurStatusBean> cur_status;

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public void setInvoice_no(String invoice_no) {
            this.invoice_no = invoice_no;
        }

        public List<CurStatusBean> getCur_status() {
            return cur_status;
        }

        public void setCur_status(List<CurStatusBean> cur_status) {
            this.cur_status = cur_status;
        }

        /**
         * 一条跟踪记录：字段同订单详情里的最新一条物流
         */
        public static class CurStatusBean extends OrderDetailEntity.DataBean.ExpressInfoBean.CurStatusBean {
        }
    }
}
