/*
 * Holds a response status and a list of withdrawal records. Every field of a record is a String:
 * the time added, the status as display text, the amount and the process type. The amount
 * therefore needs parsing before arithmetic, and cash_status can be shown as it is but is not a
 * code to branch on.
 */
package com.ixdavio.entity;

import java.util.List;

/**
 * 提现记录
 * data : [{"add_time":"2018-04-20 10:00:00","cash_status":"审核中","amount":"100.00","process_type":"1"}]
 */
public class WithdrawEntity {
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
        private String add_time;
        private String cash_status;//审核状态的文字
        private String amount;
        /**
         * Any value other than "1", including null or an empty string, falls to the bank-card
         * case. Test it with "1".equals(process_type), which also handles null without throwing.
         */
        private String process_type;//"1"：支付宝，其他：银行卡

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCash_status() {
            return cash_status;
        }

        public void setCash_status(String cash_status) {
            this.cash_status = cash_status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getProcess_type() {
            return process_type;
        }

        public void setProcess_type(String process_type) {
            this.process_type = process_type;
        }
    }
}
