/*
 * Holds one page of goods for a category: a status block and a list of goods items. Each item has
 * an id, name, share link, tags, thumbnail, shelf state, promotion and shop prices, earnings and
 * stock. Nothing nests below the item, and every getter returns the stored value unchanged, so an
 * unset field reads as null, or 0.0 for split_money.
 */
package com.ixdavio.entity.home;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 分类下的商品 goods_list act=get_all_goods（分页）
 */
public class CategoryListEntity {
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

    public static class DataBean {
        private String id;
        private String goods_name;
        private String share_url;
        private List<String> tag;//标签
        private String goods_thumb;
        /**
         * Held as text, so test it with equals on "1" rather than parsing it; a null value matches
         * neither state.
         */
        private String is_onshelf;//0未上架 1上架
        /**
         * Both this and shop_price are text, so comparing them needs parsing first. For example,
         * "39.90" against "49.90" yields 39.90 as the lower.
         */
        private String promote_price;//促销价
        private String shop_price;
        /**
         * Unlike the text prices beside it, this is a float. It defaults to 0.0 and holds an
         * amount such as 12.5 only approximately, so format it to two decimals for display.
         */
        private float split_money;//赚
        /**
         * Text like the prices; parse it before checking for zero stock.
         */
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
