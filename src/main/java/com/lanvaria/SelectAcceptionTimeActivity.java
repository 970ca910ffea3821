/*
 * Lists three fixed delivery-time choices (weekdays, weekends and public holidays, any time)
 * through an ArrayAdapter. Item clicks go to an OptionItemClickListener that holds this activity.
 * Pause and resume are reported to the analytics agent.
 */
package com.lanvaria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

public class SelectAcceptionTimeActivity extends Activity {
    private ListView optionList;
    private ArrayAdapter optionAdapter;
    
    /**
     * This order sets the list positions 0 to 2 that the click listener receives.
     */
    String[] options = new String[] { "周一至周五", "周六及公众假日", "时间不限" };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_acception_time);
        optionList = (ListView) findViewById(R.id.listview);
        
        optionAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, options); 
        optionList.setAdapter(optionAdapter); 
        
        OptionItemClickListener listener = new OptionItemClickListener(this);
        optionList.setOnItemClickListener(listener);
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
