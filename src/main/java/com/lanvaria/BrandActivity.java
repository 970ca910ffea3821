/*
 * Brand list screen with an alphabetical letter index. onCreate only sets the layout and starts a
 * BrandAreaFetcher on a new thread. The static initViews later connects the letter index, the
 * overlay label and the brand list to the letters and brandList fields. Back opens an exit
 * confirmation, and pause and resume are reported to Umeng analytics.
 */
package com.lanvaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandActivity extends Activity {
	String selectedBrand;
	LetterListView letterListView;
	ListView brandListView;
	String[] letters;
	TextView letterOverlay;
	private final String tag = "BrandActivity";
	BrandLoader loader = new BrandLoader(this);
	Handler handler = new Handler();
	HashMap sectionPositions = new HashMap();
	BrandListAdapter adapter = new BrandListAdapter(this);
	ArrayList brandList;
	Activity activity =this;

	// Sets up the letter index and the brand list.
	static void initViews(BrandActivity activity) {
		// Reads the letters and brandList fields, so both must be filled before this runs. It
		// touches views, so it has to run on the main thread.
		activity.letterListView = (LetterListView) activity.findViewById(R.id.letter_list);
		activity.letterListView.setLetters(activity.letters);
		activity.letterListView.setOnLetterChangedListener(new BrandSearchListener(activity));
		activity.letterOverlay = (TextView) activity.findViewById(R.id.letter_overlay);
		activity.brandListView = (ListView) activity.findViewById(R.id.brand_list);
		activity.adapter.clear();
		activity.adapter.setData(activity.brandList);
		activity.brandListView.setAdapter(activity.adapter);
		activity.brandListView.setOnItemClickListener(new BrandItemClickListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		// The list is loaded off the main thread; onCreate itself does not fill any list view.
		new Thread(new BrandAreaFetcher(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the dialog; key repeats from holding the button are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定退出吗?").setTitle("我的私人美妆专柜");
			builder.setPositiveButton("确定",
					new BrandConfirmListener(this));
			builder.setNegativeButton("取消",
					new BrandDialogDismissListener(this));
			Dialog confirm = builder.create();
			confirm.show();

		}
		// Every back event is consumed, repeats included, so the default back action never
		// finishes the activity here. Other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking needs onPause and onResume paired in every tracked activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
