/*
 * Shows the category_product_info layout and stores the "product_image_position" extra, defaulting
 * to 0, in position.
 */
package com.lanvaria;

import android.app.Activity;
import android.os.Bundle;

public class ProductImageMagnifier extends Activity{
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_product_info);
		position = this.getIntent().getIntExtra("product_image_position", 0);
	}
}
