/*
 * Pairs an id and image that are fixed once constructed with a name that stays null until setName
 * is called.
 */
package com.ixdavio.entity.shop;

/**
 * 店铺排序的一格：店铺商品/品牌的id、图片和名称（由单品、品牌列表转来）
 */
public class ShopSortEntity {
    private String id;
    private String img;
    private String name;

    public ShopSortEntity(String id, String img) {
        this.id = id;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
