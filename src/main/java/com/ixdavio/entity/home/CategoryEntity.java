package com.ixdavio.entity.home;

import com.ixdavio.entity.BaseCommonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类搜索：一级分类及其子分类 url=category
 */
public class CategoryEntity {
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
     * 一级分类，整个放进ContentFragment的参数里，所以要Serializable
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String active;//选中时的图标
        private String normal;//未选中时的图标
        private boolean checked;//本地：左边列表选中
        private List<ChildrenBean> children;//子分类

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean implements Serializable {
            private String id;
            private String name;
            private String cat_ico;//图标

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCat_ico() {
                return cat_ico;
            }

            public void setCat_ico(String cat_ico) {
                this.cat_ico = cat_ico;
            }
        }
    }
}
