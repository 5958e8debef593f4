/*
 * Bundles a text description, an int success flag and a load-more flag, and prints all three in
 * toString. Only desc can be set through a constructor, so succeed starts at 0 and isLoadMore at
 * false until their setters run.
 */
package com.ixdavio.eventBus;

/**传递消息的实体类
 */
public class EventMessageEntity {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private String desc;//传过来的结果描述
    private int succeed;//传过来结果是否成功
    private boolean isLoadMore;//是否加载更多数据的回调


    public EventMessageEntity() {
    }

    public EventMessageEntity(String desc) {
        this.desc = desc;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }


    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * toString prints null for an unset desc instead of throwing.
     */
    @Override
    public String toString() {
        return "EventMessageEntity{" +
                "desc='" + desc + '\'' +
                ", succeed=" + succeed +
                ", isLoadMore=" + isLoadMore +
                '}';
    }
}
