/*
 * Holds a product detail response: prices, stock, buy limits, carousel images, promotions, share
 * material, shipping, an optional flash-sale window, spec options and a parameter list. DataBean
 * and every nested type implement Serializable, so the whole DataBean can go into a Bundle. The
 * outer class does not, so only the DataBean travels. Java serialization needs the runtime type of
 * every non-transient field to be serializable, so a new nested type added without Serializable
 * would make writing fail with NotSerializableException.
 */
package com.ixdavio.entity.good;

import com.ixdavio.entity.BaseCommonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情 url=goods；DataBean要放进Bundle传给简介、规格参数页面，所以连同内部类都可序列化
 */
public class GoodDetailEntity {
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
     * No serialVersionUID is declared, so the JVM derives one from the shape of the class. Adding
     * or changing a field changes that id, which matters only when a serialized copy is read back
     * by a changed class.
     */
    public static class DataBean implements Serializable {
        private String goods_name;
        /**
         * Both prices are Strings; parse them before comparing them, for example to decide whether
         * a promotion price is below the shop price.
         */
        private String promote_price;//促销价
        private String shop_price;
        /**
         * A String here, while the discovery post's product uses a float for the same name, so
         * moving a value between the two needs a conversion.
         */
        private String split_money;//分享赚
        private String sell_number;//已售
        /**
         * Stock is text; parse it before checking a quantity. For example, with "5" in stock, a
         * request for 6 exceeds it.
         */
        private String goods_number;//库存
        private String limit_number;//限量组数
        /**
         * Check for zero before comparing. A limit of "3" allows at most 3 a day, but treating "0"
         * as a cap would block every purchase.
         */
        private String limited_buy_num;//每日限购数，0为不限
        private String cart_number;//购物车商品数
        private String default_attr_img;
        /**
         * Test it with "1".equals(suppliers_area), so that null or any other value falls to the
         * non-domestic case.
         */
        private String suppliers_area;//货源地，1为国内
        private String goods_desc;//商品简介页面地址
        private String buy_notice;//新手必读页面地址
        private List<String> img;//轮播图
        /**
         * May be null when there are no promotions, so check it before iterating.
         */
        private List<PromotionBean> promotion;
        private MaterialBean material;
        private ShippingBean shipping;
        /**
         * Read start_time, end_time or allow_buy_time only after a null check on this object.
         */
        private SpecialBuyStatusBean special_buy_status;//限时购，没有为null
        /**
         * Each entry is one selectable attribute. The list may be null for products without specs.
         */
        private List<SpecificationBean> specification;
        private List<PropertiesBean> properties;//规格参数

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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

        public String getSplit_money() {
            return split_money;
        }

        public void setSplit_money(String split_money) {
            this.split_money = split_money;
        }

        public String getSell_number() {
            return sell_number;
        }

        public void setSell_number(String sell_number) {
            this.sell_number = sell_number;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getLimit_number() {
            return limit_number;
        }

        public void setLimit_number(String limit_number) {
            this.limit_number = limit_number;
        }

        public String getLimited_buy_num() {
            return limited_buy_num;
        }

        public void setLimited_buy_num(String limited_buy_num) {
            this.limited_buy_num = limited_buy_num;
        }

        public String getCart_number() {
            return cart_number;
        }

        public void setCart_number(String cart_number) {
            this.cart_number = cart_number;
        }

        public String getDefault_attr_img() {
            return default_attr_img;
        }

        public void setDefault_attr_img(String default_attr_img) {
            this.default_attr_img = default_attr_img;
        }

        public String getSuppliers_area() {
            return suppliers_area;
        }

        public void setSuppliers_area(String suppliers_area) {
            this.suppliers_area = suppliers_area;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getBuy_notice() {
            return buy_notice;
        }

        public void setBuy_notice(String buy_notice) {
            this.buy_notice = buy_notice;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public List<PromotionBean> getPromotion() {
            return promotion;
        }

        public void setPromotion(List<PromotionBean> promotion) {
            this.promotion = promotion;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public void setMaterial(MaterialBean material) {
            this.material = material;
        }

        public ShippingBean getShipping() {
            return shipping;
        }

        public void setShipping(ShippingBean shipping) {
            this.shipping = shipping;
        }

        public SpecialBuyStatusBean getSpecial_buy_status() {
            return special_buy_status;
        }

        public void setSpecial_buy_status(SpecialBuyStatusBean special_buy_status) {
            this.special_buy_status = special_buy_status;
        }

        public List<SpecificationBean> getSpecification() {
            return specification;
        }

        public void setSpecification(List<SpecificationBean> specification) {
            this.specification = specification;
        }

        public List<PropertiesBean> getProperties() {
            return properties;
        }

        public void setProperties(List<PropertiesBean> properties) {
            this.properties = properties;
        }

        /**
         * One promotion line, with its type and time kept as display strings.
         */
        public static class PromotionBean implements Serializable {
            private String act_type;//活动类型
            private String time;//活动时间

            public String getAct_type() {
                return act_type;
            }

            public void setAct_type(String act_type) {
                this.act_type = act_type;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        public static class MaterialBean implements Serializable {
            /**
             * Reported separately from material_img, so it need not equal that list's size; show
             * it as given rather than counting the list.
             */
            private String total;//素材总数
            private String material_desc;
            /**
             * May be null or empty; check the size before indexing into it.
             */
            private List<String> material_img;

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getMaterial_desc() {
                return material_desc;
            }

            public void setMaterial_desc(String material_desc) {
                this.material_desc = material_desc;
            }

            public List<String> getMaterial_img() {
                return material_img;
            }

            public void setMaterial_img(List<String> material_img) {
                this.material_img = material_img;
            }
        }

        /**
         * Shipping text shown on the detail page, held as two plain Strings.
         */
        public static class ShippingBean implements Serializable {
            private String shipping_depot;//发货仓
            private String receive_goods;//收货说明

            public String getShipping_depot() {
                return shipping_depot;
            }

            public void setShipping_depot(String shipping_depot) {
                this.shipping_depot = shipping_depot;
            }

            public String getReceive_goods() {
                return receive_goods;
            }

            public void setReceive_goods(String receive_goods) {
                this.receive_goods = receive_goods;
            }
        }

        public static class SpecialBuyStatusBean implements Serializable {
            private String start_time;
            private String end_time;
            /**
             * Seconds as text. For a countdown timer in milliseconds, "3600" parses to 3600, times
             * 1000 gives 3,600,000 ms, which is one hour.
             */
            private String allow_buy_time;//开卖时间（秒）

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

            public String getAllow_buy_time() {
                return allow_buy_time;
            }

            public void setAllow_buy_time(String allow_buy_time) {
                this.allow_buy_time = allow_buy_time;
            }
        }

        /**
         * Pairs one attribute name with its selectable values. A choice is identified by the
         * value's id, not by its label.
         */
        public static class SpecificationBean implements Serializable {
            private String name;//属性名，如颜色
            /**
             * May be null or empty for an attribute with no options, so guard it before building
             * the choice list.
             */
            private List<ValueBean> value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            public static class ValueBean implements Serializable {
                private String id;//属性值id
                private String label;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }
        }

        /**
         * One name and value row of the parameter page. Both are plain Strings with no unit or
         * type information.
         */
        public static class PropertiesBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
