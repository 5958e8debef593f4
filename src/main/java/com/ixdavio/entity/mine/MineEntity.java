/*
 * Holds the mine-page data, with one shared data type serving both the summary and the profile
 * response. The summary side carries avatar, unread count, pending and total settlement, nickname,
 * balance, coin, coupon and material counts, material thumbnails, forum sections and the welove
 * flag. The profile side carries name, birthday, sex, district and wxmp. Any field never set keeps
 * its default: null for strings, lists and objects, and 0 for welove. A screen should therefore
 * read only the group its own request fills.
 */
package com.ixdavio.entity.mine;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 我的：首页汇总（store_mine）与个人资料（personal_info）
 */
public class MineEntity {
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
        private String headimg;//头像
        /**
         * Every count and money amount in this class is text, so badges and sums need parsing
         * first; for example, unread_news "5" must become 5 before it is compared with zero.
         */
        private String unread_news;//未读消息数
        /**
         * Pending and total settlement are separate values; nothing here derives either one from
         * the other or from user_money.
         */
        private String myuncome;//待结算
        private String myincome_total;//累计结算
        private String user_name;//昵称
        private String user_money;//余额
        private String tb_nub;//特币数
        private String bonus_nub;//优惠券数
        private String material_nub;//素材总数
        private String choiceness_nub;//精选素材数
        /**
         * One element per thumbnail, each holding only first_img; the list is stored and returned
         * without copying.
         */
        private List<MaterialThumbImgBean> material_thumb_img;
        /**
         * Each entry carries an id, a display name and a logo; check the list for null before
         * iterating.
         */
        private List<ForumBean> forum;//VIP专区
        /**
         * The only int flag here. It defaults to 0, so an unset value reads as "not". Test it with
         * == 0 for that case, since 0 is the only value given a meaning.
         */
        private int welove;//WE-Love用户：0不是
        /**
         * Distinct from user_name; this class never syncs the two, so a screen showing a nickname
         * must choose which of them to read.
         */
        private String name;//个人资料：昵称
        private String birthday;
        /**
         * Text, so match it with equals on "0", "1" or "2"; any other value, or null, falls
         * outside the three known cases.
         */
        private String sex;//0保密 1男 2女
        /**
         * A nested object rather than one string. A full address label joins the province, city
         * and district names in that order, and any of the three may be null.
         */
        private DistrictBean district;
        private String wxmp;//微信名片

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getUnread_news() {
            return unread_news;
        }

        public void setUnread_news(String unread_news) {
            this.unread_news = unread_news;
        }

        public String getMyuncome() {
            return myuncome;
        }

        public void setMyuncome(String myuncome) {
            this.myuncome = myuncome;
        }

        public String getMyincome_total() {
            return myincome_total;
        }

        public void setMyincome_total(String myincome_total) {
            this.myincome_total = myincome_total;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getTb_nub() {
            return tb_nub;
        }

        public void setTb_nub(String tb_nub) {
            this.tb_nub = tb_nub;
        }

        public String getBonus_nub() {
            return bonus_nub;
        }

        public void setBonus_nub(String bonus_nub) {
            this.bonus_nub = bonus_nub;
        }

        public String getMaterial_nub() {
            return material_nub;
        }

        public void setMaterial_nub(String material_nub) {
            this.material_nub = material_nub;
        }

        public String getChoiceness_nub() {
            return choiceness_nub;
        }

        public void setChoiceness_nub(String choiceness_nub) {
            this.choiceness_nub = choiceness_nub;
        }

        public List<MaterialThumbImgBean> getMaterial_thumb_img() {
            return material_thumb_img;
        }

        public void setMaterial_thumb_img(List<MaterialThumbImgBean> material_thumb_img) {
            this.material_thumb_img = material_thumb_img;
        }

        public List<ForumBean> getForum() {
            return forum;
        }

        public void setForum(List<ForumBean> forum) {
            this.forum = forum;
        }

        public int getWelove() {
            return welove;
        }

        public void setWelove(int welove) {
            this.welove = welove;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public DistrictBean getDistrict() {
            return district;
        }

        public void setDistrict(DistrictBean district) {
            this.district = district;
        }

        public String getWxmp() {
            return wxmp;
        }

        public void setWxmp(String wxmp) {
            this.wxmp = wxmp;
        }

        public static class ForumBean {
            private String cate_id;
            private String cate_name;
            private String logo;

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        public static class MaterialThumbImgBean {
            private String first_img;

            public String getFirst_img() {
                return first_img;
            }

            public void setFirst_img(String first_img) {
                this.first_img = first_img;
            }
        }

        /**
         * Three name parts, from the largest area down to the smallest; each is null until set.
         */
        public static class DistrictBean {
            private String province_name;
            private String city_name;
            private String district_name;

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public void setDistrict_name(String district_name) {
                this.district_name = district_name;
            }
        }
    }
}
