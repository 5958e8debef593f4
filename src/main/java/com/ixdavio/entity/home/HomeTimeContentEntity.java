/*
 * Holds one page of content for a flash-sale time slot: a status block and a data block with a
 * single brand ad, plus an info block listing brand specials and goods. GoodsBean extends
 * BrandBean, so every goods item also has a brand special's id, name, thumbnail, shop price and
 * start and end times. Code that needs only those fields can handle both lists through BrandBean.
 * Every value is stored as given; nothing is parsed or validated, and any part never set stays
 * null.
 */
package com.ixdavio.entity.home;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 限时抢一个时间段的内容 home/buy_goods：品牌广告、品牌特卖和商品（分页）
 */
public class HomeTimeContentEntity {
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
         * A single object rather than a list, so one slot holds at most one brand ad; it is null
         * when none was set.
         */
        private BrandImgBean brandImg;//品牌广告
        /**
         * Holds both lists, so reaching the goods takes getData().getInfo().getGoods(), with a
         * null check at each of the three steps.
         */
        private InfoBean info;

        public BrandImgBean getBrandImg() {
            return brandImg;
        }

        public void setBrandImg(BrandImgBean brandImg) {
            this.brandImg = brandImg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class BrandImgBean {
            private String brand_id;
            private String img;
            private String link;

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        public static class InfoBean {
            private List<BrandBean> brand;//品牌特卖（横向）
            /**
             * Declared as List<GoodsBean> rather than List<BrandBean> so the items keep their
             * extra fields. Note that a List<GoodsBean> is not assignable to a List<BrandBean>,
             * even though the element types are related.
             */
            private List<GoodsBean> goods;

            public List<BrandBean> getBrand() {
                return brand;
            }

            public void setBrand(List<BrandBean> brand) {
                this.brand = brand;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            public static class BrandBean {
                private String id;
                private String goods_name;
                private String goods_thumb;
                private String shop_price;
                /**
                 * Start and end are text, and no format is fixed here. Code showing a countdown
                 * must parse both; nothing in this class checks that end_time comes after
                 * start_time.
                 */
                private String start_time;
                private String end_time;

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

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }
            }

            /**
             * 限时抢的商品：品牌特卖那几项再加标签、促销价、赚、库存和上架状态
             */
            public static class GoodsBean extends BrandBean {
                /**
                 * The list reference is stored and returned unchanged; it is null when never set,
                 * so check it before iterating.
                 */
                private List<String> tag;//标签
                private String promote_price;//促销价
                /**
                 * Text here, whereas the category goods list keeps this value as a float, so
                 * display code shared by both must convert one form to the other.
                 */
                private String split_money;//赚
                /**
                 * Stock as text; parse it before testing for sold out, as in "0" parsing to 0.
                 */
                private String goods_number;//库存
                /**
                 * A text flag, tested with equals rather than parsed; a null value matches neither
                 * state.
                 */
                private String is_onshelf;//0未上架 1上架

                public List<String> getTag() {
                    return tag;
                }

                public void setTag(List<String> tag) {
                    this.tag = tag;
                }

                public String getPromote_price() {
                    return promote_price;
                }

                public void setPromote_price(String promote_price) {
                    this.promote_price = promote_price;
                }

                public String getSplit_money() {
                    return split_money;
                }

                public void setSplit_money(String split_money) {
                    this.split_money = split_money;
                }

                public String getGoods_number() {
                    return goods_number;
                }

                public void setGoods_number(String goods_number) {
                    this.goods_number = goods_number;
                }

                public String getIs_onshelf() {
                    return is_onshelf;
                }

                public void setIs_onshelf(String is_onshelf) {
                    this.is_onshelf = is_onshelf;
                }
            }
        }
    }
}
