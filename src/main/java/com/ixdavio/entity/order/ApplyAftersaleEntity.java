/*
 * Carries the after-sale form data: a status block and one DataBean. The DataBean holds the
 * returnable goods rows and a back block with the return limits and the selectable reasons. The
 * goods type extends the shared row from the confirmation entity and is itself the parent of the
 * order-detail goods type, so fields added here show up there as well.
 */
package com.ixdavio.entity.order;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 申请售后的信息 url=user/back act=back_info：可退的商品、数量、金额和退货原因
 */
public class ApplyAftersaleEntity {
    /**
     * A single object, not a list, and null until set.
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
        private List<GoodsBean> goods;
        private BackBean back;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public BackBean getBack() {
            return back;
        }

        public void setBack(BackBean back) {
            this.back = back;
        }

        /**
         * 可退的商品：图、名、规格、数量同确认订单的，另有商品id和价格
         */
        public static class GoodsBean extends OrderCommitEntity.DataBean.GoodsRowBean {
            /**
             * These two fields, along with the inherited picture, name, attribute and quantity,
             * are also inherited by the order-detail goods row. Renaming either one changes that
             * class too. Serializable comes from the base row.
             */
            private String goods_id;
            private String goods_price;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }
        }

        public static class BackBean {
            /**
             * Both limits are text, so checking a requested quantity against back_number needs
             * numeric parsing: as strings, "10" sorts before "9".
             */
            private String back_number;//最多可退数量
            private String max_back_amount;//最多可退金额（¥x）
            /**
             * reason_id and content belong together in one entry, so a chosen reason's id is read
             * from the same object as its shown text.
             */
            private List<BackReasonBean> back_reason;

            public String getBack_number() {
                return back_number;
            }

            public void setBack_number(String back_number) {
                this.back_number = back_number;
            }

            public String getMax_back_amount() {
                return max_back_amount;
            }

            public void setMax_back_amount(String max_back_amount) {
                this.max_back_amount = max_back_amount;
            }

            public List<BackReasonBean> getBack_reason() {
                return back_reason;
            }

            public void setBack_reason(List<BackReasonBean> back_reason) {
                this.back_reason = back_reason;
            }

            public static class BackReasonBean {
                private String reason_id;
                private String content;

                public String getReason_id() {
                    return reason_id;
                }

                public void setReason_id(String reason_id) {
                    this.reason_id = reason_id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
