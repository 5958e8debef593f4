/*
 * Holds a response status and one brand together with a page of its goods. DataBean inherits the
 * id and banner image from the shop-preview brand group, and adds a logo, a seller count, a name,
 * a shelf state and a goods list. Each goods entry shares all of its fields with the category
 * goods type. The same shape serves both the brand view and the flash-sale brand goods.
 */
package com.ixdavio.entity.brand;

import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.ShopPreviewEntity;
import com.ixdavio.entity.home.CategoryListEntity;
import java.util.List;

/**
 * 品牌详情 home/brand act=brand_view，限时抢品牌 home/buy_goods act=brand_goods（商品分页）
 */
public class BrandEntity {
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
     * 品牌：id、图片（banner）同店铺预览的品牌，另有logo、在售人数、名字、上架状态和商品
     */
    public static class DataBean extends ShopPreviewEntity.DataBean.BrandGroupBean {
        private String brand_log;//logo
        private String sell_number;//在售人数
        private String brand_name;
        /**
         * Test it with "1".equals(is_onshelf), so that null or any other value counts as not on
         * the shelf.
         */
        private String is_onshelf;//0未上架 1上架
        /**
         * Each element is a GoodsBean, which adds nothing to the category goods type, so code
         * written for category goods also accepts these. The list is null until set.
         */
        private List<GoodsBean> goods;

        public String getBrand_log() {
            return brand_log;
        }

        public void setBrand_log(String brand_log) {
            this.brand_log = brand_log;
        }

        public String getSell_number() {
            return sell_number;
        }

        public void setSell_number(String sell_number) {
            this.sell_number = sell_number;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getIs_onshelf() {
            return is_onshelf;
        }

        public void setIs_onshelf(String is_onshelf) {
            this.is_onshelf = is_onshelf;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * 品牌下的商品：字段同分类下的商品
         */
        public static class GoodsBean extends CategoryListEntity.DataBean {
        }
    }
}
