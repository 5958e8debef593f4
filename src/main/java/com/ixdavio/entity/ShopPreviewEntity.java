/*
 * Response model for the shop preview page: data groups the shop's info, slideshow ads, brand
 * tiles and the single-goods list. Two nested beans reuse fields from other entities by
 * inheritance: slideshow entries extend the home page's banner bean and add ad_img, and single
 * goods extend the shared goods view bean and add an id, thumbnail, promotion price and tags. Each
 * field is a getter and setter pair named after its response key.
 */
package com.ixdavio.entity;

import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.entity.home.HomeEntity;

import java.util.List;

/**
 * 店铺预览 vuser/vshop_display：店铺、广告、品牌、单品（分页）
 */
public class ShopPreviewEntity {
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
     * The four parts of the page, each under its own response key.
     */
    public static class DataBean {
        /**
         * Shop name, description and its two images.
         */
        private StoreInfoBean storeInfo;
        /**
         * Ad slides shown at the top of the shop.
         */
        private List<SlideshowBean> slideshow;
        /**
         * Brand tiles, each an image and a brand id.
         */
        private List<BrandGroupBean> brand_group;
        /**
         * Single goods listed under the brands.
         */
        private List<SingleGoodsBean> singleGoods;

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfoBean storeInfo) {
            this.storeInfo = storeInfo;
        }

        public List<SlideshowBean> getSlideshow() {
            return slideshow;
        }

        public void setSlideshow(List<SlideshowBean> slideshow) {
            this.slideshow = slideshow;
        }

        public List<BrandGroupBean> getBrand_group() {
            return brand_group;
        }

        public void setBrand_group(List<BrandGroupBean> brand_group) {
            this.brand_group = brand_group;
        }

        public List<SingleGoodsBean> getSingleGoods() {
            return singleGoods;
        }

        public void setSingleGoods(List<SingleGoodsBean> singleGoods) {
            this.singleGoods = singleGoods;
        }

        /**
         * Two separate images: shop_img is the avatar, shop_headimg the header background.
         */
        public static class StoreInfoBean {
            private String shop_name;
            private String shop_desc;
            private String shop_img;//头像
            private String shop_headimg;//店招（背景图）

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getShop_desc() {
                return shop_desc;
            }

            public void setShop_desc(String shop_desc) {
                this.shop_desc = shop_desc;
            }

            public String getShop_img() {
                return shop_img;
            }

            public void setShop_img(String shop_img) {
                this.shop_img = shop_img;
            }

            public String getShop_headimg() {
                return shop_headimg;
            }

            public void setShop_headimg(String shop_headimg) {
                this.shop_headimg = shop_headimg;
            }
        }

        /**
         * 轮播图：链接、名字和类型同首页的banner，图片在ad_img
         */
        public static class SlideshowBean extends HomeEntity.DataBean.BannerBean {
            /**
             * Slide image address; the inherited banner fields carry the rest of the slide.
             */
            private String ad_img;

            public String getAd_img() {
                return ad_img;
            }

            public void setAd_img(String ad_img) {
                this.ad_img = ad_img;
            }
        }

        /**
         * Brand tile: an image address and the brand id, both kept as strings.
         */
        public static class BrandGroupBean {
            private String brand_img;
            private String brand_id;

            public String getBrand_img() {
                return brand_img;
            }

            public void setBrand_img(String brand_img) {
                this.brand_img = brand_img;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }
        }

        /**
         * 单品：名、大图、售价、原价同商品分享的，另有id、缩略图、促销价和标签
         */
        public static class SingleGoodsBean extends GoodsShareEntity.DataBean.GoodsViewBean {
            /**
             * Goods id kept as a string, as received.
             */
            private String goods_id;
            /**
             * Thumbnail address, separate from the inherited large image.
             */
            private String goods_thumb;
            /**
             * Sits beside the inherited prices; as a string, any price comparison needs parsing.
             */
            private String promote_price;
            /**
             * Label texts kept in the order received.
             */
            private List<String> tag;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public List<String> getTag() {
                return tag;
            }

            public void setTag(List<String> tag) {
                this.tag = tag;
            }
        }
    }
}
