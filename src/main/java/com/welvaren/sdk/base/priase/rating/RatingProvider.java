package com.welvaren.sdk.base.priase.rating;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.WelvarenParameters;

/**
 * 应用商店评价渠道
 */
public interface RatingProvider {

	void init(Context context);

	/**
	 * 打开商店的评价页面
	 */
	void open(Context context, WelvarenParameters params, SsjjHaiWaiListener listener);
}
