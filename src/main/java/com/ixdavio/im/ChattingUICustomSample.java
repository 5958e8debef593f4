/*
 * Customizes how the IM SDK draws the chat page. Message bubbles get a background chosen by
 * message subtype and side. Text colour is chosen by type and side. The title bar is inflated with
 * a back action, and the send button and keyboard get their own backgrounds. Cases this class does
 * not handle fall back to the superclass, and the plugin list is returned as received.
 */
package com.ixdavio.im;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.ixdavio.R;

import java.util.List;

public class ChattingUICustomSample extends IMChattingPageUI {

	public ChattingUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}

	/**
	 * Subtypes 0, 1, 2, 3 and 8 share one pair: demo_talk_pop_r_bg on the right and
	 * aliwx_comment_l_bg on the left. Subtypes 17 and 66 return -1 on either side, and every other
	 * subtype defers to the superclass. Each branch overwrites the initial value.
	 */
	@Override
	public int getMsgBackgroundResId(YWConversation conversation,
			YWMessage message, boolean isRight) {
		int backgroudId = R.drawable.demo_talk_pop_r_bg;
		int type = message.getSubType();
		switch (type) {
		case 0:
		case 2: {
			backgroudId = isRight ? R.drawable.demo_talk_pop_r_bg : R.drawable.aliwx_comment_l_bg;
		}
			break;
		case 1:{
			backgroudId = isRight ? R.drawable.demo_talk_pop_r_bg : R.drawable.aliwx_comment_l_bg;
		}
		    break;
		case 3:{
			backgroudId = isRight ? R.drawable.demo_talk_pop_r_bg : R.drawable.aliwx_comment_l_bg;
		}
		    break;
		case 8:{
			backgroudId = isRight ? R.drawable.demo_talk_pop_r_bg : R.drawable.aliwx_comment_l_bg;
		}
		    break;
		case 66:
		case 17:{
			backgroudId = isRight ? -1 : -1;
		}
		break;
		default: {
			backgroudId = super.getMsgBackgroundResId(conversation, message, isRight);
		}
		}
		return backgroudId;
	}

	@Override
	public int getDefaultHeadImageResId() {
		return 0;
	}

	@Override
	public int getCustomTextColor(YWConversation ywConversation, boolean isRight,
								  int type) {
		// -1 marks "not chosen here". Example: isRight with type 2 gives textColorBlue, while type
		// 4 on either side stays -1 and falls through to the superclass. These are colour resource
		// ids, not colour values.
		int textColor = -1;
		if (isRight) {
			if (type == 1) {
				textColor = R.color.textColorWhite;
			} else if (type == 2) {
				textColor = R.color.textColorBlue;
			} else if (type == 3) {
				textColor = R.color.textColorWhite;
			}
		} else {
			if (type == 1) {
				textColor = R.color.textColorBlack;
			} else if (type == 2) {
				textColor = R.color.textColorBlue;
			} else if (type == 3) {
				textColor = R.color.textColorBlack;
			}
		}
		if (-1 == textColor) {
			textColor = super.getCustomTextColor(ywConversation, isRight, type);
		}
		return textColor;
	}

	@Override
	public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, com.alibaba.mobileim.conversation.YWConversation conversation) {
		// A throwaway RelativeLayout is passed as the parent so the root's layout params resolve,
		// and attachToRoot is false so nothing is attached to it.
		View view = inflater.inflate(R.layout.layout_titlebar_service, new RelativeLayout(context), false);
		TextView contactName = (TextView) view.findViewById(R.id.titleBar_titleId);
		contactName.setText("客服");

		view.findViewById(R.id.titleBar_leftId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The back button finishes the activity that hosts the chat fragment.
				fragment.getActivity().finish();
			}
		});
		return view;
	}

	@Override
	public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment,
			YWConversation ywConversation, List<YWInputViewPlugin> pluginItems) {
		if (pluginItems != null && pluginItems.size() > 0) {
			for (YWInputViewPlugin plugin : pluginItems) {
			}
		}
		// Returns the same list the SDK passed in, unchanged.
		return pluginItems;
	}

	@Override
	public int getCustomChattingReplyBarHeight() {
		return 0;
	}

	@Override
	public int getCustomChattingInputEditTextHeight() {
		return 0;
	}

	@Override
	public int getSendButtonBgId() {
		// Supplies the drawable resource used for the send button's background.
		return R.drawable.common_btn_bg;//替換發送按鈕背景
	}

	@Override
	public int getKeyboardViewBgResId() {
		return R.drawable.aliwx_reply_bar_keyboard_bg;//替換鍵盤背景
	}

}
