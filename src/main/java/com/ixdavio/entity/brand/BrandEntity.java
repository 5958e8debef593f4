package com.ixdavio.entity.brand;

import com.ixdavio.entity.BaseCommonEntity;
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

    public static class DataBean {
        private String brand_id;
        private String brand_img;//banner
        private String brand_log;//logo
        private String sell_number;//在售人数
        private String brand_name;
        private String is_onshelf;//0未上架 1上架
        private List<GoodsBean> goods;

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_img() {
            return brand_img;
        }

        public void setBrand_img(String brand_img) {
            this.brand_img = brand_img;
        }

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

        public static class GoodsBean {
            private String id;
            private String goods_name;
            private String share_url;
            private List<String> tag;//标签
            private String goods_thumb;
            private String is_onshelf;//0未上架 1上架
            private String promote_price;//促销价
            private String shop_price;
            private float split_money;//赚
            private String goods_number;//库存

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public List<String> getTag() {
                return tag;
            }

            public void setTag(List<String> tag) {
                this.tag = tag;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getIs_onshelf() {
                return is_onshelf;
            }

            public void setIs_onshelf(String is_onshelf) {
                this.is_onshelf = is_onshelf;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public float getSplit_money() {
                return split_money;
            }

            public void setSplit_money(float split_money) {
                this.split_money = split_money;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }
        }
    }
}
