/*
 * Holds the category-search response: a status block and a list of top-level categories. Each
 * category has selected and unselected icons, a selection flag and its child categories. Both
 * levels reuse the home tab category type for id and name and stay Serializable, so a whole
 * top-level entry, children included, can be passed as one argument.
 */
package com.ixdavio.entity.home;

import com.ixdavio.entity.BaseCommonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类搜索：一级分类及其子分类 url=category
 */
public class CategoryEntity {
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
     * 一级分类，整个放进ContentFragment的参数里，所以要Serializable；id、名字同首页的分类tab
     */
    public static class DataBean extends HomeEntity.DataBean.CategoryBean implements Serializable {
        private String active;//选中时的图标
        private String normal;//未选中时的图标
        /**
         * Starts false on every new instance; keeping only one entry true across the list is up to
         * the code that calls the setter.
         */
        private boolean checked;//本地：左边列表选中
        /**
         * Serializing a category serializes this list too, so the list implementation and every
         * child in it must be Serializable.
         */
        private List<ChildrenBean> children;//子分类

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * 子分类：id、名字同首页的分类tab，另有图标
         */
        public static class ChildrenBean extends HomeEntity.DataBean.CategoryBean implements Serializable {
            private String cat_ico;//图标

            public String getCat_ico() {
                return cat_ico;
            }

            public void setCat_ico(String cat_ico) {
                this.cat_ico = cat_ico;
            }
        }
    }
}
