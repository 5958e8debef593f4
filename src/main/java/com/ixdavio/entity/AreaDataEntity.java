/*
 * Response model for the region tree: a status plus a list of countries, each nesting provinces,
 * cities and districts. Every level shares RegionBean's id and name, and the generic
 * ParentRegionBean adds a child list typed to the next level, so the chain of nested classes fixes
 * the depth at four.
 */
package com.ixdavio.entity;

import java.util.List;

/**
 * 地区：国家 > 省 > 市 > 区（region）
 */
public class AreaDataEntity {
    /**
     * Top-level entries are countries.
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
     * 一个地区：id和名字
     */
    public static class RegionBean {
        private int region_id;
        private String region_name;

        public int getRegion_id() {
            return region_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }
    }

    /**
     * 有下一级的地区，child是下一级的列表
     */
    public static class ParentRegionBean<C> extends RegionBean {
        /**
         * Typed by C so each level's getter returns the next level's bean without casts.
         */
        private List<C> child;

        public List<C> getChild() {
            return child;
        }

        public void setChild(List<C> child) {
            this.child = child;
        }
    }

    /**
     * 国家
     */
    public static class DataBean extends ParentRegionBean<DataBean.ChildBeanXX> {
        /**
         * 省
         */
        public static class ChildBeanXX extends ParentRegionBean<ChildBeanXX.ChildBeanX> {
            /**
             * 市
             */
            public static class ChildBeanX extends ParentRegionBean<ChildBeanX.ChildBean> {
                /**
                 * 区
                 */
                public static class ChildBean extends RegionBean {
                }
            }
        }
    }
}
