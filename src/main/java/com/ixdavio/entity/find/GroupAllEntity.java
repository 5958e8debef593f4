/*
 * Holds a response status and the all-groups page: a list of recommended groups and a paged list
 * of other groups. Recommended entries extend the discovery home's recommended group with a name
 * and a content count. Other entries extend that again with nothing, so both lists carry the same
 * fields and a method that takes this RecommendBean handles both.
 */
package com.ixdavio.entity.find;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 全部小组 discovery act=group_all：推荐小组和其他小组（分页）
 */
public class GroupAllEntity {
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
         * Inside DataBean, the simple name RecommendBean refers to the nested subclass declared
         * here and not to FindEntity's type, because the member class shadows it.
         */
        private List<RecommendBean> recommend;
        /**
         * Only this list is paged, so loading more pages appends to it while the recommended list
         * stays as first loaded.
         */
        private List<OtherBean> other;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<OtherBean> getOther() {
            return other;
        }

        public void setOther(List<OtherBean> other) {
            this.other = other;
        }

        /**
         * 推荐小组：发现首页的推荐小组再加名字和内容条数
         */
        public static class RecommendBean extends FindEntity.DataBean.GroupBean.RecommendBean {
            private String group_name;
            /**
             * A String count; parse it before any numeric use, and treat null as no count given.
             */
            private String count;//内容条数

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }

        /**
         * 其他小组：字段同推荐小组
         */
        public static class OtherBean extends RecommendBean {
        }
    }
}
