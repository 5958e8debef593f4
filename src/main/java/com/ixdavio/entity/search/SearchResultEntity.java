/*
 * Maps one page of keyword search results into a status block and a list of goods beans. Each
 * goods bean is Serializable, so a chosen item can be passed on as a whole. All of its fields are
 * Strings, except tag, which is a List of Strings.
 */
package com.ixdavio.entity.search;

import com.ixdavio.entity.BaseCommonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 关键字搜索结果 url=search（分页）
 */
public class SearchResultEntity {
    /**
     * One page of goods; null if the data key is missing.
     */
    private List<DataBean> data;
    private BaseCommonEntity.StatusBean status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public BaseCommonEntity.StatusBean getStatus() {
        return status;
    }

    public void setStatus(BaseCommonEntity.StatusBean status) {
        this.status = status;
    }

    /**
     * 选中的商品放进Intent（goodData）带回发布素材页，所以要Serializable
     */
    public static class DataBean implements Serializable {
        /**
         * No serialVersionUID is declared, so adding or removing fields changes the computed one,
         * and an instance serialized before the change can no longer be read.
         */
        private String goods_id;
        private String name;
        private String share_url;
        /**
         * The runtime List must itself be serializable, such as ArrayList, or writing this bean
         * out throws NotSerializableException.
         */
        private List<String> tag;//标签
        private String img;
        private String is_onshelf;//0未上架 1上架
        private String promote_price;//促销价
        /**
         * Both prices stay as server text; choosing which one to show, or comparing them, needs
         * parsing first.
         */
        private String shop_price;
        private String make_money;//赚，如 ¥12.50
        /**
         * Stock count as text; a sold-out check must parse it.
         */
        private String number;//库存

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

        public String getMake_money() {
            return make_money;
        }

        public void setMake_money(String make_money) {
            this.make_money = make_money;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
