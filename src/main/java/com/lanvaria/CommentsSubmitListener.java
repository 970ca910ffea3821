/*
 * Validates and submits a product review on click. The rating goes into score and the typed
 * comment into evaluation, and skinType must already hold the one set by
 * SkinTagTouchListener. Each missing piece shows its own warning and stops the submit. The fields
 * are posted with the device id. A success reply stores the skin type and closes the screen one
 * second later, while any other reply or an exception shows a failure toast.
 * The post runs on its own thread and the reply is handled back on the main thread.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvaria.util.ConfigPrefs;
import com.lanvaria.util.HttpUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CommentsSubmitListener extends Handler implements View.OnClickListener, Runnable {
	
	final CommentsActivity activity;
	
	private String API_FullUrl;
	
	private ArrayList<NameValuePair> posts;
	
	CommentsSubmitListener(CommentsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// The rating is truncated, so 3.5 stars is sent as 3.
		this.activity.score = String.valueOf((int) this.activity.ratingBar.getRating()); 
		this.activity.evaluation = this.activity.commentInput.getText().toString();
		// The comment is checked before the skin type, so an empty comment is reported first.
		if("".equals(this.activity.evaluation)) {
			Toast toast = Toast.makeText(this.activity.activity, 
					R.string.text_toast_comments_warn2, Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		
		if(this.activity.skinType==null || "".equals(this.activity.skinType)) {
			Toast toast = Toast.makeText(this.activity.activity, 
					R.string.text_toast_comments_warn3, Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		
		String domainUrl = this.activity.activity.getString(R.string.host);
		String apiUrl = this.activity.activity.getString(R.string.service);
		// Built from two string resources, then the endpoint path and a trailing question mark.
		final String API_FullUrl = domainUrl+apiUrl+"/SubmitProductEvaluation?";
	        
		ArrayList<NameValuePair> posts=new ArrayList<NameValuePair>();

		TelephonyManager tm = ((TelephonyManager) this.activity.activity.getSystemService(Context.TELEPHONY_SERVICE));
		String deviceId = tm.getDeviceId();
		posts.add(new BasicNameValuePair("IMEI", deviceId));
	    posts.add(new BasicNameValuePair("userName", this.activity.userName));
	    posts.add(new BasicNameValuePair("score", this.activity.score));
	    posts.add(new BasicNameValuePair("skin", this.activity.skinType));
	    posts.add(new BasicNameValuePair("evaluation", this.activity.evaluation));
	    posts.add(new BasicNameValuePair("productID", this.activity.id));
	    posts.add(new BasicNameValuePair("productName", this.activity.productName));
	    posts.add(new BasicNameValuePair("orderID", this.activity.orderId));

	    this.API_FullUrl = API_FullUrl;
	    this.posts = posts;
	    new Thread(this).start();
	}
	
	@Override
	public final void run() {
	    String response = null;
	    try 
        {
    		// The post runs on its own thread; handleMessage gets the reply (what 1 = exception).
    		response = HttpUtil.httpPost(API_FullUrl, posts);
            if(ConfigPrefs.enabled) Log.d("ztest", posts.toString());
            obtainMessage(0, response).sendToTarget();
        } 
	    catch (Exception e) 
        {
	    	sendEmptyMessage(1);
        }
	}
	
	@Override
	public final void handleMessage(Message msg) {
	    String response = (String) msg.obj;
	    try 
        {
            SharedPreferences.Editor editor = this.activity.preferences.edit();
        	// Only the exact body success counts as success; any other text is treated as a
        	// failure.
        	if("success".equals(response)) {
        		// Stored under skin_type in the activity's preferences.
        		editor.putString("skin_type", this.activity.skinType);
        		editor.commit();
        		
        		Toast toast = Toast.makeText(this.activity.activity, R.string.text_toast_comments_warn5, Toast.LENGTH_SHORT);
				toast.show();
				
				// close the screen one second after a successful submit
				Handler handler = new ActivityFinishHandler(this);
				CommentsFinishDelayRunnable runner = new CommentsFinishDelayRunnable(this, handler);
				Thread t = new Thread(runner);
		        t.start();
        	}
        	else {
        		Toast toast = Toast.makeText(this.activity.activity, R.string.text_toast_comments_warn6, Toast.LENGTH_SHORT);
				toast.show();
        	}
        } 
	    catch (Exception e) 
        {
        	Toast toast = Toast.makeText(this.activity.activity, R.string.text_toast_comments_warn6, Toast.LENGTH_SHORT);
			toast.show();
        }
	}
}
