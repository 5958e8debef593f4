/*
 * Holds the message centre's unread counts: a status block plus four int counters, one per message
 * kind.
 */
package com.ixdavio.entity.mine;

import com.ixdavio.entity.BaseCommonEntity;

/**
 * 消息中心各类未读消息数
 * data : {"announcement":2,"train":1,"invite":0,"order":3}
 */
public class MessageEntity {
    /**
     * Null until set, so check it before reading any count.
     */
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

    public static class DataBean {
        /**
         * Ints default to 0, so a kind missing from the data reads as no unread messages. A badge
         * total is the plain sum of the four, which for the sample is 2 + 1 + 0 + 3 = 6.
         */
        private int announcement;//公告
        private int train;//培训
        private int invite;//抱抱助手
        private int order;//订单

        public int getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(int announcement) {
            this.announcement = announcement;
        }

        public int getTrain() {
            return train;
        }

        public void setTrain(int train) {
            this.train = train;
        }

        public int getInvite() {
            return invite;
        }

        public void setInvite(int invite) {
            this.invite = invite;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
