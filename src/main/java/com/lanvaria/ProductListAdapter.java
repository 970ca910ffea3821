/*
 * Supplies product rows to the pull-to-refresh list but shows only the first visibleCount
 * products, a window that loadMore grows eight at a time. Each row reuses an inflated layout held
 * in an ItemViewHolder. It is filled with a thumbnail, a star rating, the name with an optional
 * colored brief, the original and present prices, the sales and a provider badge. Thumbnails and
 * badges come from an ImageLoader, which returns a cached bitmap or null and later reports through
 * callbacks that find the target view by its tag.
 */
package com.lanvaria;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.lanvaria.data.CartItem;
import com.lanvaria.util.ImageCallback;
import com.lanvaria.util.ImageLoader;

public final class ProductListAdapter extends BaseAdapter {
	/**
	 * 产品列表
	 */
	private ArrayList<CartItem> products;
	
	/**
	 * 显示产品最大个数
	 */
	private int visibleCount;

	/**
	 * 活动
	 */
	Activity activity;

	/**
	 * 图片加载器
	 */
	private ImageLoader imageLoader;

	/**
	 * 刷新标记
	 */
	private boolean pullEnabled;
	
	PullToRefreshListView listView;
	/**
	 * 产品适配器
	 * 
	 * @param products
	 *            产品数据
	 * @param activity
	 *            视图
	 */
	public ProductListAdapter(ArrayList products, Activity activity, final PullToRefreshListView listView) {
		this.products = products;
		// At most eight rows are visible at first; an empty list gives a count of zero.
		if(products.size() < 8)
		{
			visibleCount = products.size();
		}
		else
		{
			visibleCount = 8;
		}
		this.activity = activity;
		this.imageLoader = new ImageLoader();
		// The image cache lives under the external storage root, joined with the path from the
		// string resources.
		String cahceDir = Environment.getExternalStorageDirectory().toString();
		cahceDir = cahceDir + activity.getString(R.string.image_cache_path);
		imageLoader.setCacheDir(cahceDir);
		this.listView = listView;
		pullEnabled = true;
	}
	
	public final void loadMore()
	{
		// Grows the window by eight and caps it at the list size: with 20 products the count goes
		// 8, 16, then 20 and stays there.
		visibleCount = visibleCount + 8;
		if(visibleCount >= products.size())
		{
			visibleCount = products.size();
		}
	}
	
	/**
	 * Only swaps the list reference; visibleCount is left as it was.
	 */
	public final void setList(ArrayList list)
	{
		products = list;
	}

	/**
	 * 获取节点个数
	 */
	public int getCount() {
		// Returns the window size, not the list size, so rows past the window stay hidden until
		// loadMore.
		return visibleCount;
	}

	/**
	 * 获取节点
	 */
	public Object getItem(int position) {
		return products.get(position);
	}

