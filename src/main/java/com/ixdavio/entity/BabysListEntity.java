/*
 * Response model for the member's list of babies: a status plus one entry per person with a type
 * flag, registration time, avatar image address and name. Each field is a plain getter and setter
 * pair named after the response key.
 */
package com.ixdavio.entity;

import java.util.List;

/**
 * 我的宝宝（VIP）列表 my_vip act=my_vip
 * data : [{"type":0,"reg_time":"2024-03-02","headimgurl":"...","name":"小李"}]
 */
public class BabysListEntity {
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
     * Times and image addresses stay strings as received.
     */
    public static class DataBean {
        private int type;//1：自己
        private String reg_time;//注册时间
        private String headimgurl;//头像
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
