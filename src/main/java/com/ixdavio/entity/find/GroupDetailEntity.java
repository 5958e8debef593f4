/*
 * Holds a response status and one group's header details: name, avatar, background image and
 * description, all as Strings. Unlike the recommended-group types, it has no id and no join flag,
 * so the id that was used to request it is not echoed back here.
 */
package com.ixdavio.entity.find;

import com.ixdavio.entity.BaseCommonEntity;

/**
 * 小组信息 discovery act=group_info
 */
public class GroupDetailEntity {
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
     * Every field is a reference with no initializer, so a reply that leaves out an image or the
     * description gives null rather than an empty string, and display code needs to check for
     * that.
     */
    public static class DataBean {
        private String group_name;
        private String head_img;
        /**
         * Separate from head_img, so each image needs its own null check before it is loaded.
         */
        private String background_img;
        private String description;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
