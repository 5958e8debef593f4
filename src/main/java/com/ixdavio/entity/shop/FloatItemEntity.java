/*
 * Maps one page of sales records grouped by day into a status block and a list of groups. Each
 * group holds a date label and that day's records. Nothing here merges two groups with the same
 * time label, so if a day recurs across pages, merging them is the caller's job.
 */
package com.ixdavio.entity.shop;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 销售统计 url=vuser/sales_notes act=list（分页）：按日期分组，每组是当天的销售记录
 */
public class FloatItemEntity {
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
        private String time;//分组日期
        /**
         * Records of that day, in server order.
         */
        private List<ListBean> list;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One sale record. separate_type decides whether split_money is a share earned, a
         * cancellation or a return, so the same split_money means different things for each type.
         */
        public static class ListBean {
            private String user_name;
            /**
             * Time of this record, separate from the group's date label above.
             */
            private String time;
            private String sales;//销售额
            private String split_money;//分成
            private String separate_type;//0 分成，-1 撤销，5 退货

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getSplit_money() {
                return split_money;
            }

            public void setSplit_money(String split_money) {
                this.split_money = split_money;
            }

            public String getSeparate_type() {
                return separate_type;
            }

            public void setSeparate_type(String separate_type) {
                this.separate_type = separate_type;
            }
        }
    }
}
