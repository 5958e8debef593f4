/*
 * Login response model shared by phone login, third-party login and phone binding: a status whose
 * succeed code tells a successful login from a third-party account with no bound phone, plus a
 * session holding the user id, session id, phone and the customer-service IM account credentials.
 */
package com.ixdavio.entity;

/**
 * 登录结果（手机号登录、微信登录、微信绑定手机）
 * status.succeed : 1 登录成功，2 微信未绑定手机
 * data : {"session":{"uid":"10001","sid":"...","phone":"13800000001","imUserId":"im10001","imPassword":"..."}}
 */
public class LoginEntity {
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
     * The session sits one level down, reached as getData().getSession().
     */
    public static class DataBean {
        private SessionBean session;

        public SessionBean getSession() {
            return session;
        }

        public void setSession(SessionBean session) {
            this.session = session;
        }

        /**
         * Every session field is a string, including the numeric-looking uid, so comparisons are
         * done as text.
         */
        public static class SessionBean {
            private String uid;
            private String sid;
            private String phone;
            private String imUserId;//客服IM账号
            private String imPassword;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getImUserId() {
                return imUserId;
            }

            public void setImUserId(String imUserId) {
                this.imUserId = imUserId;
            }

            public String getImPassword() {
                return imPassword;
            }

            public void setImPassword(String imPassword) {
                this.imPassword = imPassword;
            }
        }
    }
}
