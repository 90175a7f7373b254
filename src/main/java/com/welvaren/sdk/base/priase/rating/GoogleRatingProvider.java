package com.welvaren.sdk.base.priase.rating;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.util.AppUtil;

/**
 * 谷歌Play商店评价：打开本应用在商店的页面
 */
public class GoogleRatingProvider implements RatingProvider {

	private String packageName;

	@Override
	public void init(Context context) {
		packageName = context.getPackageName();
	}

	@Override
	public void open(Context context, WelvarenParameters params, SsjjHaiWaiListener listener) {
		AppUtil.openMarket(context, packageName != null ? packageName : context.getPackageName());
	}
}
