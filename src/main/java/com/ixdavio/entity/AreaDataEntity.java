package com.ixdavio.entity;

import java.util.List;

/**
 * 地区：国家 > 省 > 市 > 区（region）
 */
public class AreaDataEntity {
    private List<DataBean> data;
    private BaseCommonEntity.StatusBean status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public BaseCommonEntity.StatusBean getStatus() {
        return status;
    }

    public void setStatus(BaseCommonEntity.StatusBean status) {
        this.status = status;
    }

    /**
     * 国家
     */
    public static class DataBean {
        private int region_id;
        private String region_name;
        private List<ChildBeanXX> child;

        public int getRegion_id() {
            return region_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public List<ChildBeanXX> getChild() {
            return child;
        }

        public void setChild(List<ChildBeanXX> child) {
            this.child = child;
        }

        /**
         * 省
         */
        public static class ChildBeanXX {
            private int region_id;
            private String region_name;
            private List<ChildBeanX> child;

            public int getRegion_id() {
                return region_id;
            }

            public void setRegion_id(int region_id) {
                this.region_id = region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            public void setChild(List<ChildBeanX> child) {
                this.child = child;
            }

            /**
             * 市
             */
            public static class ChildBeanX {
                private int region_id;
                private String region_name;
                private List<ChildBean> child;

                public int getRegion_id() {
                    return region_id;
                }

                public void setRegion_id(int region_id) {
                    this.region_id = region_id;
                }

                public String getRegion_name() {
                    return region_name;
                }

                public void setRegion_name(String region_name) {
                    this.region_name = region_name;
                }

                public List<ChildBean> getChild() {
                    return child;
                }

                public void setChild(List<ChildBean> child) {
                    this.child = child;
                }

                /**
                 * 区
                 */
                public static class ChildBean {
                    private int region_id;
                    private String region_name;

                    public int getRegion_id() {
                        return region_id;
                    }

                    public void setRegion_id(int region_id) {
                        this.region_id = region_id;
                    }

                    public String getRegion_name() {
                        return region_name;
                    }

                    public void setRegion_name(String region_name) {
                        this.region_name = region_name;
                    }
                }
            }
        }
    }
}
