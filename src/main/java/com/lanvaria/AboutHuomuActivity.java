/*
 * Shows a loading view and starts a ButtonsLoadTask on a background thread while the store button
 * stays unclickable. setupButtons later makes the store button clickable and attaches click
 * listeners to both buttons.
 */
package com.lanvaria;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class AboutHuomuActivity extends Activity { 
	private Button firstButton;
	private Button secondButton;
	
	RelativeLayout rootLayout;
	private View loadingView;

	String url;
	
	Activity activity = AboutHuomuActivity.this;
	
	ActivityHelper helper = new ActivityHelper(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.about);
        
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);

        firstButton = (Button) findViewById(R.id.button_store);
        secondButton = (Button) findViewById(R.id.button_sina_weibo);
        
        // The store button stays inert until setupButtons runs; the Weibo button has no listener
        // until then either.
        firstButton.setClickable(false);
        
        new Thread(new ButtonsLoadTask(this)).start();
    }
    
    /**
     * Re-enables the store button, then gives each button a listener that holds this activity.
     */
    public final void setupButtons() {
        firstButton.setClickable(true);
        firstButton.setOnClickListener(new OpenStoreClickListener(this));        

        secondButton.setOnClickListener(new OpenWeiboClickListener(this));
    }
}
