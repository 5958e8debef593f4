/*
 * Maps the visitor statistics response: a status block plus a data block of three lists covering
 * daily visits, hot categories and hot goods. Counts and dates are all kept as strings, so charts
 * must parse them first. Hot-category rows inherit their id and name fields from
 * SecondCategoryEntity.DataBean and add parent and image fields, so a change to that class also
 * changes what this response maps. Nothing fills missing lists, and those read back as null.
 */
package com.ixdavio.entity.shop;

import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.search.SecondCategoryEntity;
import java.util.List;

/**
 * 访客管理 url=stat/stat_visit：七天的访客数和访问量、七天热门品类、七天热门商品
 */
public class VisitManagerEntity {
    /**
     * Null until setData runs; check it before reading any of the three lists.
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
         * Nothing here enforces the count or the order, so code that reads by position should
         * check size() rather than assume seven entries.
         */
        private List<SevenDaysVisitBean> sevenDaysVisit;//最多7天，从早到晚
        /**
         * Kept in the order received; the class does not rank entries itself.
         */
        private List<SevenDaysHotCateBean> sevenDaysHotCate;
        private List<SevenDaysHotGoodsBean> sevenDaysHotGoods;

        public List<SevenDaysVisitBean> getSevenDaysVisit() {
            return sevenDaysVisit;
        }

        public void setSevenDaysVisit(List<SevenDaysVisitBean> sevenDaysVisit) {
            this.sevenDaysVisit = sevenDaysVisit;
        }

        public List<SevenDaysHotCateBean> getSevenDaysHotCate() {
            return sevenDaysHotCate;
        }

        public void setSevenDaysHotCate(List<SevenDaysHotCateBean> sevenDaysHotCate) {
            this.sevenDaysHotCate = sevenDaysHotCate;
        }

        public List<SevenDaysHotGoodsBean> getSevenDaysHotGoods() {
            return sevenDaysHotGoods;
        }

        public void setSevenDaysHotGoods(List<SevenDaysHotGoodsBean> sevenDaysHotGoods) {
            this.sevenDaysHotGoods = sevenDaysHotGoods;
        }

        public static class SevenDaysVisitBean {
            /**
             * A month-day value like the example carries no year, so sorting on the text alone
             * misorders across a year end ("01-01" sorts before "12-31"); rely on list order
             * instead.
             */
            private String current_time;//日期，如 05-20
            /**
             * Parse before plotting; Integer.parseInt throws on null or empty text, so guard a
             * missing day.
             */
            private String user_view;//访客数
            private String page_view;//访问量

            public String getCurrent_time() {
                return current_time;
            }

            public void setCurrent_time(String current_time) {
                this.current_time = current_time;
            }

            public String getUser_view() {
                return user_view;
            }

            public void setUser_view(String user_view) {
                this.user_view = user_view;
            }

            public String getPage_view() {
                return page_view;
            }

            public void setPage_view(String page_view) {
                this.page_view = page_view;
            }
        }

        /**
         * 热门分类：id、名字同子分类的，另有上级分类和图片
         */
        public static class SevenDaysHotCateBean extends SecondCategoryEntity.DataBean {
            /**
             * Stored next to the inherited category fields but never checked against them; parent
             * id and name are only as consistent as the values set.
             */
            private String cat_parent_id;
            private String cat_parent_name;
            private String type_img;

            public String getCat_parent_id() {
                return cat_parent_id;
            }

            public void setCat_parent_id(String cat_parent_id) {
                this.cat_parent_id = cat_parent_id;
            }

            public String getCat_parent_name() {
                return cat_parent_name;
            }

            public void setCat_parent_name(String cat_parent_name) {
                this.cat_parent_name = cat_parent_name;
            }

            public String getType_img() {
                return type_img;
            }

            public void setType_img(String type_img) {
                this.type_img = type_img;
            }
        }

        /**
         * Carries its own visitor and view counts in the same string form as the daily rows, but
         * does not inherit from SevenDaysVisitBean, so changes to one are not picked up by the
         * other.
         */
        public static class SevenDaysHotGoodsBean {
            private String goods_id;
            private String goods_name;
            private String goods_thumb;
            /**
             * Per-goods count as text; parse before ranking, since comparing strings puts "9"
             * after "10".
             */
            private String user_view;
            private String page_view;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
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

            public String getUser_view() {
                return user_view;
            }

            public void setUser_view(String user_view) {
                this.user_view = user_view;
            }

            public String getPage_view() {
                return page_view;
            }

            public void setPage_view(String page_view) {
                this.page_view = page_view;
            }
        }
    }
}
