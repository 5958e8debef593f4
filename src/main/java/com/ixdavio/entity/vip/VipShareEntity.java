/*
 * Maps the diamond home response: bottom amounts, ads, forum entries and per-category goods groups
 * under a status block. Three nested types add no fields and only subclass types from
 * VipGoodsEntity and HomeEntity, so they map the same field names as those parents. Lists are
 * stored as set and read back null when absent.
 */
package com.ixdavio.entity.vip;

import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.home.HomeEntity;
import java.util.List;

/**
 * 钻石专享首页 url=diamond act=index：底部金额、广告、三个专区、分类商品
 */
public class VipShareEntity {
    /**
     * Null until setData runs; check it before reading any part.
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
        private BottomBean bottom;
        /**
         * Kept in the order received; nothing here filters the entries or limits how many there
         * are.
         */
        private List<AdBean> ad;
        /**
         * Nothing caps the count, so lay out from size() rather than assuming three entries.
         */
        private List<ForumBean> forum;
        /**
         * One entry per category, each holding its own goods list.
         */
        private List<GoodsBean> goods;

        public BottomBean getBottom() {
            return bottom;
        }

        public void setBottom(BottomBean bottom) {
            this.bottom = bottom;
        }

        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        public List<ForumBean> getForum() {
            return forum;
        }

        public void setForum(List<ForumBean> forum) {
            this.forum = forum;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * 底部金额：字段同钻石专区分类商品页的
         */
        public static class BottomBean extends VipGoodsEntity.DataBean.BottomBean {
        }

        /**
         * 广告：字段同首页的banner
         */
        public static class AdBean extends HomeEntity.DataBean.BannerBean {
        }

        public static class ForumBean {
            /**
             * The same field name appears in GoodsBean, but nothing links the two; matching a
             * forum entry to its goods group means comparing the cate_id strings.
             */
            private String cate_id;
            private String cate_name;
            private String diamond_ad;//专区图片

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public String getDiamond_ad() {
                return diamond_ad;
            }

            public void setDiamond_ad(String diamond_ad) {
                this.diamond_ad = diamond_ad;
            }
        }

        public static class GoodsBean {
            private String cate_id;
            private String cate_name;
            /**
             * May be null or empty for a category; check before iterating.
             */
            private List<GoodsInfoBean> goods_info;

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public List<GoodsInfoBean> getGoods_info() {
                return goods_info;
            }

            public void setGoods_info(List<GoodsInfoBean> goods_info) {
                this.goods_info = goods_info;
            }

            /**
             * 专区里的商品：字段同钻石专区分类商品页的
             */
            public static class GoodsInfoBean extends VipGoodsEntity.DataBean.GoodsInfoBean {
            }
        }
    }
}
