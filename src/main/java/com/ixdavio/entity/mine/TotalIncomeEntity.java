/*
 * Models an earnings summary as a status block plus a data block holding period totals and a list
 * of per-day amounts. Every amount and every day label is kept as the raw String from the payload,
 * such as "0.00" or "04-20", so nothing is parsed or validated here and callers must convert
 * before doing math. The nested beans expose only getter and setter pairs. The setter keeps the
 * per-day list by reference, and the list stays null if the payload omits it.
 */
package com.ixdavio.entity.mine;

import java.util.List;

/**分享人总收益的实体类
 */
public class TotalIncomeEntity {
    /**
     * data : {"thisweek_income":"0.00","lastmonth_income":"0.00","total_income":"0.00","today_income":"0.00","thismonth_income":"0.00","recent_days_income":[{"current_date":"04-20","income":"0.00"},{"current_date":"04-19","income":"0.00"},{"current_date":"04-18","income":"0.00"},{"current_date":"04-17","income":"0.00"},{"current_date":"04-16","income":"0.00"},{"current_date":"04-15","income":"0.00"},{"current_date":"04-14","income":"0.00"}]}
     * status : {"succeed":1,"error_desc":""}
     */

    private DataBean data;
    /**
     * This file's own StatusBean, distinct from BaseCommonEntity.StatusBean. It has no error_code,
     * so the two status types are not interchangeable.
     */
    private StatusBean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * thisweek_income : 0.00
         * lastmonth_income : 0.00
         * total_income : 0.00
         * today_income : 0.00
         * thismonth_income : 0.00
         * recent_days_income : [{"current_date":"04-20","income":"0.00"},{"current_date":"04-19","income":"0.00"},{"current_date":"04-18","income":"0.00"},{"current_date":"04-17","income":"0.00"},{"current_date":"04-16","income":"0.00"},{"current_date":"04-15","income":"0.00"},{"current_date":"04-14","income":"0.00"}]
         */

        private String thisweek_income;
        /**
         * Like every total here, it is a String that may be null when the key is absent.
         */
        private String lastmonth_income;
        private String total_income;
        private String today_income;
        private String thismonth_income;
        /**
         * The sample lists seven entries, newest first, from 04-20 down to 04-14. Neither that
         * order nor that count is enforced, so a consumer drawing a chart must not assume either.
         */
        private List<RecentDaysIncomeBean> recent_days_income;

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this bean.
         */
        public List<RecentDaysIncomeBean> getRecent_days_income() {
            return recent_days_income;
        }

        public void setRecent_days_income(List<RecentDaysIncomeBean> recent_days_income) {
            this.recent_days_income = recent_days_income;
        }

        public String getTotal_income() {
            return total_income;
        }

        public void setTotal_income(String total_income) {
            this.total_income = total_income;
        }

        public String getToday_income() {
            return today_income;
        }

        public void setToday_income(String today_income) {
            this.today_income = today_income;
        }

        public String getThisweek_income() {
            return thisweek_income;
        }

        public void setThisweek_income(String thisweek_income) {
            this.thisweek_income = thisweek_income;
        }

        public String getThismonth_income() {
            return thismonth_income;
        }

        public void setThismonth_income(String thismonth_income) {
            this.thismonth_income = thismonth_income;
        }

        public String getLastmonth_income() {
            return lastmonth_income;
        }

        public void setLastmonth_income(String lastmonth_income) {
            this.lastmonth_income = lastmonth_income;
        }

        /**
         * One point of the per-day series: a label and the amount for it, both kept as raw
         * strings.
         */
        public static class RecentDaysIncomeBean {
            /**
             * current_date : 04-20
             * income : 0.00
             */

            private String current_date;
            private String income;

            public String getCurrent_date() {
                return current_date;
            }

            public void setCurrent_date(String current_date) {
                this.current_date = current_date;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }
        }
    }

    /**
     * succeed defaults to 0 when the payload omits it, which reads the same as an explicit 0.
     */
    public static class StatusBean {
        /**
         * succeed : 1
         * error_desc :
         */

        private int succeed;
        private String error_desc;

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }

        public String getError_desc() {
            return error_desc;
        }

        public void setError_desc(String error_desc) {
            this.error_desc = error_desc;
        }

    }
}
