/*
 * Any click finishes UmengExchangeActivity and closes the screen.
 */
package com.lanvaria;

import android.view.View;

/**
 * 应用推荐页的返回按钮，关闭页面
 */
final class ExchangeButtonClickListener implements View.OnClickListener {

	final UmengExchangeActivity activity;

	ExchangeButtonClickListener(UmengExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
