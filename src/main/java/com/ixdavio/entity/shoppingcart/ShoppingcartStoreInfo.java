/*
 * Holds one cart group's type code and name, fixed at construction, plus check and edit flags that
 * all start false and are changed by the UI.
 */
package com.ixdavio.entity.shoppingcart;

/**
 * 购物车的一个分组（按cart_type），界面用的勾选、编辑状态
 */
public class ShoppingcartStoreInfo {
    private String cart_type;
    private String cart_type_name;
    /**
     * Not derived from its items' flags; the caller must keep them in step when items are ticked.
     */
    private boolean isChoosed;//分组是否勾选
    private boolean isEditor;//分组是否在编辑
    private boolean isActionBarEditor;//整页编辑

    public ShoppingcartStoreInfo(String cart_type, String cart_type_name) {
        this.cart_type = cart_type;
        this.cart_type_name = cart_type_name;
    }

    public String getCart_type() {
        return cart_type;
    }

    public String getCart_type_name() {
        return cart_type_name;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public boolean isActionBarEditor() {
        return isActionBarEditor;
    }
}
