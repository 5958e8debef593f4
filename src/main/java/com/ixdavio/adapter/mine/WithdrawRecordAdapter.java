/*
 * Binds each withdrawal record to an item_withdraw row: the time and status as given, the amount
 * shown as a deduction, and a title naming where the money went, chosen by process_type.
 */
package com.ixdavio.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.WithdrawEntity;
import com.ixdavio.utils.StringUtils;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawEntity.DataBean, MyBaseViewHolder> {
	public WithdrawRecordAdapter() {
		super(R.layout.item_withdraw, null);
	}
	@Override
	protected void convert(MyBaseViewHolder helper, WithdrawEntity.DataBean item) {
		if (item != null) {
			helper.getAdapterPosition();
			helper.setText(R.id.item_withdraw_timeTv,item.getAdd_time());
			helper.setText(R.id.item_withdraw_statusTv,item.getCash_status());
			if (!StringUtils.isEmpty(item.getAmount())) {
				// The "¥" is removed and "- " is added in front, so "¥100.00" is shown as "-
				// 100.00". An empty amount leaves the view's existing text.
				String s = item.getAmount().replace("¥","");
				helper.setText(R.id.item_withdraw_moneyTv,"- "+s);
			}
			// Only process_type "1" gives the Alipay title. Any other value, including null, gives
			// the bank-card title.
			if ("1".equals(item.getProcess_type())) {
				helper.setText(R.id.item_withdraw_titleTv,"提现到 支付宝");
			}else {
				helper.setText(R.id.item_withdraw_titleTv,"提现到 银行卡");
			}
		}
	}
}
