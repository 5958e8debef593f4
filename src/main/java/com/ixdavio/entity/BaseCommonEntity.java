/*
 * Holds a two-part response: a status block that reports the outcome and a data block that carries
 * whichever payload fields a call returns. The outer class only links the two nested beans through
 * plain getter and setter pairs, so a mapper that binds properties by name can fill it. None of
 * the methods check or convert values. Nothing here enforces that status is read before data, and
 * any field the payload omits keeps its Java default, so an absent value can't be told apart from
 * a real null or zero.
 */
package com.ixdavio.entity;

/**
 * Top-level envelope. Both references start null until set, so callers must null-check getData()
 * and getStatus() before reading their fields.
 */
public class BaseCommonEntity {

    /**
     * Payload half. It is shared by many calls, so most of its fields stay unset for any one
     * response.
     */
    private DataBean data;
    /**
     * Outcome half. It is read independently of data, and data may be null even when this is
     * present.
     */
    private StatusBean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Outcome block for a request. succeed is numeric while error_code is text, so any code check
     * must compare strings, and "100" and "0100" count as different codes.
     */
    public static class StatusBean {
        /**
         * error_desc : 如果提交的数据有错误，这里有提示
         * succeed : 1
         */

        private String error_desc;
        /**
         * An int that defaults to 0, so a status whose succeed was never set reads the same as an
         * explicit 0.
         */
        private int succeed;
        private String error_code;//"100"：登录过期 "1984"：店铺已关闭

        public String getError_code() {
            return error_code;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        /**
         * Returns null when no description was set, so code that displays it should handle null.
         */
        public String getError_desc() {
            return error_desc;
        }

        public void setError_desc(String error_desc) {
            this.error_desc = error_desc;
        }

        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    /**
     * One flat bag of fields for many different calls. Any key a response lacks leaves its field
     * at null for strings, 0 for the ints and 0.0f for the float.
     */
    public static class DataBean {
        private int surplus_password;//当日剩余密码数
        private String customer_nub;//客服电话
        private String shop_headimg;
        private String nick_name;
        /**
         * Kept as a String, unlike split_money, so the amount arrives unparsed and must be
         * converted before any arithmetic.
         */
        private String income;
        private String invite_vip_title;//邀请码标题
        private String invite_vip_desc;//邀请码说明
        /**
         * The only camelCase field here, so its property name is shopHelp rather than a snake_case
         * key like its neighbours.
         */
        private String shopHelp;//教程
        private String result_price;
        private int goods_attr_number;//商品数量

        /**
         * Stays null unless set, like every other String in this bean.
         */
        private String goods_attr_thumb;

        private String invite_title;
        private String invite_desc;
        private String invite_thumb ;

        private String redirect_url;

        private String order_id;
        private String order_sn;

        /**
         * Separate from nick_name above. The two are distinct properties, so a value bound to one
         * leaves the other null.
         */
        private String nickname;
        private String mobile_phone;
        /**
         * Stored as an int, so it reads 0 both when unset and when the value really is zero.
         */
        private int password;
        private String prepay;
        private String goods_id;
        private String shipping_status;
        private String back_id;
        private String url;
        /**
         * The only float field. Binary float can't hold every two-decimal amount exactly (0.1f is
         * stored as slightly more than 0.1), so round before showing or summing it.
         */
        private float split_money;
        private String vip_number;
        private String msg;//接口验证密钥时的返回结果


        /**
         * Returns 0 both for a real count of zero and for a payload that never carried this key.
         */
        public int getSurplus_password() {
            return surplus_password;
        }

        public void setSurplus_password(int surplus_password) {
            this.surplus_password = surplus_password;
        }

        public String getCustomer_nub() {
            return customer_nub;
        }

        public void setCustomer_nub(String customer_nub) {
            this.customer_nub = customer_nub;
        }

        public String getShop_headimg() {
            return shop_headimg;
        }

        public void setShop_headimg(String shop_headimg) {
            this.shop_headimg = shop_headimg;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getInvite_vip_title() {
            return invite_vip_title;
        }

        public void setInvite_vip_title(String invite_vip_title) {
            this.invite_vip_title = invite_vip_title;
        }

        public String getInvite_vip_desc() {
            return invite_vip_desc;
        }

        public void setInvite_vip_desc(String invite_vip_desc) {
            this.invite_vip_desc = invite_vip_desc;
        }

        public String getShopHelp() {
            return shopHelp;
        }

        public void setShopHelp(String shopHelp) {
            this.shopHelp = shopHelp;
        }

        public String getResult_price() {
            return result_price;
        }

        public void setResult_price(String result_price) {
            this.result_price = result_price;
        }

        public int getGoods_attr_number() {
            return goods_attr_number;
        }

        public void setGoods_attr_number(int goods_attr_number) {
            this.goods_attr_number = goods_attr_number;
        }

        public String getGoods_attr_thumb() {
            return goods_attr_thumb;
        }

        public void setGoods_attr_thumb(String goods_attr_thumb) {
            this.goods_attr_thumb = goods_attr_thumb;
        }

        public String getInvite_title() {
            return invite_title;
        }

        public void setInvite_title(String invite_title) {
            this.invite_title = invite_title;
        }

        public String getInvite_desc() {
            return invite_desc;
        }

        public void setInvite_desc(String invite_desc) {
            this.invite_desc = invite_desc;
        }

        public String getInvite_thumb() {
            return invite_thumb;
        }

        public void setInvite_thumb(String invite_thumb) {
            this.invite_thumb = invite_thumb;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        /**
         * Returns 0 when unset, so 0 is not a reliable sign that a value was received.
         */
        public int getPassword() {
            return password;
        }

        public void setPassword(int password) {
            this.password = password;
        }

        public String getPrepay() {
            return prepay;
        }

        public void setPrepay(String prepay) {
            this.prepay = prepay;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public void setShipping_status(String shipping_status) {
            this.shipping_status = shipping_status;
        }

        public String getBack_id() {
            return back_id;
        }

        public void setBack_id(String back_id) {
            this.back_id = back_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public float getSplit_money() {
            return split_money;
        }

        /**
         * Stores the value as given, with no rounding or range check, so negative or NaN values
         * pass straight through.
         */
        public void setSplit_money(float split_money) {
            this.split_money = split_money;
        }

        public String getVip_number() {
            return vip_number;
        }

        public void setVip_number(String vip_number) {
            this.vip_number = vip_number;
        }

        /**
         * Null unless a response carried this key, so callers should test for null before
         * comparing it.
         */
        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
