/*
 * Maps the shop detail reply into a status block and a data object holding an unread-message count
 * and the store info. The store bean extends the preview's store bean, so every field the preview
 * store bean declares is parsed here too. It adds its own id, code, member count and image links.
 * A field renamed in the parent changes both replies.
 */
package com.ixdavio.entity.shop;

import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.ShopPreviewEntity;

/**
 * 店铺信息 vuser/v_shop/detail
 */
public class ShopEntity {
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
         * Count kept as text, so a zero check must parse it or compare it with "0".
         */
        private String unread_news;//未读消息数
        /**
         * A camel-case key, unlike the snake_case fields around it, so the reply must use
         * storeInfo exactly.
         */
        private StoreInfoBean storeInfo;

        public String getUnread_news() {
            return unread_news;
        }

        public void setUnread_news(String unread_news) {
            this.unread_news = unread_news;
        }

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfoBean storeInfo) {
            this.storeInfo = storeInfo;
        }

        /**
         * 店铺信息：店名、介绍、头像、店招同店铺预览的，另有id、序列号、名片等
         */
        public static class StoreInfoBean extends ShopPreviewEntity.DataBean.StoreInfoBean {
            /**
             * Shop id, distinct from shop_code, which is the one shared as an invite code.
             */
            private String shop_id;
            private String shop_code;//店铺序列号（邀请码）
            /**
             * Member count, kept as text and not parsed here.
             */
            private String vip_nums;
            private String my_trainee_teacher;//培训老师二维码
            private String qrcodeimg;//店主名片

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_code() {
                return shop_code;
            }

            public void setShop_code(String shop_code) {
                this.shop_code = shop_code;
            }

            public String getVip_nums() {
                return vip_nums;
            }

            public void setVip_nums(String vip_nums) {
                this.vip_nums = vip_nums;
            }

            public String getMy_trainee_teacher() {
                return my_trainee_teacher;
            }

            public void setMy_trainee_teacher(String my_trainee_teacher) {
                this.my_trainee_teacher = my_trainee_teacher;
            }

            public String getQrcodeimg() {
                return qrcodeimg;
            }

            public void setQrcodeimg(String qrcodeimg) {
                this.qrcodeimg = qrcodeimg;
            }
        }
    }
}
