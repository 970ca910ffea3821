/*
 * Shows the exchange list. An ExchangeLoader built with a new ExchangeConfig fills the list and is
 * given the loading view and the list view. The back button gets a click listener that holds this
 * activity.
 */
package com.lanvaria;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.es.config.ExchangeConfig;
import com.es.view.ExchangeLoader;

public class UmengExchangeActivity extends Activity {
    /**
     * Set to this in the constructor, so it always refers to the running activity.
     */
    UmengExchangeActivity exchangeActivity = null;
    
    public UmengExchangeActivity() {
        this.exchangeActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange);

        ViewGroup   loadingView = (ViewGroup) findViewById(R.id.loading);
        ListView    contentView = (ListView)  findViewById(R.id.exchange);

        ExchangeConfig config = new ExchangeConfig();

        // The loader gets both views, so it can handle the loading view and the list contents.
        new ExchangeLoader(exchangeActivity, config).load(loadingView, contentView);

        Button back = (Button) this.findViewById(R.id.back);
        back.setOnClickListener(new ExchangeButtonClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }
}
