/*
 * Holds a response status and the count data for two kinds of items: coupons, with unused and
 * expired counts, and tebi, which inherit those two counts and add an inactive count. Callers read
 * the numbers through getData and then getBonus or getTb, and both nested objects are null until
 * they are set.
 */
package com.ixdavio.entity;

/**
 * 特币、优惠券各状态的张数（tebi_list_count / bonus_list_count）
 */
public class TebiCountEntity {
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
     * Groups the two sets of counters. Because TbBean extends BonusBean, code that reads only the
     * unused and expired counts can take either object as a BonusBean.
     */
    public static class DataBean {
        private BonusBean bonus;
        private TbBean tb;

        public BonusBean getBonus() {
            return bonus;
        }

        public void setBonus(BonusBean bonus) {
            this.bonus = bonus;
        }

        public TbBean getTb() {
            return tb;
        }

        public void setTb(TbBean tb) {
            this.tb = tb;
        }

        public static class BonusBean {
            /**
             * These are int fields with no initializer, so a count that is never set reads as 0
             * rather than as absent.
             */
            private int unused;
            private int expired;

            public int getUnused() {
                return unused;
            }

            public void setUnused(int unused) {
                this.unused = unused;
            }

            public int getExpired() {
                return expired;
            }

            public void setExpired(int expired) {
                this.expired = expired;
            }
        }

        /**
         * 特币数量：未使用、已过期同优惠券，另有未生效
         */
        public static class TbBean extends BonusBean {
            /**
             * The extra state held only by tebi; like the inherited counts, it reads 0 if it is
             * never set.
             */
            private int inactive;//未生效

            public int getInactive() {
                return inactive;
            }

            public void setInactive(int inactive) {
                this.inactive = inactive;
            }
        }
    }
}
