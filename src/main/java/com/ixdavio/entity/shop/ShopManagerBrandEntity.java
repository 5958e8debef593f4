/*
 * Maps the brand page of shop management as a plain bean tree: a status block and a data block,
 * where the data block holds a list of brand rows made only of string fields. Values arrive
 * through the setters and come back unchanged. Nothing here validates, copies or defaults them, so
 * any field or list absent from the source reads back as null.
 */
package com.ixdavio.entity.shop;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 店铺管理：品牌 vuser/man_vshop/brandGoodsPage
 */
public class ShopManagerBrandEntity {
    /**
     * Null until setData runs; check it before calling getBrandList.
     */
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
         * Kept in the order it was set; the class neither sorts nor removes duplicates.
         */
        private List<BrandListBean> brandList;

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandListBean> brandList) {
            this.brandList = brandList;
        }

        public static class BrandListBean {
            /**
             * A separate field from brand_id below; the class keeps no link between the two, so
             * use the one the target operation expects.
             */
            private String id;//店铺品牌id（下架、排序用）
            private String brand_id;
            private String brand_name;
            private String brand_logo;
            private String brand_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getBrand_logo() {
                return brand_logo;
            }

            public void setBrand_logo(String brand_logo) {
                this.brand_logo = brand_logo;
            }

            public String getBrand_url() {
                return brand_url;
            }

            public void setBrand_url(String brand_url) {
                this.brand_url = brand_url;
            }
        }
    }
}