	/**
	 * 获取节点ID
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得视图
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then recycled; the holder kept in the tag saves repeating the
		// view lookups.
		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(
					R.layout.product_item, null);
			convertView.setTag(new ItemViewHolder(convertView));
		}

		ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
		ImageView imageView = holder.getImageView();
		TextView nameView = holder.getTitleView();
		TextView priceView = holder.getSubtitleView();
		TextView priceView2 = holder.getPriceView();
		LinearLayout starLayout = holder.getContainer();
		TextView salesView = holder.getStatusView();
		View infoLinearView = holder.getButton();
		ArrayList images = products.get(position).getImageUrls();
		if(images != null && images.size() > 0)
		{
			String imageUrl = (String) products.get(position).getImageUrls().get(0);
			// The URL tag lets the image callback find this view later; a recycled row gets a new
			// tag, so a late load for its old URL finds no view.
			imageView.setTag(imageUrl);
			ImageCallback callback = new ProductListImageCallback(this);
			Bitmap imageBitmap = imageLoader.loadImage(imageUrl, "", callback);
			if (imageBitmap != null)
			{
				imageView.setImageBitmap(imageBitmap);
			}
			else
			{
				// A null bitmap means the image is not cached yet; the placeholder shows until the
				// callback replaces it.
				imageView.setImageResource(R.drawable.listback);
			}
		}
		else
		{
			Log.e("ztest", "no pic");
			// An empty tag stops a callback for an earlier URL from matching this recycled view.
			imageView.setTag("");
			imageView.setImageResource(R.drawable.listback);
		}
		starLayout.removeAllViews();
		// Rating: full stars for the integer part, a half star if there is a fraction
		int param = 4;
		boolean needHalfSign = false;
		// "3.5" gives three full stars and a half, and "4" gives four full stars. A null or
		// unparsable value keeps the default of four and no half. For a value like "3.x", the 3
		// parsed before the failure is kept, with no half.
		String size = products.get(position).getStarLevel();
		try
		{
			if (size != null)
			{
				if(size.contains("."))
				{
					String cut = size.substring(0, size.indexOf('.'));
					param = Integer.parseInt(cut);
					needHalfSign = Float.parseFloat(size) > param;
				}
				else
				{
					param = Integer.parseInt(size);
				}
			}
		} 
		catch (Exception e) 
		{
			Log.e("compute star", "" + e.getMessage());
		}
		// There are five slots in all, and each full or half star takes one, so "3.5" draws 3
		// full, 1 half and 1 gray. With more than five full stars the count goes negative and no
		// gray star is drawn.
		int grayParam = 5;
		for (int index = 0; index < param; index++) 
		{
			ImageView starImage = new ImageView(activity);
			starImage.setImageResource(R.drawable.product_star_blue);
			starLayout.addView(starImage);
			grayParam--;
		}
		if(needHalfSign)
		{
			ImageView starImage = new ImageView(activity);
			starImage.setImageResource(R.drawable.product_star_half);
			starLayout.addView(starImage);
			grayParam--;
		}
		for (int index = 0; index < grayParam; index++) 
		{
			ImageView starImage = new ImageView(activity);
			starImage.setImageResource(R.drawable.product_star_gray);
			starLayout.addView(starImage);
		}
		String texture = products.get(position).getBrief();
		if(texture != null)
		{
			if(texture.length() > 0)
			{
				String name = products.get(position).getProductName();
				// The colored span covers only the brief: the name "Tea" with the brief "new"
				// gives a span from 3 to 6.
				SpannableStringBuilder titleStr = new SpannableStringBuilder(name + texture);
				ForegroundColorSpan urlBlue = new ForegroundColorSpan(0xffff1d77);
				titleStr.setSpan(urlBlue, name.length(), name.length() + texture.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				nameView.setText(titleStr);
			}
			else
			{
				nameView.setText(products.get(position).getProductName());
			}
		}
		else
		{
			nameView.setText(products.get(position).getProductName());
		}
		// An original price of -1 means there is none, so the price and its info view are hidden
		// but keep their space.
		if(products.get(position).getOriginalPrice() != -1)
		{
			priceView.setText(formatPrice(products.get(position).getOriginalPrice()));
			priceView.setVisibility(View.VISIBLE);
			infoLinearView.setVisibility(View.VISIBLE);
		}
		else
		{
			priceView.setVisibility(View.INVISIBLE);
			infoLinearView.setVisibility(View.INVISIBLE);
		}
		// The price always has two decimals, so 12.5 shows as 12.50 after the currency sign.
		priceView2.setText("￥" + formatPrice(products.get(position).getPresentPrice()));
		int sales = products.get(position).getSalesForShown();
		salesView.setText(R.string.sell_stock);
		salesView.append((sales) + "件");
		
		ImageView arrowView = (ImageView) holder.getArrowView();
		// The provider badge is shown only when the provider has a non-empty image URL.
		if(products.get(position).getProvider() != null && products.get(position).getProvider().getImageUrl() != null && !"".equals(products.get(position).getProvider().getImageUrl()))
		{
			arrowView.setVisibility(View.VISIBLE);
			String backgroundUrl = products.get(position).getProvider().getImageUrl();
			// The tag joins the position and the URL and matches the position prefix passed to
			// loadImage, so the same URL in two rows maps to different views.
			arrowView.setTag(position + "_" + backgroundUrl);
			BackgroundBitmapCallback callback = new BackgroundBitmapCallback(this);
			Bitmap arrowBitmap = imageLoader.loadImage(backgroundUrl, position + "_", callback);
			arrowView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), arrowBitmap));
		}
		else
		{
			arrowView.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	private static String formatPrice(float price)
	{
		// A new format is built on each call; the pattern gives at least one integer digit and two
		// decimals, so 0.5 becomes "0.50".
		DecimalFormat priceFormat = new DecimalFormat("0.00");
		return priceFormat.format(price);
	}
}
