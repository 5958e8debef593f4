/*
 * Holds one share-poster response: a status block and a data block with the QR code image and a
 * goods view of image, name, selling price and market price for drawing the poster. Nothing is
 * computed here; each getter returns what was last set, and null until then.
 */
package com.ixdavio.entity.good;

import com.ixdavio.entity.BaseCommonEntity;

/**
 * 商品分享海报 share/qrcode act=qrcode
 */
public class GoodsShareEntity {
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
        private String qrcode;//二维码图片
        /**
         * Null when never set, so poster code should check it before reading the goods fields.
         */
        private GoodsViewBean goodsView;

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public GoodsViewBean getGoodsView() {
            return goodsView;
        }

        public void setGoodsView(GoodsViewBean goodsView) {
            this.goodsView = goodsView;
        }

        public static class GoodsViewBean {
            private String goods_img;
            private String goods_name;
            /**
             * Both prices are text; parse each before comparing them. For example, a shop_price of
             * "59.00" against a market_price of "99.00" gives a saving of 40.00, but only after
             * both are converted to numbers.
             */
            private String shop_price;
            private String market_price;//原价

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }
        }
    }
}
