/*
 * Holds one kind of message as a list: a status block plus entries of title, content, time and
 * link, all kept as text exactly as set.
 */
package com.ixdavio.entity.mine;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 某一类消息的列表
 * data : [{"push_title":"...","push_content":"...","time":"2018-04-20 10:00:00","push_extras_value":"https://..."}]
 */
public class MessageListEntity {
    /**
     * The list reference is stored and returned without copying. Both null and an empty list mean
     * there is nothing to show, but only the null case breaks iteration, so check for null first.
     */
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
        private String push_title;
        private String push_content;
        /**
         * A formatted date-time string, not a number. Parse it with the layout seen in the sample
         * before sorting; sorting it as text works only while every entry uses that same layout.
         */
        private String time;
        private String push_extras_value;//链接

        public String getPush_title() {
            return push_title;
        }

        public void setPush_title(String push_title) {
            this.push_title = push_title;
        }

        public String getPush_content() {
            return push_content;
        }

        public void setPush_content(String push_content) {
            this.push_content = push_content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPush_extras_value() {
            return push_extras_value;
        }

        public void setPush_extras_value(String push_extras_value) {
            this.push_extras_value = push_extras_value;
        }
    }
}
