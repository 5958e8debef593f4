/*
 * Holds a response status and the stored address that is being edited. DataBean inherits the
 * region name fields from the profile district type and adds contact details, ID card data, region
 * ids, the detail address and the ID card images. The names for display therefore come from the
 * parent class, while province, city and district here hold ids.
 */
package com.ixdavio.entity.address;

import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.mine.MineEntity;

/**
 * 编辑地址时的原地址 url=user/info act=alter_address
 */
public class EditAddressEntity {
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
     * 原地址：省市区名字同我的资料里的地区，另有收货人、电话、省市区id、详细地址、身份证等
     */
    public static class DataBean extends MineEntity.DataBean.DistrictBean {
        /**
         * Contact fields are plain Strings and are null when the reply leaves them out, so forms
         * that fill their inputs from them should guard against null.
         */
        private String consignee;
        private String mobile;
        private String idcode;//身份证号
        private String province;//省id
        /**
         * Like province, this holds an id and not a name. Writing a display name here would leave
         * the id and the inherited name out of step.
         */
        private String city;
        /**
         * Also an id, which pairs with the inherited district name used for display.
         */
        private String district;
        private String address;//详细地址
        /**
         * Carried alongside the address fields so the edit page can tell whether this address is
         * the current default. It is a String, so compare it with equals.
         */
        private String default_address_id;
        /**
         * Front and back ID card images are separate Strings. Either one may be null on its own,
         * so each needs its own check.
         */
        private String id_front_img;//身份证正面
        private String id_back_img;

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdcode() {
            return idcode;
        }

        public void setIdcode(String idcode) {
            this.idcode = idcode;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDefault_address_id() {
            return default_address_id;
        }

        public void setDefault_address_id(String default_address_id) {
            this.default_address_id = default_address_id;
        }

        public String getId_front_img() {
            return id_front_img;
        }

        public void setId_front_img(String id_front_img) {
            this.id_front_img = id_front_img;
        }

        public String getId_back_img() {
            return id_back_img;
        }

        public void setId_back_img(String id_back_img) {
            this.id_back_img = id_back_img;
        }
    }
}
