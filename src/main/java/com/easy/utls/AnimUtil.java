package com.easy.utls;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.utils_lib.R;

public class AnimUtil {

	/**
	 * Allow the program to the right of the entry acitivity switching
	 * @param ctx    current activity
	 */
	public static void slideInFromRight(Activity ctx) {
		// overridePendingTransition only takes effect right after startActivity or finish on this
		// activity.
		ctx.overridePendingTransition(R.anim.activity_enter_slide_in, R.anim.activity_exit_slide_out);
	}
	
	/**
	 * Allow procedures out of the right of the acitivity switching
	 * @param ctx    current activity
	 */
	public static void slideOutToRight(Activity ctx) {
		ctx.overridePendingTransition(R.anim.activity_enter_slide_in_from_left, R.anim.activity_exit_slide_out_to_right);
	}
	
	/**
	 *
	 * slideInFromLeft:(从左边滑出). <br/>
	 *
	 * @param ctx    current activity
	 */
	public static void slideInFromLeft(Activity ctx) {
		ctx.overridePendingTransition(R.anim.activity_exit_slide_out, R.anim.activity_enter_slide_in);
	}

	/**
	 * roateAnimation: 旋转动画 <br/>
	 *
	 * @param time   duration in milliseconds
	 */
	public static Animation roateAnimation(long time){
		// 720 degrees is two full turns, pivoting on the view's own center (0.5, 0.5 relative to
		// self).
		Animation animation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		//rotate before = 0; after = 720 ; RELATIVE_TO_SELF相对自己 0.5 => 以自身中心为轴
		animation.setDuration(time);
		return animation ;
	}

	/**
	 * scaleAnimation: 缩放动画 <br/>
	 *
	 * @param time   duration in milliseconds
	 */
	public static Animation scaleAnimation(long time){
		// Grows from 10% to full size on both axes, centered on the view.
		Animation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f,1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(time);
		return animation ;
	}

	/**
	 * translateAnimation: 移动安排动画. <br/>
	 *
	 * @param location  fromX, toX, fromY, toY
	 * @param time      duration in milliseconds
	 */
	public static Animation translateAnimation(int [] location, long time){
		// location needs at least four entries or this throws ArrayIndexOutOfBoundsException; the
		// deltas are absolute pixels.
		Animation animation = new TranslateAnimation(location[0], location[1], location[2], location[3]) ;
		animation.setDuration(time);
		return animation ;
	}
}
