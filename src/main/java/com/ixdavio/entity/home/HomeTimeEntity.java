/*
 * One entry of the home time bar: a time label, a link, a category id and a state text. Each is a
 * plain string property with no parsing or checks, and null until set.
 */
package com.ixdavio.entity.home;

/**
 * 首页时间条的一项
 */
public class HomeTimeEntity {
    private String name;//时间
    private String url;
    private String cat_id;
    private String desc;//抢购中/预热中/昨日精选

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
