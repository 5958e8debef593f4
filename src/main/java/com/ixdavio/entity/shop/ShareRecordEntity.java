/*
 * Maps one page of the invite log into a status block and a list of invited buyers, each with
 * phone, consignee name, order state and time, all as Strings.
 */
package com.ixdavio.entity.shop;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 分享记录 vuser/achievement act=invite_log（分页）
 */
public class ShareRecordEntity {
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
     * One invite entry. Fields bind by snake_case name, so renaming a field or its accessors
     * breaks binding for that key.
     */
    public static class DataBean {
        private String mobile_phone;
        private String consignee;
        /**
         * Order state as a code string; its values are not defined in this class.
         */
        private String order_status;
        private String add_time;

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
