/*
 * Holds a response status and a list of shipping addresses, together with the id of the default
 * address. No entry carries its own default flag: the default is found by matching
 * default_address_id against each entry's address_id. Some callers read only the status, so data
 * may be null and must be checked first.
 */
package com.ixdavio.entity.address;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 收货地址列表 url=user/info act=address_list（退押金等只读status）
 */
public class AddressEntity {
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
        /**
         * Match this against each entry's address_id with equals, not ==, because both are
         * Strings. For example, a default id of "12" marks the entry whose address_id is "12"; if
         * no entry matches, no address is shown as the default.
         */
        private String default_address_id;//默认地址id
        private List<AddressListBean> addressList;

        public String getDefault_address_id() {
            return default_address_id;
        }

        public void setDefault_address_id(String default_address_id) {
            this.default_address_id = default_address_id;
        }

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        /**
         * One row of the list. It carries only what a list row needs, with the address already
         * merged into one string; the separate region ids live in the edit-address type.
         */
        public static class AddressListBean {
            private String address_id;
            private String consignee;//收货人
            private String mobile;
            /**
             * Already combined by the server, so a list row shows this directly without assembling
             * it from the region parts.
             */
            private String merged;//省市区加详细地址

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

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

            public String getMerged() {
                return merged;
            }

            public void setMerged(String merged) {
                this.merged = merged;
            }
        }
    }
}
