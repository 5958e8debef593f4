/*
 * Response model for the seven-day income detail: data wraps a single list, sevenDaysIncome, with
 * one record per income change giving its description, order number, time and amount. Amounts and
 * times are kept as strings as received, so any arithmetic or sorting has to parse them first.
 */
package com.ixdavio.entity;

import java.util.List;

/**
 * 七日收益明细
 * data : {"sevenDaysIncome":[{"change_desc":"订单分成","order_sn":"2018042012345","time":"2018-04-20 10:00:00","money":"12.50"}]}
 */
public class IncomeDetailEntity {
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
     * This extra wrapper mirrors the response's data object, which holds the list under its own
     * key.
     */
    public static class DataBean {
        private List<SevenDaysIncomeBean> sevenDaysIncome;

        public List<SevenDaysIncomeBean> getSevenDaysIncome() {
            return sevenDaysIncome;
        }

        public void setSevenDaysIncome(List<SevenDaysIncomeBean> sevenDaysIncome) {
            this.sevenDaysIncome = sevenDaysIncome;
        }

        /**
         * One income change; order_sn ties it to the order it came from.
         */
        public static class SevenDaysIncomeBean {
            private String change_desc;//收益说明
            private String order_sn;
            private String time;
            private String money;//负数为扣回

            public String getChange_desc() {
                return change_desc;
            }

            public void setChange_desc(String change_desc) {
                this.change_desc = change_desc;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
