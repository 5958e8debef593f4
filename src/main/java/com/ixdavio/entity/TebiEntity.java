/*
 * Holds a response status and two lists. Coupon entries inherit every field from the order-commit
 * coupon type and add a use time. Tebi entries carry a type name, an amount, a validity window and
 * the order they were used on. Both lists are null until set, so callers check them before
 * iterating. Every value is a String, so amounts and times must be parsed before any arithmetic or
 * comparison.
 */
package com.ixdavio.entity;

import com.ixdavio.entity.order.OrderCommitEntity;

import java.util.List;

/**
 * 特币列表（tebi_list）与优惠券列表（bonus_list）
 */
public class TebiEntity {
    private DataBean data;
    private BaseCommonEntity.StatusBean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public BaseCommonEntity.StatusBean getStatus() {
        return status;
    }

    public void setStatus(BaseCommonEntity.StatusBean status) {
        this.status = status;
    }

    /**
     * One response can fill either list or both, depending on which list was asked for, so a
     * caller reads only the list that matches its request.
     */
    public static class DataBean {
        private List<BonusBean> bonus;//优惠券
        private List<TbBean> tb;//特币

        public List<BonusBean> getBonus() {
            return bonus;
        }

        public void setBonus(List<BonusBean> bonus) {
            this.bonus = bonus;
        }

        public List<TbBean> getTb() {
            return tb;
        }

        public void setTb(List<TbBean> tb) {
            this.tb = tb;
        }

        /**
         * 优惠券：同下单页可选的优惠券，另有使用时间
         */
        public static class BonusBean extends OrderCommitEntity.DataBean.BonusBean {
            /**
             * An unused coupon may carry either an empty string or "0" here, so a used-or-not
             * check must treat both as unused, and null as well, rather than testing for only one
             * of them.
             */
            private String used_time;//使用时间，未使用为空或0

            public String getUsed_time() {
                return used_time;
            }

            public void setUsed_time(String used_time) {
                this.used_time = used_time;
            }
        }

        /**
         * Stands alone and does not extend the coupon type, so changes to the order-commit coupon
         * fields do not reach tebi entries.
         */
        public static class TbBean {
            private String type_name;
            /**
             * The amount is text; parse it before adding or comparing it. For example, "10.50"
             * must become a number before it can be summed with "5" to give 15.50.
             */
            private String tb_money;
            /**
             * Together with end_time this bounds the validity window. Both are plain strings, so
             * the class does no ordering check between them.
             */
            private String start_time;
            private String end_time;
            private String order_id;//已使用的订单

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getTb_money() {
                return tb_money;
            }

            public void setTb_money(String tb_money) {
                this.tb_money = tb_money;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }
        }
    }
}
