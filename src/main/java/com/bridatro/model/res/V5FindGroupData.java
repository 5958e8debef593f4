package com.bridatro.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * Every value, counts and create_time included, is a string and must be parsed before numeric
 * comparison or sorting.
 */
public class V5FindGroupData implements Serializable {

  public String title;
  // 帖子ID
  public String info_id;
  //分组ID
  public String  group_id;
  // 撰写人ID
  public String writer_id;
  // 发贴时间
  public String create_time;
  // 撰写人名字
  public String writer_name;
  // 撰写人头像
  public String writer_head_img;
  // 帖子状态
  public String info_status;
  // 帖子用户 ID
  public String user_id;
  // 点赞数
  public  String down_num;
  // 分享数
  public  String share_num;
  // 创建人 ID
  public  String admin_id;

  public  String  content;
  // 图片
  public List<String> img;

  // 商品推荐
  public V5FindGoods goods;

}
