/*
 * Holds one material-list response: a status block plus a list of DataBean rows. Each row
 * describes a posted material with its goods id, copy text, image list, creation time, save and
 * share counters and a type flag. Every class here is a plain mutable holder with no checks of its
 * own.
 */
package com.ixdavio.entity.mine;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 素材列表 url=material act=goods_material_choiceness_show（官方）/ my_material_show（我的）
 */
public class MyMaterialEntity {
    /**
     * Null until setData runs, so callers that iterate it need a null check first.
     */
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

    public static class DataBean {
        private String material_id;
        private String goods_id;
        private String material_desc;//文案
        /**
         * Image addresses stay in the order given. The getter returns this same list reference,
         * not a copy, so changes made through it show up here.
         */
        private List<String> material_img;
        private String create_time;
        /**
         * Counters are kept as text, so bumping one after a save means parsing it first, e.g. "12"
         * to 12, then writing back "13" through the setter.
         */
        private String save_count;//保存次数
        private String share_count;//分享次数
        /**
         * A primitive int defaults to 0, so an unset type reads as untagged rather than null. Only
         * the value 1 carries the tag meaning.
         */
        private int type;//1：带标签（官方素材库里的用户素材、我的素材里被选为官方的）

        public String getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getMaterial_desc() {
            return material_desc;
        }

        public void setMaterial_desc(String material_desc) {
            this.material_desc = material_desc;
        }

        public List<String> getMaterial_img() {
            return material_img;
        }

        public void setMaterial_img(List<String> material_img) {
            this.material_img = material_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getSave_count() {
            return save_count;
        }

        public void setSave_count(String save_count) {
            this.save_count = save_count;
        }

        public String getShare_count() {
            return share_count;
        }

        public void setShare_count(String share_count) {
            this.share_count = share_count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
