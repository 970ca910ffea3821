/*
 * Handles messages for the product detail screen: on message 2 it hides the bottom bar if it is
 * showing, then tells the gallery adapter that the bitmap list changed so new images are drawn.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class ProductInfoDetailHandler extends Handler
{
	final ProductInfoDetailActivity activity;
	
	public ProductInfoDetailHandler(ProductInfoDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		switch (paramMessage.what)
		{
		case 2:
			if (activity.bottomBar.getVisibility() == View.VISIBLE)
				activity.bottomBar.setVisibility(View.INVISIBLE);
			activity.galleryAdapter.notifyDataSetChanged();
			break;
		}
	}
}
