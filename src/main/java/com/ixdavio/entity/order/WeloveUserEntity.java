/*
 * Maps the WE-Love deposit reply into a status block and a data bean whose flags are read as plain
 * public fields.
 */
package com.ixdavio.entity.order;

import com.ixdavio.entity.BaseCommonEntity;

/**
 * WE-Love会员押金信息（getwelove），data的字段直接读
 */
public class WeloveUserEntity {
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

    /**
     * Has no accessors; the fields are public, so the JSON mapper sets them directly.
     */
    public static class DataBean {
        public String is_pay;//"1"：已付押金
        public String return_apply;//"1"：已申请退押金
        public String mobile;
    }
}
