package com.ixdavio.entity.vip;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 钻石专享首页 url=diamond act=index：底部金额、广告、三个专区、分类商品
 */
public class VipShareEntity {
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
        private List<AdBean> ad;
        private List<ForumBean> forum;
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

        public static class BottomBean {
            private String min_order_money;
            private String cart_money;

            public String getMin_order_money() {
                return min_order_money;
            }

            public void setMin_order_money(String min_order_money) {
                this.min_order_money = min_order_money;
            }

            public String getCart_money() {
                return cart_money;
            }

            public void setCart_money(String cart_money) {
                this.cart_money = cart_money;
            }
        }

        public static class AdBean {
            private String ad_code;//图片地址
            private String ad_link;
            private String ad_name;
            private String is_belong;//1 商品，2 品牌，3 文章

            public String getAd_code() {
                return ad_code;
            }

            public void setAd_code(String ad_code) {
                this.ad_code = ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }

            public void setAd_link(String ad_link) {
                this.ad_link = ad_link;
            }

            public String getAd_name() {
                return ad_name;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public String getIs_belong() {
                return is_belong;
            }

            public void setIs_belong(String is_belong) {
                this.is_belong = is_belong;
            }
        }

        public static class ForumBean {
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

            public static class GoodsInfoBean {
                private String goods_id;
                private String goods_name;
                private String goods_thumb;
                private String shop_price;
                private String buymax;
                private String is_one_step;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_thumb() {
                    return goods_thumb;
                }

                public void setGoods_thumb(String goods_thumb) {
                    this.goods_thumb = goods_thumb;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public void setShop_price(String shop_price) {
                    this.shop_price = shop_price;
                }

                public String getBuymax() {
                    return buymax;
                }

                public void setBuymax(String buymax) {
                    this.buymax = buymax;
                }

                public String getIs_one_step() {
                    return is_one_step;
                }

                public void setIs_one_step(String is_one_step) {
                    this.is_one_step = is_one_step;
                }
            }
        }
    }
}
