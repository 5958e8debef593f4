/*
 * Maps the prepay reply used to start a WeChat payment into a status block and a data object
 * wrapping one prepay bean. The prepay fields are parsed by fastjson and carry the values the
 * payment request needs. The JSON key package is bound to a differently named Java field.
 */
package com.ixdavio.entity.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdavio.entity.BaseCommonEntity;

/**
 * 微信支付的预支付信息 url=payment/prepay、payment/prepay_welove（pay_code=weixin）
 */
public class WeixinPayEntity {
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
        private PrepayBean prepay;

        public PrepayBean getPrepay() {
            return prepay;
        }

        public void setPrepay(PrepayBean prepay) {
            this.prepay = prepay;
        }

        /**
         * Every field is a String, including timestamp, so each value keeps the exact text the
         * server sent.
         */
        public static class PrepayBean {
            private String appid;
            private String partnerid;//商户号
            private String prepayid;
            /**
             * fastjson reads and writes this field under the key package; without the annotation
             * it would look for packageX and leave the field null.
             */
            @JSONField(name = "package")
            private String packageX;//package是关键字
            private String noncestr;
            private String timestamp;
            /**
             * Signature over the other prepay fields as sent; changing any of them after parsing
             * means they no longer match it.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
