/*
 * Maps the subcategory reply into a list of id and name pairs; unlike the other replies it
 * declares no status field, so a status key in the reply is not read.
 */
package com.ixdavio.entity.search;

import java.util.List;

/**
 * 某一级分类下的子分类 url=category&act=getSubCate
 */
public class SecondCategoryEntity {
    /**
     * Null if the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }
    }
}
