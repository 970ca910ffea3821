/*
 * Shows the outcome of submitting an order, using the "payResult" and "paymentType" extras. Type 0
 * and other types show different messages. Any result other than "success" shows a failure message
 * and changes the button to the retry text. A successful non-zero type also empties the cart's
 * "productIDList". The back key is swallowed, so the button is the only way out.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class OrderResultActivity extends Activity{
	
	Activity activity = this;
	String payResult;
	private TextView statusText;
	private Button actionButton;
	private int paymentType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payResult = getIntent().getExtras().getString("payResult");
		paymentType = getIntent().getExtras().getInt("paymentType");
		setContentView(R.layout.order_result);
		statusText = (TextView)this.findViewById(R.id.status_text);
		actionButton = (Button)this.findViewById(R.id.action_button);
		if(paymentType == 0){
			if(payResult != null && payResult.equals("success")){
				statusText.setText(R.string.order_submitted_code_payment);
			}else{
				statusText.setText(R.string.order_submit_failed);
				actionButton.setText(R.string.redo_payment);
			}
		}else{
			if(payResult != null && payResult.equals("success")){
				// The cart is cleared only for a successful payment of a non-zero type; a failed
				// one keeps it for a retry.
				SharedPreferences.Editor editor = activity.getSharedPreferences("cart", MODE_PRIVATE).edit();
				editor.putString("productIDList", "");
				editor.commit();
				statusText.setText(R.string.order_submitted_processing);
			}else{
				statusText.setText(R.string.online_pay_failed);
				actionButton.setText(R.string.redo_payment);
			}
		}
		actionButton.setOnClickListener(new OrderResultClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent){
		// Returns true for the back key without finishing, so back does nothing here. Other keys
		// return false.
		return paramInt == KeyEvent.KEYCODE_BACK;
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
