/*
 * Maps the search landing reply into a status block and a data object holding two lists: hot
 * entries as small objects with a words field, and history as bare strings.
 */
package com.ixdavio.entity.search;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 搜索首页：热门搜索和搜索历史 url=search_index
 */
public class SearchEntity {
    /**
     * Null when the reply lacks data; either list inside may also be null.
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
        private List<HotBean> hot;//热门
        private List<String> old;//历史

        public List<HotBean> getHot() {
            return hot;
        }

        public void setHot(List<HotBean> hot) {
            this.hot = hot;
        }

        public List<String> getOld() {
            return old;
        }

        public void setOld(List<String> old) {
            this.old = old;
        }

        /**
         * Each hot term is wrapped in an object because the server sends hot entries as {words:
         * ...}, whereas history entries arrive as plain strings.
         */
        public static class HotBean {
            private String words;

            public String getWords() {
                return words;
            }

            public void setWords(String words) {
                this.words = words;
            }
        }
    }
}
