/*
 * Loads the shopping cart on a background thread, builds its on-screen list as one card per
 * provider, and turns the cart into order JSON for checkout. The product ID list and each ID's
 * quantity come from the "cart" preferences. fetchCartItems posts the IDs to the server, rewrites
 * the stored list from the reply, and reports "done" or "none" through publishProgress.
 * onProgressUpdate then fills cartManager and productContainer, and onPostExecute wires the edit
 * and pay buttons and places productContainer on the page. Provider summaries and gift rows are
 * found later by tags such as "bottom_"+index and "gift_"+index, so view building and
 * addPromotionRows must use the same scheme.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvaria.data.CartItem;
import com.lanvaria.data.FreightInfo;
import com.lanvaria.data.Promotion;
import com.lanvaria.data.ProductAlias;
import com.lanvaria.data.Provider;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.ImageLoader;
import com.lanvaria.util.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CartViewTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * Holds the fetched items grouped by provider, along with the promotion schemes. It is filled
	 * in onProgressUpdate and read again by addPromotionRows and buildOrderJson.
	 */
	ShoppingCart cartManager;
	private RelativeLayout loadingView;
	RelativeLayout emptyView;
	LinearLayout productContainer;
	MainActivity activity;
	View rootView;
	/**
	 * Space-separated product ID list as read from preferences in fetchCartItems; an empty string
	 * means an empty cart.
	 */
	String productIds;
	/**
	 * Items parsed from the server reply. It stays null until a reply is parsed and is read only
	 * on the "done" path.
	 */
	private ArrayList<CartItem> cartItems;
	private final String cartPrefName= "cart";
	/**
	 * Maps each stored product ID to its Integer quantity from the "cart" preferences. It is null
	 * when no ID list is stored, and then every row shows a count of 1.
	 */
	private HashMap prdctNumMap;
	ImageLoader imageLoader;
	private ArrayList<Promotion> promotions;
	/**
	 * These three lists are kept in provider order and rebuilt by each buildOrderJson call:
	 * providerPrices gets the online-pay freight, providerFreights the arrival-pay freight and
	 * providerTotals the provider's price.
	 */
	ArrayList<Float> providerPrices;
	ArrayList<Float> providerFreights;
	ArrayList<Float> providerTotals;
	
	private final String idsKey = "IDs";
	private final String imeiKey = "IMEI";
	private final String skuPath = "/GetSKUs";
	
	/**
	 * Holds modeNormal or modeDelete; modeDelete shows a delete button on each row in place of the
	 * quantity panel.
	 */
	int deleteMode;
	/**
	 * First argument handed to the task, if any; "mode_delete_item" makes onPostExecute show a
	 * success toast.
	 */
	private String mode;
	private final String btnDeleteItemKey = "btnDeleteItem";
	private Button editModeButton;
	Button payButton;
	private final String provinceKey = "provinceName";
	private final String cityKey = "cityName";
	private final String districtKey = "districtName";
	private final String detailAddrKey = "detailAddr";	
	private final String userNameKey = "userName";
	private final String phoneNumKey = "phoneNum";
	
	private final int modeNormal = 0;
	private final int modeDelete = 1;
	private final int modeDeleteFlag = 1;
	
	/**
	 * Converts dp to pixels by screen density, rounding by adding 0.5 before truncating; for
	 * example, 10 dp at density 1.5 gives 15.5 and so 15 px.
	 */
	private	int dipToPx(int src)
	{
		final float scale = activity.getResources().getDisplayMetrics().density;
		int dest = (int)(src * scale + 0.5f);
		
		return dest;
	}
	
	public CartViewTask(MainActivity activity, View rootView)
	{
		// Only stores references and creates empty lists; no view is touched until onPreExecute
		// runs on the UI thread.
		this.cartManager = new ShoppingCart(activity);
		this.activity = activity;
		this.rootView = rootView;
		
		this.deleteMode = modeNormal;
		cartItems = null;
		imageLoader = new ImageLoader();
		promotions = null;
		
		providerPrices = new ArrayList<Float>();
		providerFreights = new ArrayList<Float>();
		providerTotals = new ArrayList<Float>();
	}
	
	/**
	 * Returns the stored ID list, or an empty string when the key is absent, which fetchCartItems
	 * treats as an empty cart.
	 */
	private String loadProductIds()
	{
		SharedPreferences sharePref = activity.getSharedPreferences(cartPrefName, Activity.MODE_PRIVATE);		
		String ids = sharePref.getString("productIDList", "");
		
		return ids;
	}
	
	/**
	 * Removes the given ID from a space-separated ID list.
	 */
	static String removeProductId(String idList, String productId)
	{
		// Splits on single spaces, so "a b c" becomes [a, b, c], while a list with no space, even
		// an empty one, becomes a one-element list.
		ArrayList<String> idSet = new ArrayList<String>();
		if (idList.contains(" "))
		{
			idSet.add(idList.substring(0, idList.indexOf(' ')));
			String tmp = idList.substring(idList.indexOf(' ') + 1, idList.length());
			while (tmp.contains(" "))
			{
				idSet.add(tmp.substring(0, tmp.indexOf(' ')));
				tmp = tmp.substring(tmp.indexOf(' ') + 1, tmp.length());
			}
			idSet.add(tmp);
		}
		else
		{
			idSet.add(idList);
		}
		for (int i = 0; i < idSet.size(); i++)
		{
			if (idSet.get(i).equals(productId))
			{
				idSet.remove(i);
			}
		}
		// Rejoins the remaining IDs with single spaces, so removing "b" from "a b c" gives "a c",
		// and removing the only ID gives an empty string.
		String result = "";
		for (int i = 0; i < idSet.size(); i++)
		{
			if (i == 0)
			{
				result = idSet.get(i);
			}
			else
			{
				result += " " + idSet.get(i);
			}
		}
		return result;
	}
	
	/**
	 * Runs on the background thread. An optional first argument switches to delete mode, and the
	 * string it returns always matches the one it publishes, "none" or "done".
	 */
	private String fetchCartItems(String... mods)
	{
		if (mods!=null && mods.length!=0)
		{
			mode = mods[0];
			deleteMode = modeDelete;
		}
		
		// The quantity map is built from this list: each ID's count is stored as an int under the
		// ID itself, with 0 when missing. For example, the list "7 9" reads keys "7" and "9".
		SharedPreferences sharePref = activity.getSharedPreferences(cartPrefName,Activity.MODE_PRIVATE);

		String tmp = sharePref.getString("productIDList", null);

		//load cart quantity map
		if(tmp!=null)
		{
			prdctNumMap = new HashMap();
			ArrayList<String> idSet = new ArrayList<String>();
			while (tmp.contains(" "))
			{
				idSet.add(tmp.substring(0, tmp.indexOf(' ')));
				tmp = tmp.substring(tmp.indexOf(' ') + 1, tmp.length());
			}
			idSet.add(tmp);
			for (int i = 0; i < idSet.size(); i++)
			{
				String productId = (String)idSet.get(i);
				int quantity = sharePref.getInt(productId, 0);
				prdctNumMap.put(productId, quantity);
			}
		}
		else
		{
			prdctNumMap = null;
		}
		
		// Re-reads the list with an empty-string default, so an absent key and an empty list both
		// end here as "none" without a network call.
		productIds = loadProductIds();

		if (productIds.equals(""))
		{
			publishProgress("none");
			return "none";
		}
		else
		{
			// Posts the IDs and the device IMEI from TelephonyManager as form fields to the API
			// server's call-center path followed by "/GetSKUs".
			String serverUrl = activity.getString(R.string.api_server) + activity.getString(R.string.call_center) + skuPath;
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair(this.idsKey, productIds));

			//retrieve imei
			String imei = ((TelephonyManager)activity.getSystemService(Activity.TELEPHONY_SERVICE)).getDeviceId();
			nameValuePairs.add(new BasicNameValuePair(this.imeiKey, imei));
	
			try
			{
				String strRes = HttpUtil.httpPost(serverUrl, nameValuePairs);
				JsonParser parser = new JsonParser(strRes);
				cartItems = parser.parseProducts();
				// A null parse result leaves the stored list as it is, while an empty result
				// stores an empty list before reporting "none".
				if (cartItems==null)
				{
					publishProgress("none");
					return "none";
				}
				if (cartItems.size()==0)
				{
					saveProductIds("");
					publishProgress("none");
					return "none";
				}
				else
				{
					// Rewrites the stored list from the reply's qualified names in reply order, so
					// IDs missing from the reply leave the cart. Items without a qualified name
					// are left out of the list.
					String tmpPIDS = "";
					for (int i =0; i< cartItems.size(); i++)
					{
						if (i ==0)
						{
							  if (cartItems.get(i).getQualifiedName()==null)
							  {
								//ignore this case
							    continue;
							  }
							tmpPIDS += cartItems.get(i).getQualifiedName();
						}
						else
						{
							  if (cartItems.get(i).getQualifiedName()==null)
							  {
								//ignore this case
							    continue;
							  }
							//separate IDs in productIDList with a space
							String suffix = " "+ cartItems.get(i).getQualifiedName();
							tmpPIDS += suffix;
						}
					}
					saveProductIds(tmpPIDS);
					publishProgress("done");
					return "done";
				}
			}
			catch(Exception e)
			{
				// Any failure in the request or the parsing is reported as an empty cart, and the
				// stored list is left unchanged.
				publishProgress("none");
				Log.e("CartViewTask", "" + e.getMessage());
				return "none";
			}
		}
	}
	
	/**
	 * @param provider target provider to query
	 * @param tagId tag ID for locate position in viewGroup
	 */
	private void addPromotionRows(Provider provider, int tagId)
	{
		// Finds the provider's bottom summary by the "bottom_" tag set in onProgressUpdate. tagId
		// must therefore be the provider's index, not the running item counter.
		View bottomView = productContainer.findViewWithTag("bottom_"+ tagId);
		TextView tvTotalPrice = (TextView)bottomView.findViewById(R.id.id_text_totalAmount);
		// The label is reset before the price is appended, so repeated calls do not stack text.
		tvTotalPrice.setText(R.string.cart_total);
		
		promotions = cartManager.getMatchedPromotions(provider);
		
		if (promotions != null)
		{
			LinearLayout promotionLayout = (LinearLayout)bottomView.findViewById(R.id.promotion_content);
			// Clears earlier promotion rows, so calling again for the same provider rebuilds them
			// instead of adding duplicates.
			promotionLayout.removeAllViews();
			
			final float scale = activity.getResources().getDisplayMetrics().density;
			DecimalFormat df = new DecimalFormat("#");
			
			for (int i = 0; i < promotions.size(); i++)
			{
				LinearLayout promotionRow = new LinearLayout(activity);
				LinearLayout.LayoutParams promotionParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// DecimalFormat "#" rounds the pixel size to a whole-number string, which is
				// parsed back. At density 2.0 the 5 dp margin becomes 10 px and the 20 dp tag
				// becomes 40 px.
				int marginSpace5dp = Integer.parseInt(df.format(5.0f * scale));
				promotionParams.setMargins(0, marginSpace5dp, 0, 0);
				promotionRow.setLayoutParams(promotionParams);
				//design promotion tag
				TextView tvTag = new TextView(activity);
				int tagDimens20dp = Integer.parseInt(df.format(20.0f * scale));
				LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(tagDimens20dp, tagDimens20dp);
				tagParams.setMargins(0, 0, marginSpace5dp, 0);
				tvTag.setLayoutParams(tagParams);
				tvTag.setTextColor(activity.getResources().getColor(R.color.medium_white));
				tvTag.setGravity(Gravity.CENTER);
				// The type picks the tag colour and label: 1 gift, 2 freight, 3 present, 4
				// combination. Any other type hides the tag but still shows the description.
				switch (promotions.get(i).getType())
				{
				case 1:
						//set layout
						tvTag.setBackgroundColor(activity.getResources().getColor(R.color.reddish_pink));
						tvTag.setText(R.string.promotion_tag_gift);
						// Type 1 clears the provider's "gift_" row and starts FetchSkusTask on a
						// new thread with the promotion's product IDs, that row and a
						// PromotionCallback. The gift rows are filled later, not by the time this
						// method returns.
						LinearLayout vgGiftRow = (LinearLayout)productContainer.findViewWithTag("gift_"+tagId);
						vgGiftRow.removeAllViews();
						
						//add gift rows
						PromotionCallback callback = new PromotionCallback(this);
						String productIds = promotions.get(i).getProductIds();
						FetchSkusTask managePromotion = new FetchSkusTask(this, productIds, provider, callback, vgGiftRow);
						new Thread(managePromotion).start();
						break;
				case 2:
						//set layout
						tvTag.setBackgroundColor(activity.getResources().getColor(R.color.lightish_blue));
						tvTag.setText(R.string.promotion_tag_freight);
						break;
				case 3:
						tvTag.setBackgroundColor(activity.getResources().getColor(R.color.peacock_blue));
						tvTag.setText(R.string.promotion_tag_present);
						break;
				case 4:
						tvTag.setBackgroundColor(activity.getResources().getColor(R.color.light_navy_blue));
						tvTag.setText(R.string.promotion_tag_combination);
						break;
				default:
						tvTag.setVisibility(View.GONE);
						break;
				}
				//end of promotion tag design
				promotionRow.addView(tvTag);
				//design promotion description
				TextView tvDesc = new TextView(activity);
				tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tvDesc.setText(promotions.get(i).getDescription());
				tvDesc.setTextColor(activity.getResources().getColor(R.color.dark_grey_brown));
				promotionRow.addView(tvDesc);
				//end of promotion description design
				promotionLayout.addView(promotionRow);
			}
			// Both branches append the provider's price with two decimals after the total label;
			// for example, 25.0 becomes "25.00".
			String total = Float.valueOf(cartManager.getProviderPrice(provider)).toString();
			tvTotalPrice.append(formatPrice(Float.valueOf(total)));
		}
		else
		{
			String total= Float.valueOf(cartManager.getProviderPrice(provider)).toString();
			tvTotalPrice.append(formatPrice(Float.valueOf(total)));
		}
	}
	
	private void saveProductIds(String ids)
	{
		// commit writes synchronously, and this method is also reached from fetchCartItems on the
		// background thread.
		SharedPreferences.Editor prefEd= activity.getSharedPreferences(cartPrefName, Activity.MODE_PRIVATE).edit();
		prefEd.putString("productIDList", ids);
		prefEd.commit();
	}
	
	/**
	 * Static bridges that let code holding a task reference reach the private preference helpers.
	 */
	static void storeProductIds(CartViewTask task, String ids)
	{
		task.saveProductIds(ids);
	}
	
	/**
	 * Rebuilds the promotion rows for every provider, using the list index as tagId so it matches
	 * the "bottom_" and "gift_" tags made in onProgressUpdate. It works only after those views
	 * exist.
	 */
	static void createPromotionViews(CartViewTask task)
	{
		ArrayList<Provider> groups = task.cartManager.getProviders();
		if (groups != null)
		{
			for (int i = 0; i < groups.size(); i++)
			{
				task.addPromotionRows(groups.get(i), i);
			}
			return;
		}
		Log.e("CartViewTask", "createPromotionView:list is null");
	}
	
	static String readProductIds(CartViewTask task)
	{
		return task.loadProductIds();
	}
	
	/**
	 * Runs on the UI thread before the fetch. It shows the loading overlay, hides the pay button
	 * and the empty view, and creates a fresh productContainer that is not attached to the page
	 * until onPostExecute.
	 */
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		loadingView = (RelativeLayout) rootView.findViewById(R.id.loading_bkg);
		loadingView.setVisibility(View.VISIBLE);
		productContainer = new LinearLayout(activity);
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		productContainer.setLayoutParams(params);
		productContainer.setOrientation(LinearLayout.VERTICAL);
		editModeButton = (Button)rootView.findViewById(R.id.btnDeleteItem);
		editModeButton.setBackgroundResource(R.drawable.handle_mode_icon);
		payButton = (Button)rootView.findViewById(R.id.cart_pay_btn);
		payButton.setVisibility(View.GONE);
		emptyView = (RelativeLayout)rootView.findViewById(R.id.empty_cart_view);
		emptyView.setVisibility(View.INVISIBLE);
		editModeButton.setText(R.string.label_edit_mode);
	}
	
	/**
	 * Sets the edit and pay listeners, both built on this task, only after the fetch has finished.
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		String resul = (String)result;
		super.onPostExecute(result);
		//set listeners
		editModeButton.setOnTouchListener(new EditModeTouchListener(this));
		payButton.setOnClickListener(new CheckoutClickListener(this));
		//end of setting listeners
		if (resul.equals("none"))
		{
			payButton.setVisibility(View.GONE);
		}
		else
		{
			payButton.setVisibility(View.VISIBLE);
		}
		// productContainer is filled in onProgressUpdate, which runs first because publishProgress
		// is always called before fetchCartItems returns. Removing the container's children drops
		// any list from an earlier run.
		LinearLayout cartContainer = (LinearLayout)rootView.findViewById(R.id.cart_product_container);
		cartContainer.removeAllViews();
		cartContainer.addView(productContainer);
		
		if ("mode_delete_item".equals(mode))
		{
			Toast.makeText(activity, R.string.delete_success_msg, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	protected final void onProgressUpdate(Object... values)
	{
		
		super.onProgressUpdate(values);
		// Acts on the single status string published by fetchCartItems: "done" builds the whole
		// cart list and "none" shows the empty view.
		String status= (String)values[0];
		if (status.equals("done"))
		{	
			MainActivity.updateBadge(activity.getCartCount());
			loadingView.setVisibility(View.INVISIBLE);
			productContainer.setVisibility(View.VISIBLE);
			
			//load data from server and display
			for (int i=0; i< cartItems.size(); i++)
			{
				CartItem itemToAdd = cartItems.get(i);
				
				//apply quantity map
				if (prdctNumMap!=null)
				{
					// The stored quantity replaces the item's own before the item enters
					// cartManager; an ID missing from the map keeps the server's value.
					Integer productQuantity = (Integer)prdctNumMap.get(itemToAdd.getQualifiedName());
					if (productQuantity!= null)
					{
						itemToAdd.setQuantity(productQuantity);
					}
				}
				cartManager.addItem(itemToAdd);
			}
			
			//apply promotion rules
			String promotionJson = activity.getSharedPreferences("promotion", Activity.MODE_PRIVATE).getString("json", null);
			cartManager.setPromotions(promotionJson!=null ? new JsonParser(promotionJson).parsePromotionSchemes(): null);
			
			ArrayList<Provider> groups = cartManager.getProviders();
			
			// tagId counts items across all providers and is not reset per provider, so image tags
			// stay unique. With two providers of 2 and 3 items, the prefixes run from 0_ to 4_,
			// while provider-level tags use p instead.
			int tagId = 0;
			for ( int p = 0; p < groups.size();p++)
			{
				//always create a new layout
				LinearLayout parentLayout = new LinearLayout(activity);
				// Each provider gets its own cream card with 5 dp padding and a 10 dp gap below.
				// Its item rows, gift row and bottom summary all go inside it.
				LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				parentParams.setMargins(0, 0, 0, dipToPx(10));
				parentLayout.setLayoutParams(parentParams);
				parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				parentLayout.setOrientation(LinearLayout.VERTICAL);
				parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.cream));
				parentLayout.setPadding(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
				productContainer.addView(parentLayout);
				//end of parent layout
				
				Provider provider = groups.get(p);
				ArrayList<CartItem> cartItemSet = provider.getItems();
				
				for (int i=0; i<cartItemSet.size();i++,tagId++)
				{
					View view=activity.getLayoutInflater().inflate(R.layout.cart_list_item, null);
					
					//display item
					ImageView prdctImg = (ImageView)view.findViewById(R.id.ivPrdctImg);
					TextView prdctTitle = (TextView)view.findViewById(R.id.tvPrdctTitle);
					TextView prdPrice = (TextView)view.findViewById(R.id.tvPrdctPrice);
					TextView prdctNum= (TextView)view.findViewById(R.id.tvNum);
					Button btnDeleteItem = (Button)view.findViewById(R.id.btnDeleteItem);
					
					// The qualified name is the ID used by the quantity map and the stored list.
					// It also keys the tags of the quantity panel and the delete button.
					String strNum = cartItemSet.get(i).getQualifiedName();
					//retrieve data from cart preference
	                
	                if (prdctNumMap!=null)
	                {	
	                	// Shows the stored count. When the map or the entry is missing, the row
	                	// shows 1 and an error is logged.
	                	Integer productQuantity = (Integer)prdctNumMap.get(strNum);
		                if (productQuantity!=null)
		                {
		                	prdctNum.setText(productQuantity+"");
		                }
		                else
		                {
		                	prdctNum.setText("1");
		                	Log.e("CartViewTask", "prdctNumMap error");
		                }
	                }
	                else
	                {
	                	prdctNum.setText("1");
	                	Log.e("CartViewTask", "prdctNumMap error");
	                }
	                
	                LinearLayout prdctNumPanel = (LinearLayout)view.findViewById(R.id.linear_panel_for_item_id);
	                prdctNumPanel.setTag("linearNum_"+ cartItemSet.get(i).getQualifiedName());
	                
	                Button add=(Button)view.findViewById(R.id.btnPrdctAdd);
	                Button remove=(Button)view.findViewById(R.id.btnPrdctRemove);
	                
	                cartItemSet.get(i).getProductName();
	                // Each row gets its own listener objects, bound to its count view, item, ID,
	                // provider card and provider.
	                add.setOnClickListener(new IncreaseQuantityListener(
	                		this, prdctNum, cartItemSet.get(i), strNum, parentLayout, provider));
	                remove.setOnClickListener(new DecreaseQuantityListener(
	                		this, prdctNum, cartItemSet.get(i), strNum, parentLayout, provider));
	                btnDeleteItem.setTag("deleteBtn_"+ cartItemSet.get(i).getQualifiedName());
	                
	                btnDeleteItem.setOnClickListener(new DeleteItemListener(
	                		this, cartItemSet.get(i), strNum, provider, parentLayout));
	                
	                // Delete mode hides the quantity panel, keeping its space with INVISIBLE, and
	                // shows the delete button; normal mode does the reverse.
	                if (deleteMode == modeNormal)
	                {
	                	prdctNumPanel.setVisibility(View.VISIBLE);
	                	btnDeleteItem.setVisibility(View.INVISIBLE);
	                }
	                else
	                {
	                	prdctNumPanel.setVisibility(View.INVISIBLE);
	                	btnDeleteItem.setVisibility(View.VISIBLE);
	                }
	                
	                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this);
	               if (cartItemSet.get(i).getImageUrls()!=null)
	               {
	               //load images
	              if (cartItemSet.get(i).getImageUrls().size() > 0) 
	              {
	            	  String prdctImgUrl = (String)cartItemSet.get(i).getImageUrls().get(0);
	            	  prdctImg.setTag(tagId+"_"+prdctImgUrl);
	            	  
	            	  // Only a non-null bitmap from loadImage is set here. The view tag is the
	            	  // same prefix passed to loadImage followed by the URL, and imageLoadCallback
	            	  // is handed over with it.
	            	  Bitmap imgloaded = imageLoader.loadImage(prdctImgUrl, tagId+"_", imageLoadCallback);
	            	  if (imgloaded!=null)
	            	  {
	            	    prdctImg.setImageBitmap(imgloaded);
	            	  }
	              }
	              else
	              {
	              	// Items with no URL list or an empty one get the default picture as a
	              	// background.
	              	prdctImg.setBackgroundResource(R.drawable.default_img1);
	              }
	               }
	               else
	               {
	              	prdctImg.setBackgroundResource(R.drawable.default_img1);
	               }
	                
	                prdctTitle.setText(cartItemSet.get(i).getDisplayName());
	                prdPrice.setText(formatPrice(cartItemSet.get(i).getPresentPrice()));
	              //end of loading images
	
	                parentLayout.addView(view);
	                
	                //add divider
	                View dividerView = new View(activity);
	                dividerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
	                dividerView.setBackgroundColor(0xffeeeeee);
	                parentLayout.addView(dividerView);
	                //end of adding divider
	                
	                //add promotion row
	                if (i == cartItemSet.size() -1) 
	                {
	                	LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
	                			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	                	LinearLayout vgGiftRow = new LinearLayout(activity);
	                	vgGiftRow.setLayoutParams(params);
	                	vgGiftRow.setOrientation(LinearLayout.VERTICAL);
	                	vgGiftRow.setTag("gift_"+ p);
	                	parentLayout.addView(vgGiftRow);
	                	
	                	//display promotion
	                	View vPromotion=activity.getLayoutInflater().inflate(R.layout.cart_bottom_item, null);
	                	TextView tvTotalPrice = (TextView)vPromotion.findViewById(R.id.order_price);
	                	TextView tvPromotion = (TextView)vPromotion.findViewById(R.id.id_text_promotion);
	                	tvPromotion.setVisibility(View.GONE);
	                	TextView tvFreight = (TextView)vPromotion.findViewById(R.id.id_text_amount);
			            ImageView ivProviderImg = (ImageView)vPromotion.findViewById(R.id.provider_img);
			            String providerImgUrl=provider.getImageUrl();
	                	// The provider logo is loaded with an empty prefix and tagged with its URL
	                	// alone; a null or empty URL gets the default logo.
	                	if (providerImgUrl!=null && !"".equals(providerImgUrl))
	                	{
	                		ivProviderImg.setTag(providerImgUrl);
	                		Bitmap bmProviderImg = imageLoader.loadImage(providerImgUrl, "", imageLoadCallback);
	                		if (bmProviderImg != null)
	                		{
	                			ivProviderImg.setImageBitmap(bmProviderImg);
	                		}
	                	}
	                	else
	                	{
	                		ivProviderImg.setBackgroundResource(R.drawable.default_provider_logo);
	                	}
	                	vPromotion.setTag("bottom_"+ p);
	                	//set freight
	                	float onlinePrice = cartManager.getOnlinePayFreight(provider.getName());
		                float arrivalPrice = cartManager.getArrivalPayFreight(provider.getName());
		                
		                String strOnlineFreight = activity.getString(R.string.online_freight_label)+ formatPrice(onlinePrice);
		                String strArrivalFreight = activity.getString(R.string.arrival_freight_label)+ 
		                formatPrice(arrivalPrice);
	                	tvTotalPrice.setText(R.string.freight_fee);
	                	if (onlinePrice != 0.00f || arrivalPrice != 0.00f)
	                	{
	                		tvTotalPrice.append(strOnlineFreight+" / "+ strArrivalFreight);
	                	}
	                	else
	                	{
	                		tvTotalPrice.append("0.00");
	                	}
	                	//end set freight
		                //check freight on arrival
		                FreightInfo freightInfo = provider.getFreightInfo();
		                if (freightInfo!=null)
		                {
		                	tvFreight.setText(freightInfo.getDescription());
		                }
						//end of display freight on arrival
	                	
	                	//add promotion list
	                	parentLayout.addView(vPromotion);
	                	
	                	addPromotionRows(provider, p);
	                }
	                //end of promotion rows
				}
			}
			
			//add total price at last
			TextView tvTotalPrice = new TextView(activity);
			TextView tvTotalFreight =new TextView(activity);
			
			tvTotalPrice.setVisibility(View.GONE);
			tvTotalFreight.setVisibility(View.GONE);
			
			tvTotalPrice.setTag("total_price");
			tvTotalFreight.setTag("total_freight");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(dipToPx(35), dipToPx(10), dipToPx(10), 0);
			tvTotalPrice.setLayoutParams(params);
			tvTotalPrice.setTextAppearance(activity, R.style.red_price);
			params.setMargins(dipToPx(35), 0, dipToPx(10), 0);
			tvTotalFreight.setLayoutParams(params);
			tvTotalFreight.setTextAppearance(activity, R.style.red_price);
			tvTotalPrice.setText(R.string.cart_total);
			// The grand total is appended with String.valueOf, not formatPrice, so 12.5 shows as
			// "12.5".
			tvTotalPrice.append(String.valueOf(cartManager.getTotalPrice()));
			
			// Total freight follows the same rule as the per-provider freight above.
			float onlinePrice = cartManager.getTotalOnlinePayFreight();
            float arrivalPrice = cartManager.getTotalArrivalPayFreight();
            
            String strOnlineFreight = activity.getString(R.string.online_freight_label)+ formatPrice(onlinePrice);
            String strArrivalFreight = activity.getString(R.string.arrival_freight_label)+ 
            formatPrice(arrivalPrice);
            
			tvTotalFreight.setText(R.string.cart_freight_fee);
			if (onlinePrice != 0.00f || arrivalPrice != 0.00f)
			{
				tvTotalFreight.append(strOnlineFreight+" / "+ strArrivalFreight);
			}
			else
			{
				tvTotalFreight.append("0.00");
			}
			
			productContainer.addView(tvTotalPrice);
			productContainer.addView(tvTotalFreight);
			//end of total price
		}
		
		if (status.equals("none"))
		{
			// The badge is refreshed on this path too. The loading overlay, the list and the pay
			// button are hidden, and the empty-cart view is shown.
			MainActivity.updateBadge(activity.getCartCount());
			loadingView.setVisibility(View.INVISIBLE);
			productContainer.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		// A params array is passed on only when it is a String[] at run time; any other array
		// becomes null, which keeps the task in normal mode.
		return fetchCartItems(params instanceof String[] ? (String[])params : null);
	}
	
	/**
	 * Always gives two decimals: 3.5 gives "3.50" and 0 gives "0.00". DecimalFormat uses the
	 * default locale's decimal separator.
	 */
	static String formatPrice(float price)
	{
		String pattern = "0.00";
		DecimalFormat df = new DecimalFormat(pattern);
		String strPrice = df.format(price);
		
		return strPrice;
	}
	
	/**
	 * 将购物车中的数据存入JSONObject对象，并返回。
	 */												
	final JSONObject buildOrderJson()
	{
		// clone makes a shallow copy of the provider list, so the loop walks a fixed list while
		// the Provider objects are shared with cartManager.
		ArrayList<Provider> groups =  (ArrayList<Provider>)cartManager.getProviders().clone();

	//	groups内每个成员代表一个物流提供商
	//	cartItemSet内每个成员代表一种商品
	//	productList内每个成员代表一种商品，productList内容来自groups
	//	数据存入productList，然后存入orderList

		if (groups!=null)
		{	
			//清空providerPrices、providerFreights、providerTotals数据
			providerPrices.clear();
			providerFreights.clear();
			providerTotals.clear();
			//end of 清空providerPrices、providerFreights、providerTotals数据
			
			JSONArray orderList=new JSONArray();
			for (int i = 0; i < groups.size(); i++)
			{
				JSONArray productList=new JSONArray();
				Provider provider=(Provider) groups.get(i);
				// Items are copied into a new list, so appending gifts does not change the list
				// that getItems returned.
				ArrayList<CartItem> cartItemSet=new ArrayList<CartItem>(provider.getItems());
				if (cartItemSet!=null)
				{	
					//get promotion list
					ArrayList<CartItem> promotionSet =  provider.getGiftItems();
					//end of get promotion list
					if (promotionSet != null)
					{
						for (int pr = 0; pr < promotionSet.size(); pr++)
						{
							// Each gift is priced at 0 and placed after the provider's own items.
							promotionSet.get(pr).setPresentPrice(0.0f);
							cartItemSet.add(promotionSet.get(pr));
						}
					}
					int productIndex = 0;
					for (int j=0; j< cartItemSet.size(); j++)
					{
						try
						{
							JSONObject productObj= new JSONObject();
							// An original price of -1 means there is none and is sent as an empty
							// string. Prices are sent as strings, so 9.9 becomes "9.9".
							if (((CartItem)cartItemSet.get(j)).getOriginalPrice() != -1.0f)
							{
								productObj.put("originalPrice", ""+ ((CartItem)cartItemSet.get(j)).getOriginalPrice());
							}
							else
							{
								productObj.put("originalPrice", "");
							}
							
							productObj.put("presentPrice", ""+ ((CartItem)cartItemSet.get(j)).getPresentPrice());
							productObj.put("imageURL_1", ((CartItem)cartItemSet.get(j)).getImageUrls().size() > 0 ? ((CartItem)cartItemSet.get(j)).getImageUrls().get(0) : "");
							  //个数处理
							  int sum = ((CartItem)cartItemSet.get(j)).getQuantity();
							  // A zero quantity becomes 1 when a gift with the same product name
							  // exists, so each gift is ordered once.
							  if (sum == 0)
							  {	
								//check if cur CartItem is gift
								for (int k = 0; k < promotionSet.size();k++)
								{
									if (promotionSet.get(k).getProductName().equals(
											cartItemSet.get(j).getProductName()))
									{
										sum=1;
									}
								}
							    //end of check
							  }
							 //个数处理结束
						
							productObj.put("sum", sum);
							//商品名称
							productObj.put("productName", ((CartItem)cartItemSet.get(j)).getProductName());
							//商品在供应商的ID
							productObj.put("propID", ((CartItem)cartItemSet.get(j)).getAliases() != null && ((CartItem)cartItemSet.get(j)).getAliases().size() > 0 ? ((ProductAlias)(((CartItem)cartItemSet.get(j)).getAliases().get(0))).getName() : "");
							//商品在供应商的Name
							productObj.put("propName", ((CartItem)cartItemSet.get(j)).getAliases() != null && ((CartItem)cartItemSet.get(j)).getAliases().size() > 0 ? ((ProductAlias)(((CartItem)cartItemSet.get(j)).getAliases().get(0))).getShade() : "");
							// propID and propName (previous line) come from the first alias's name
							// and shade, or are empty when there are no aliases.
							productObj.put("productID", ((CartItem)cartItemSet.get(j)).getProductId());
							productObj.put("promotionID", ((CartItem)cartItemSet.get(j)).getPromotionId());
							//向productlist加入一个JSONObject对象
							productList.put(productIndex, productObj);
							productIndex++;
						}
						catch (Exception e)
						{
							Log.e("CartViewTask", "compose json error");
						}
					}
					
					JSONObject productsObj=new JSONObject();
					String providerName = provider.getName();
					try
					{
						productsObj.put("provider", providerName);
						productsObj.put("providerImgURL", provider.getImageUrl());
						productsObj.put("productList", productList);
						// orderPrice is the provider's price from cartManager; expressFee is
						// always sent empty.
						productsObj.put("orderPrice", cartManager.getProviderPrice(provider));
						productsObj.put("expressFee", "");
						
						// The provider object goes into orderList before promotionDescription is
						// added. The array holds that same object, so the later put still shows up
						// in it.
						orderList.put(i, productsObj);
						
						ArrayList<Promotion> promotions = cartManager.getMatchedPromotions(provider);
						// Matched promotion descriptions are joined with single spaces: "A" and
						// "B" give "A B", and none gives "".
						String pDesc = "";
						for (int k = 0; k < promotions.size(); k++)
						{
							pDesc += promotions.get(k).getDescription();
							if (k< promotions.size() -1)
							{
								pDesc +=" ";
							}
						}
						productsObj.put("promotionDescription", pDesc);
					}
					catch (Exception e)
					{
						Log.e("CartViewTask", "queryProductToJson:" + e.getMessage());
					}
					
					//seperate freight
					providerPrices.add(cartManager.getOnlinePayFreight(providerName));
					providerFreights.add(cartManager.getArrivalPayFreight(providerName));
					providerTotals.add(cartManager.getProviderPrice(groups.get(i)));
				}
				else
				{
					break;
				}
			}
			// The result is shaped {"map": {"orderList": [{provider, providerImgURL, productList,
			// orderPrice, expressFee, promotionDescription}, ...]}}.
			JSONObject mapJson= new JSONObject();
			JSONObject mapJson2= new JSONObject();
			try
			{
				mapJson2.put("orderList", orderList);
				mapJson.put("map", mapJson2);
			}
			catch (Exception e)
			{
				Log.e("CartViewTask", "queryProductToJson:" + e.getMessage());
			}
			return mapJson;
		}
		else
		{
			return null;
		}
	}
}
