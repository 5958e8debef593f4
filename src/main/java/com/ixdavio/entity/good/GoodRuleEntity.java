/*
 * Holds one goods-attribute response as a status block beside a data block. The data block pairs
 * the goods' overall stock, thumbnail and price with a list of named attribute groups, and each
 * group carries its own list of values. Callers read getData().getGoods() for the summary, then
 * walk getAttr() and each group's getValues() for the choices. Every level is a plain getter and
 * setter with no checks, so any part that was never set stays null and needs a null check before
 * use.
 */
package com.ixdavio.entity.good;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 商品规格 url=goods_attr：商品的库存、图片、价格和规格分组
 */
public class GoodRuleEntity {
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
        private GoodsBean goods;
        /**
         * The list reference is stored and returned as is, so any change made through getAttr()
         * alters this entity.
         */
        private List<AttrBean> attr;

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        public void setAttr(List<AttrBean> attr) {
            this.attr = attr;
        }

        public static class GoodsBean {
            /**
             * Stock is text, so it must be parsed before any arithmetic or any comparison with a
             * chosen quantity.
             */
            private String goods_number;//总库存
            private String goods_thumb;
            /**
             * The price is text as well; parse it before summing or formatting it.
             */
            private String goods_price;

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }
        }

        public static class AttrBean {
            private String name;
            private List<ValuesBean> values;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ValuesBean> getValues() {
                return values;
            }

            public void setValues(List<ValuesBean> values) {
                this.values = values;
            }

            /**
             * 一个规格值：字段同商品详情的规格值
             */
            public static class ValuesBean extends GoodDetailEntity.DataBean.SpecificationBean.ValueBean {
            }
        }
    }
}
