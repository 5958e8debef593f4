package com.ixdavio.entity.find;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 小组文章 discovery act=group_official（官方）/ group_shopkeeper（店主）（分页）
 */
public class GroupArticleEntity {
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
        private String info_id;
        private String title;
        private String content;
        private String create_time;
        private String writer_name;
        private String writer_head_img;
        private String down_num;//保存次数
        private String share_num;//分享次数
        private List<String> img;
        private GoodsBean goods;//关联的商品，没有为null

        public String getInfo_id() {
            return info_id;
        }

        public void setInfo_id(String info_id) {
            this.info_id = info_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getWriter_name() {
            return writer_name;
        }

        public void setWriter_name(String writer_name) {
            this.writer_name = writer_name;
        }

        public String getWriter_head_img() {
            return writer_head_img;
        }

        public void setWriter_head_img(String writer_head_img) {
            this.writer_head_img = writer_head_img;
        }

        public String getDown_num() {
            return down_num;
        }

        public void setDown_num(String down_num) {
            this.down_num = down_num;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public static class GoodsBean {
            private String goods_id;
            private String goods_name;
            private String now_price;
            private String goods_thumb;
            private float split_money;//赚

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getNow_price() {
                return now_price;
            }

            public void setNow_price(String now_price) {
                this.now_price = now_price;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public float getSplit_money() {
                return split_money;
            }

            public void setSplit_money(float split_money) {
                this.split_money = split_money;
            }
        }
    }
}
