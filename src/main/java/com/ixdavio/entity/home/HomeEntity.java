/*
 * Holds the selection home-page response: a status block and a data block with category tabs,
 * banners, flash-sale time slots and a popup list. CategoryBean is the id-and-name base that
 * category search extends, and BannerBean serves both the banner list and the iframe list.
 * TimeBean builds on the second-level category type from search and adds a start time and a link.
 */
package com.ixdavio.entity.home;

import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.search.SecondCategoryEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 选品首页 home/index：分类、banner、限时抢时间段
 */
public class HomeEntity {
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
        private List<CategoryBean> category;//分类tab
        private List<BannerBean> banner;
        private List<TimeBean> time;//限时抢时间段
        /**
         * Shares BannerBean with the banner list, so each popup entry carries the same image,
         * link, name and kind fields as a banner.
         */
        private List<BannerBean> iframe;//不为空时弹出充值窗口

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<TimeBean> getTime() {
            return time;
        }

        public void setTime(List<TimeBean> time) {
            this.time = time;
        }

        public List<BannerBean> getIframe() {
            return iframe;
        }

        public void setIframe(List<BannerBean> iframe) {
            this.iframe = iframe;
        }

        /**
         * Serializable so that subclasses in category search can be bundled whole; for that to
         * work, every field a subclass adds must also be serializable.
         */
        public static class CategoryBean implements Serializable {
            private String id;
            private String name;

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
        }

        public static class BannerBean {
            private String ad_code;//图片地址
            private String ad_link;//商品id、品牌id或网页地址
            private String ad_name;
            /**
             * Decides how ad_link is read, so check this first. It is text, so compare it with
             * equals; for example, "2" means ad_link holds a brand id.
             */
            private String is_belong;//1商品 2品牌 3网页

            public String getAd_code() {
                return ad_code;
            }

            public void setAd_code(String ad_code) {
                this.ad_code = ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }

            public void setAd_link(String ad_link) {
                this.ad_link = ad_link;
            }

            public String getAd_name() {
                return ad_name;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public String getIs_belong() {
                return is_belong;
            }

            public void setIs_belong(String is_belong) {
                this.is_belong = is_belong;
            }
        }

        /**
         * 限时抢时间段：分类id、名字同子分类的，另有开始时间和链接
         */
        public static class TimeBean extends SecondCategoryEntity.DataBean {
            /**
             * Seconds held as text; parse it to a long and multiply by 1000 for a millisecond
             * clock, so "3600" becomes 3600000.
             */
            private String time;//开始时间（秒）
            private String url;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
