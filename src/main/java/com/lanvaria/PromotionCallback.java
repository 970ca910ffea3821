/*
 * Fills a container with promotion product rows when the handler receives message 0. setContainer
 * and setProducts must be called before that message arrives, and a null product list adds
 * nothing. Each row gets a name, a visible star and a thumbnail, followed by a 1px grey divider.
 * The thumbnail comes from holder.imageLoader at once, or later through ImageTagCallback.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.data.CartItem;

import java.util.ArrayList;

public final class PromotionCallback extends Handler {

	final CartViewTask holder;
	
	LinearLayout container;
	ArrayList products;

	public PromotionCallback(CartViewTask holder) {
		this.holder = holder;
	}
	
	public final void setContainer(LinearLayout container) {
		this.container = container;
	}
	
	public final void setProducts(ArrayList products) {
		this.products = products;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		// The base dispatch still runs any callback or handleMessage before the switch.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 0:
			if (products != null) {
				for (int i = 0; i < products.size(); i++) {
					CartItem product = (CartItem) products.get(i);
					
					View productCell = holder.activity.getLayoutInflater().inflate(R.layout.product_cell1, null);
					
					ImageTagCallback callback = new ImageTagCallback(this);
					ImageView imageButton = (ImageView)productCell.findViewById(R.id.ivProductThumb);
					TextView tvProductName = (TextView)productCell.findViewById(R.id.tvProductName);
					TextView tvProductCate = (TextView)productCell.findViewById(R.id.tvProductCate);
					LinearLayout logoArea = (LinearLayout)productCell.findViewById(R.id.llLogoArea);
					ImageView ivProductStar = (ImageView)productCell.findViewById(R.id.ivProductStar);
					
					tvProductCate.setVisibility(View.GONE);
					logoArea.setVisibility(View.GONE);
					ivProductStar.setVisibility(View.VISIBLE);

					ArrayList imageUrls = product.getImageUrls();
					if (imageUrls == null) {
						// This break leaves the for loop, so the first product without images ends
						// the fill; rows already added stay.
						break;
					}
					// For example, position 2 and URL a.jpg give the tag g2_a.jpg, which keeps
					// tags distinct when products share an image.
					String itemName = "g" + i + "_";
					imageButton.setTag(itemName + imageUrls.get(0));
					Bitmap bitmap = holder.imageLoader.loadImage((String) imageUrls.get(0), itemName, callback);
					if (bitmap != null) {
						imageButton.setImageBitmap(bitmap);
					}
					tvProductName.setText(product.getProductName());
					
					container.addView(productCell);
					
					View dash = new View(holder.activity);
					dash.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
					dash.setBackgroundColor(0xffeeeeee);
					container.addView(dash);
				}
			}
			break;
		}
	}
}
