/*
 * Binds each coupon record to one item_tebi row, and the caller chooses the look of the whole list
 * through setFlag before the rows are bound. The row shows the coupon name, its minimum spend, its
 * face value and its validity range, and the separate time view is always hidden.
 */
package com.ixdavio.adapter.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.TebiEntity;
import com.ixdavio.utils.StringUtils;

public class CouponAdapter extends BaseQuickAdapter<TebiEntity.DataBean.BonusBean, MyBaseViewHolder> {
	/**
	 * Picks the row style: 1 gives coupon_bg with no stamp, and 2 gives coupon_bg_grey with a
	 * stamp image. Any other value leaves the stamp and the background untouched.
	 */
	private int flag;
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public CouponAdapter() {
		super(R.layout.item_tebi, null);
	}

	@Override
	protected void convert(MyBaseViewHolder helper, TebiEntity.DataBean.BonusBean item) {
		if (item != null) {
			helper.getAdapterPosition();
			switch (flag){
				case 1:
					helper.getView(R.id.item_tebi_flagImg).setVisibility(View.GONE);
					helper.getView(R.id.item_tebi_backLinear).setBackgroundResource(R.mipmap.coupon_bg);
					break;
				case 2:
					helper.getView(R.id.item_tebi_flagImg).setVisibility(View.VISIBLE);
					// An empty used_time or "0" selects coupon_overd, and any other value selects
					// coupon_used.
					if (StringUtils.isEmpty(item.getUsed_time())||"0".equals(item.getUsed_time())) {
						helper.setImage(R.id.item_tebi_flagImg,R.mipmap.coupon_overd);
					}else {
						helper.setImage(R.id.item_tebi_flagImg,R.mipmap.coupon_used);
					}
					helper.getView(R.id.item_tebi_backLinear).setBackgroundResource(R.mipmap.coupon_bg_grey);
					break;
			}
			// An empty name skips setText, so the view keeps the text it already holds.
			if (!StringUtils.isEmpty(item.getType_name())) {
				helper.setText(R.id.itemTebi_nameTv,item.getType_name());
			}
			if (!StringUtils.isEmpty(item.getMin_goods_amount())) {
				// The amount is parsed as a float and then truncated by the int cast, so "199.5"
				// is shown as "满 199 可用". Text that is not numeric makes Float.valueOf throw
				// NumberFormatException.
				float minAmount = Float.valueOf(item.getMin_goods_amount());
				helper.setText(R.id.itemTebi_maxtimeTv,"满 "+(int)minAmount+" 可用");
			}
			// The value is truncated the same way, so "20.9" is shown as "20". When type_money is
			// empty the row shows "0".
			if (!StringUtils.isEmpty(item.getType_money())) {
				float typeMoney = Float.valueOf(item.getType_money());
				helper.setText(R.id.itemTebi_moneyTv,""+(int)typeMoney);
			}else {
				helper.setText(R.id.itemTebi_moneyTv,"0");
			}
			helper.setText(R.id.itemTebi_inviteTv,item.getUse_start_date()+"至"+item.getUse_end_date());
			helper.getView(R.id.itemTebi_timeTv).setVisibility(View.GONE);
		}
	}
}
