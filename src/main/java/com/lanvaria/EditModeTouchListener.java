/*
 * Switches the cart between normal and delete mode on each finger-down on the manage button.
 * deleteMode flips between 0 and 1, and the button's label and background follow it. For every
 * cart item, the delete button and the quantity controls are found by tags built from the item's
 * qualified name, and they swap visibility. The one being shown fades and slides in.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import java.util.ArrayList;

import com.lanvaria.data.CartItem;

final class EditModeTouchListener implements View.OnTouchListener
{
	final CartViewTask task;

	EditModeTouchListener(final CartViewTask task)
	{
		this.task = task;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent)
	{
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (this.task.deleteMode == 0)
			{
				((Button)view).setText(R.string.label_complete);
				view.setBackgroundResource(R.drawable.common_btn_green_selector);
				this.task.deleteMode = 1;
			}	
			else
			{
				((Button)view).setText(R.string.label_manage);
				view.setBackgroundResource(R.drawable.myaccount_order_button_selector);
				this.task.deleteMode = 0;
			}
				
			ArrayList<CartItem> list = this.task.cartManager.getAllItems();
			for (int i = 0; i < list.size(); ++i)
			{
				String tag = "deleteBtn_" + list.get(i).getQualifiedName();
				View deleteBtnView = this.task.productContainer.findViewWithTag(tag);
				// An item whose tagged view is not in the container is skipped.
				if (deleteBtnView != null)
					if (this.task.deleteMode == 0)
						deleteBtnView.setVisibility(View.INVISIBLE);
					else
					{
						// Fades from 0.2 to full opacity while sliding in from 30 pixels to the
						// right, both over 300 ms, played as one set.
						AlphaAnimation alphaAtnimation = new AlphaAnimation(0.2f, 1.0f);
						alphaAtnimation.setDuration(300);
						TranslateAnimation translateAnimation = new TranslateAnimation(30.0f, 0.0f, 0.0f, 0.0f);
						translateAnimation.setDuration(300);
						AnimationSet animationSet = new AnimationSet(true);
						animationSet.addAnimation(alphaAtnimation);
						animationSet.addAnimation(translateAnimation);
						deleteBtnView.startAnimation(animationSet);
						deleteBtnView.setVisibility(View.VISIBLE);
					}
				
				tag = "linearNum_" + list.get(i).getQualifiedName();
				View linearNumView = this.task.productContainer.findViewWithTag(tag);
				if (linearNumView != null)
					if (this.task.deleteMode == 0) {
						AlphaAnimation alphaAtnimation2 = new AlphaAnimation(0.2f, 1.0f);
						alphaAtnimation2.setDuration(300);
						TranslateAnimation translateAnimation2 = new TranslateAnimation(30.0f, 0.0f, 0.0f, 0.0f);
						translateAnimation2.setDuration(300);
						AnimationSet animationSet2 = new AnimationSet(true);
						animationSet2.addAnimation(alphaAtnimation2);
						animationSet2.addAnimation(translateAnimation2);
						linearNumView.startAnimation(animationSet2);
						linearNumView.setVisibility(View.VISIBLE);
					} else
						linearNumView.setVisibility(View.INVISIBLE);
			}
		}
		// Returning true consumes every touch event, so the button's own click handling does not
		// run; only ACTION_DOWN toggles, so one tap flips the mode once.
		return true;
	}
}
