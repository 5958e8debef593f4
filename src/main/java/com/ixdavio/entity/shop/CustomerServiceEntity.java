/*
 * Maps one page of the after-sale list into a status block and a data object wrapping orderList.
 * Each entry is one after-sale request with its number, refund amount, buyer flag, state code,
 * requester info and returned goods. Its goods item type is also the base of the detail reply's
 * goods, so the two stay in step. whosbuyer is the one int here and defaults to 0 when the key is
 * missing, while the String fields stay null.
 */
package com.ixdavio.entity.shop;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 我的售后 url=user/list/getOrder（composite_status 123-126，分页）
 */
public class CustomerServiceEntity {
    /**
     * Null when the reply lacks data; orderList inside may also be null.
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
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One after-sale request. Fields bind by snake_case name, so renaming a field or its
         * accessors breaks binding for its key.
         */
        public static class OrderListBean {
            private String back_sn;
            /**
             * Refund total of the request as text.
             */
            private String refund_money;
            /**
             * With the default 0 from a missing key, 0 is not 1, so the entry counts as one the
             * user bought.
             */
            private int whosbuyer;//1 店铺卖出的订单，其他为自己买的
            private String status_back;//0-8，见售后详情
            /**
             * Holds who filed the request and when, plus the address used to load its detail.
             */
            private UserInfoBean user_info;
            /**
             * Returned goods of this request; the same item type backs the detail reply's goods
             * list.
             */
            private List<GoodsListBean> goods_list;

            public String getBack_sn() {
                return back_sn;
            }

            public void setBack_sn(String back_sn) {
                this.back_sn = back_sn;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public void setRefund_money(String refund_money) {
                this.refund_money = refund_money;
            }

            public int getWhosbuyer() {
                return whosbuyer;
            }

            public void setWhosbuyer(int whosbuyer) {
                this.whosbuyer = whosbuyer;
            }

            public String getStatus_back() {
                return status_back;
            }

            public void setStatus_back(String status_back) {
                this.status_back = status_back;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public void setUser_info(UserInfoBean user_info) {
                this.user_info = user_info;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            public static class UserInfoBean {
                private String url;//售后详情的请求地址
                private String add_time;
                private String user;
                /**
                 * Phone of the requester, kept as server text and not validated here.
                 */
                private String tel;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public void setAdd_time(String add_time) {
                    this.add_time = add_time;
                }

                public String getUser() {
                    return user;
                }

                public void setUser(String user) {
                    this.user = user;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }
            }

            /**
             * Any field added here also appears on CustomerServiceDetailEntity.DataBean.GoodsBean,
             * which extends this class without adding fields.
             */
            public static class GoodsListBean {
                private String thumb;
                private String goods_name;
                private String goods_attr;
                /**
                 * Per-item refund price as text; multiplying it by back_goods_number needs both
                 * parsed first, for example "10.00" and "2" give 20.00.
                 */
                private String back_goods_price;
                private String back_goods_number;

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_attr() {
                    return goods_attr;
                }

                public void setGoods_attr(String goods_attr) {
                    this.goods_attr = goods_attr;
                }

                public String getBack_goods_price() {
                    return back_goods_price;
                }

                public void setBack_goods_price(String back_goods_price) {
                    this.back_goods_price = back_goods_price;
                }

                public String getBack_goods_number() {
                    return back_goods_number;
                }

                public void setBack_goods_number(String back_goods_number) {
                    this.back_goods_number = back_goods_number;
                }
            }
        }
    }
}
