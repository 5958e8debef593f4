/*
 * Holds a response status and one page of brand-group entries. Each entry has an id, name, banner,
 * logo, seller count and shelf state, all as Strings. Unlike BrandEntity's DataBean, it does not
 * extend the shop-preview brand type, and it uses logo and name where that class uses brand_log
 * and brand_name. Code that moves values between the two must therefore map these fields by hand.
 */
package com.ixdavio.entity.brand;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 品牌团 home/brand（分页）
 */
public class BrandListEntity {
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
        private String name;
        private String img;//banner
        private String logo;
        /**
         * A String count; parse it before doing arithmetic or sorting by number, since comparing
         * the text would put "9" after "10".
         */
        private String sell_number;//在售人数
        /**
         * Same encoding as in the brand view: test it with "1".equals, which treats null as not on
         * the shelf.
         */
        private String is_onshelf;//0未上架 1上架

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSell_number() {
            return sell_number;
        }

        public void setSell_number(String sell_number) {
            this.sell_number = sell_number;
        }

        public String getIs_onshelf() {
            return is_onshelf;
        }

        public void setIs_onshelf(String is_onshelf) {
            this.is_onshelf = is_onshelf;
        }
    }
}
