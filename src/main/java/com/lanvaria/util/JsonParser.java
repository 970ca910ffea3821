/*
 * Turns one JSON response string, stored at construction, into the app's data objects and single
 * values. Each method parses the stored text again from scratch and goes into its top-level "map"
 * object before reading one array or field, so the methods can be called in any order and more
 * than once. Optional fields are copied only when isNull is false, which covers both a missing key
 * and a JSON null. On any exception, every list-returning method logs the message and returns
 * null, while an empty array gives an empty list. The single-value getters fall back to null or 1,
 * and the discount-card parser returns whatever it had filled in before the failure.
 */
package com.lanvaria.util;

import android.util.Log;

import com.lanvaria.data.CartItem;
import com.lanvaria.data.DiscountCard;
import com.lanvaria.data.FreightInfo;
import com.lanvaria.data.FrontPageBanner;
import com.lanvaria.data.HotKeyword;
import com.lanvaria.data.Order;
import com.lanvaria.data.Promotion;
import com.lanvaria.data.Provider;
import com.lanvaria.data.Recommend;
import com.lanvaria.data.ShippingAddress;
import com.lanvaria.data.SortCategory;
import com.lanvaria.data.SortItem;
import com.lanvaria.data.Brand;
import com.lanvaria.data.ProductAlias;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its only state is the response text, so every call to a parse method builds new result objects.
 */
public final class JsonParser {

	/**
	 * Set once by the constructor and read by every method; it is never parsed here, only when a
	 * method is called.
	 */
	private String json;
	/**
	 * Used for every error log; the constructor's debug output uses its own tag instead.
	 */
	private final String logTag = "JsonParse";

	/**
	 * The raw data is logged only while ConfigPrefs.enabled is true. Malformed text is not
	 * rejected here; it shows up later as null or default results from the methods.
	 */
	public JsonParser(String data) {
		if (ConfigPrefs.enabled) {
			Log.d("ztest", data);
		}
		json = data;
	}

	/**
	 * Expects map.frontPageList and builds one FrontPageBanner per element, in array order. An
	 * element that is not an object throws and discards the whole list.
	 */
	public final ArrayList parseFrontPages() {
		ArrayList list = new ArrayList();
		try {
			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			JSONArray jsonarray = jsonReturn.getJSONArray("frontPageList");

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject page_obj = jsonarray.getJSONObject(i);
				FrontPageBanner page = new FrontPageBanner();
				if (!page_obj.isNull("webViewURL")) {
					page.setWebViewUrl(page_obj.getString("webViewURL"));
				}

				if (!page_obj.isNull("imgURL")) {
					page.setImgUrl(page_obj.getString("imgURL"));
				}

				if (!page_obj.isNull("bannerType")) {
					// org.json's getInt also accepts numeric strings such as "2", but a
					// non-numeric value throws and makes the whole result null.
					page.setBannerType(page_obj.getInt("bannerType"));
				}

				if (!page_obj.isNull("searchType")) {
					page.setSearchType(page_obj.getString("searchType"));
				}

				if (!page_obj.isNull("keywords")) {
					page.setKeywords(page_obj.getString("keywords"));
				}

				if (!page_obj.isNull("needRecommend")) {
					page.setNeedRecommend(page_obj.getInt("needRecommend"));
				}

				if (!page_obj.isNull("webViewID")) {
					page.setWebViewId(page_obj.getString("webViewID"));
				}

				if (!page_obj.isNull("title")) {
					page.setTitle(page_obj.getString("title"));
				}

				list.add(page);
			}

		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			// Entries already parsed before the failing element are dropped too, so callers get
			// either a complete list or null.
			list = null;
		}
		return list;
	}

	/**
	 * Returns null both when headerWebViewURL is absent and when parsing fails, so callers cannot
	 * tell the two cases apart.
	 */
	public final String getHeaderWebViewUrl() {
		String url = null;
		try {
			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			if (!jsonReturn.isNull("headerWebViewURL")) {
				url = jsonReturn.getString("headerWebViewURL");
			}
		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
		}

		return url;
	}

	/**
	 * Reads map.list into Brand objects. The pinyin form is computed from the brand string, and
	 * only when that string is present.
	 */
	public final ArrayList parseBrands() {
		ArrayList list = new ArrayList();
		try {
			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			JSONArray jsonarray = jsonReturn.getJSONArray("list");
			for (int i = 0; i < jsonarray.length(); i++) {

				Brand bd = new Brand();

				if (!jsonarray.getJSONObject(i).isNull("brand")) {
					String br = jsonarray.getJSONObject(i).getString("brand");
					bd.setBrand(br);
					String pinyin = PinyinHelper.toPinyin(br);
					bd.setPinyin(pinyin);
				}

				// Only the else branch does anything, so this works like the !isNull checks
				// elsewhere.
				if (jsonarray.getJSONObject(i).isNull("searchType")) {

				} else {
					bd.setSearchType(jsonarray.getJSONObject(i).getString(
							"searchType"));
				}

				if (jsonarray.getJSONObject(i).isNull("keywords")) {

				} else {
					bd.setKeywords(jsonarray.getJSONObject(i).getString("keywords"));
				}

				if (jsonarray.getJSONObject(i).isNull("webViewID")) {

				} else {
					bd.setWebViewId(jsonarray.getJSONObject(i)
							.getString("webViewID"));
				}

				if (jsonarray.getJSONObject(i).isNull("needRecommend")) {

				} else {
					bd.setNeedRecommend(jsonarray.getJSONObject(i).getInt(
							"needRecommend"));
				}

				if (jsonarray.getJSONObject(i).isNull("hotBrand")) {

				} else {
					bd.setHotBrand(jsonarray.getJSONObject(i).getInt("hotBrand"));
				}

				list.add(bd);
			}

		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			list = null;
		}
		return list;
	}

	/**
	 * Reads map.expressFeeList into FreightInfo. The limitation and both fee fields must be
	 * integers or numeric strings, or the whole list becomes null.
	 */
	public final ArrayList parseExpressFees() {
		ArrayList list = new ArrayList();
		try {
			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			JSONArray jsonarray = jsonReturn.getJSONArray("expressFeeList");

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject fee_obj = jsonarray.getJSONObject(i);
				FreightInfo fee = new FreightInfo();
				if (!fee_obj.isNull("provider")) {
					fee.setProviderName(fee_obj.getString("provider"));
				}

				if (!fee_obj.isNull("limitation")) {
					fee.setLimitPoint(fee_obj.getInt("limitation"));
				}

				if (!fee_obj.isNull("expressFeeDescription")) {
					fee.setDescription(fee_obj
							.getString("expressFeeDescription"));
				}

				if (!fee_obj.isNull("onLinePayExpressFee")) {
					fee.setOnlinePayFreight(fee_obj
							.getInt("onLinePayExpressFee"));
				}

				if (!fee_obj.isNull("arrivalPayExpressFee")) {
					fee.setArrivalPayFreight(fee_obj
							.getInt("arrivalPayExpressFee"));
				}
				list.add(fee);
			}
		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			list = null;
		}
		return list;
	}

	/**
	 * Reads map.orderList into Order objects, each with its shipping address, products as
	 * CartItems, and provider.
	 */
	public final ArrayList parseOrders() {
		ArrayList orders = new ArrayList();
		try {

			JSONObject jsonobj = new JSONObject(json);

			JSONObject jsonReturn = jsonobj.getJSONObject("map");

			JSONArray jsonarray = jsonReturn.getJSONArray("orderList");

			int oSize = jsonarray.length();

			for (int i = 0; i < oSize; i++) {

				JSONObject jsonReturns = jsonarray.getJSONObject(i);
				JSONArray parray = jsonReturns.getJSONArray("productList");
				// An order whose productList is empty is skipped, so the result can be shorter
				// than orderList. A missing productList throws and nulls the whole result.
				if (parray.length() == 0) {
					continue;
				}
				// The address is built from flat fields on the order object itself, not from a
				// nested object.
				ShippingAddress sAddr = new ShippingAddress();
				if (!jsonReturns.isNull("userName")) {
					sAddr.setUserName(jsonReturns.getString("userName"));
				}

				if (!jsonReturns.isNull("phoneNumber")) {
					sAddr.setPhoneNumber(jsonReturns.getString("phoneNumber"));
				}

				if (!jsonReturns.isNull("address_province")) {
					sAddr.setProvince(jsonReturns.getString("address_province"));
				}

				if (!jsonReturns.isNull("address_city")) {
					sAddr.setCity(jsonReturns.getString("address_city"));
				}

				if (!jsonReturns.isNull("address_district")) {
					sAddr.setDistrict(jsonReturns.getString("address_district"));
				}

				if (!jsonReturns.isNull("address_detail")) {
					sAddr.setDetail(jsonReturns.getString("address_detail"));
				}

				Order order = new Order();
				if (!jsonReturns.isNull("submitTime")) {
					order.setSubmitTime(jsonReturns.getString("submitTime"));
				}
				if (!jsonReturns.isNull("id")) {
					order.setId(jsonReturns.getString("id"));
				}
				if (!jsonReturns.isNull("paymentType")) {
					order.setPaymentType(jsonReturns.getInt("paymentType"));
				}
				if (!jsonReturns.isNull("outTradeNo")) {
					order.setOutTradeNo(jsonReturns.getString("outTradeNo"));
				}

				// getString turns a number into text, so both 1 and "1" give true and "0" gives
				// false. Any text ending in 1, such as "11", also counts as true.
				if (!jsonReturns.isNull("deletable")) {
					order.setDeletable(jsonReturns.getString("deletable")
							.endsWith("1"));
				}

				if (!jsonReturns.isNull("expressInfo")) {
					order.setExpressInfo(jsonReturns.getString("expressInfo"));
				}

				if (!jsonReturns.isNull("deleteInvalidOrderDescription")) {
					order.setDeleteInvalidOrderDescription(jsonReturns
							.getString("deleteInvalidOrderDescription"));
				}

				order.setShippingAddress(sAddr);

				if (!jsonReturns.isNull("status")) {
					order.setStatus(jsonReturns.getString("status"));
				}

				if (!jsonReturns.isNull("estimatedArrivalDate")) {
					order.setEstimatedArrivalDate(jsonReturns
							.getString("estimatedArrivalDate"));
				}

				// Read as a string so that numeric and string JSON values both work. An empty
				// string leaves the fee unset, but a non-numeric string throws and nulls the whole
				// order list.
				if (!jsonReturns.isNull("expressFee")) {
					String fee = jsonReturns.getString("expressFee");
					if (fee != null && !"".equals(fee)) {
						order.setExpressFee(Float.parseFloat(fee));
					}
				}
				// The rest of the order is read whether or not expressFee is there.

					if (!jsonReturns.isNull("orderPrice")) {
						String price = jsonReturns.getString("orderPrice");
						if (price != null && !"".equals(price)) {
							order.setOrderPrice(Float.parseFloat(jsonReturns
									.getString("orderPrice")));
						}
					}
					// Each product keeps at most one image: imageURL_1 is wrapped in a one-element
					// list. Without that key, the image list is never set.
					ArrayList list = new ArrayList();
					for (int j = 0; j < parray.length(); j++) {
						JSONObject pJsonReturn = parray.getJSONObject(j);
						CartItem item = new CartItem();

						if (!pJsonReturn.isNull("productID")) {
							item.setProductId(pJsonReturn.getString("productID"));
						}
						if (!pJsonReturn.isNull("productName")) {
							item.setProductName(pJsonReturn
									.getString("productName"));
						}

						if (!pJsonReturn.isNull("originalPrice")) {
							String po = pJsonReturn.getString("originalPrice");
							if (po != null && !"".equals(po)) {
								item.setOriginalPrice(Float
										.parseFloat(pJsonReturn
												.getString("originalPrice")));
							}
						}

						if (!pJsonReturn.isNull("presentPrice")) {
							if (!pJsonReturn.getString("presentPrice").equals(""))
								item.setPresentPrice(Float
										.parseFloat(pJsonReturn
												.getString("presentPrice")));
						}

						if (!pJsonReturn.isNull("sum")) {
							item.setSum(pJsonReturn.getInt("sum"));
						}

						if (!pJsonReturn.isNull("imageURL_1")) {
							ArrayList images = new ArrayList();
							images.add(pJsonReturn.getString("imageURL_1"));
							item.setImageUrls(images);
						}

						list.add(item);

					}

					order.setCartItems(list);

					if (!jsonReturns.isNull("orderSN")) {
						order.setOrderSn(jsonReturns.getString("orderSN"));
					}

					if (!jsonReturns.isNull("expressCompany")) {
						order.setExpressCompany(jsonReturns
								.getString("expressCompany"));
					}

					if (!jsonReturns.isNull("isReceived")) {
						// True only when the value is the integer 1 or text that getInt can read
						// as 1.
						order.setReceived((jsonReturns.getInt("isReceived") == 1));
					}

					// Every order gets a Provider object, which may be empty when neither provider
					// key is present.
					Provider provider = new Provider();
					if (!jsonReturns.isNull("provider")) {
						provider.setName(jsonReturns.getString("provider"));
					}

					if (!jsonReturns.isNull("providerImgURL")) {
						provider.setImgUrl(jsonReturns
								.getString("providerImgURL"));
					}

					order.setProvider(provider);
					orders.add(order);

			}

		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			orders = null;
		}
		return orders;
	}

	/**
	 * Unlike the other list parsers, this one checks for map and pushInfoList itself and returns
	 * null with a format-error log. Each element is taken with getString, so numbers are turned
	 * into text.
	 */
	public final ArrayList parsePushInfo() {
		ArrayList data = new ArrayList();
		try {
			JSONObject jsonobj = new JSONObject(json);

			if (!jsonobj.isNull("map")) {
				JSONObject jsonReturn = jsonobj.getJSONObject("map");

				if (!jsonReturn.isNull("pushInfoList")) {

					JSONArray jsonarray = jsonReturn.getJSONArray("pushInfoList");
					for (int index = 0; index < jsonarray.length(); index++) {
						data.add(jsonarray.getString(index));
					}
				} else {
					data = null;
					Log.e(logTag, "toPushData:data format err");
				}
			} else {
				data = null;
				Log.e(logTag, "toPushData:data format err");
			}
		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			data = null;
		}
		return data;
	}

	/**
	 * Reads map.productList into CartItem objects with prices, image lists, flags, property
	 * aliases and provider.
	 */
	public final ArrayList parseProducts() {
		ArrayList products = new ArrayList();
		try {
			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			JSONArray jsonarray = jsonReturn.getJSONArray("productList");

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject fee_obj = jsonarray.getJSONObject(i);
				CartItem cartitem = new CartItem();
				if (!fee_obj.isNull("productName")) {
					cartitem.setProductName(fee_obj.getString("productName"));
				}

				// Because of the short circuit, getString runs only on a non-null value. Skipping
				// "" keeps Float.parseFloat from throwing on an empty price.
				if (!fee_obj.isNull("originalPrice")
						&& !fee_obj.getString("originalPrice").equals("")) {
					cartitem.setOriginalPrice(Float.parseFloat(fee_obj
							.getString("originalPrice")));
				}

				if (!fee_obj.isNull("presentPrice")
						&& !fee_obj.getString("presentPrice").equals("")) {
					cartitem.setPresentPrice(Float.parseFloat(fee_obj
							.getString("presentPrice")));

				}
				// Collects imageURL_1, imageURL_2 and so on until the first missing or null key.
				// If the keys are 1, 2 and 4, only two URLs are kept. An empty list is still set
				// when there are none.
				ArrayList imageUrls = new ArrayList();
				int j = 1;
				while (!fee_obj.isNull("imageURL_" + j)) {
					imageUrls.add(fee_obj.getString("imageURL_" + j));
					j++;
				}

				cartitem.setImageUrls(imageUrls);

				ArrayList largeImages = new ArrayList();
				int x = 1;
				while (!fee_obj.isNull("imageURL_large_" + x)) {
					largeImages.add(fee_obj.getString("imageURL_large_"
							+ x));
					x++;
				}

				cartitem.setLargeImageUrls(largeImages);

				if (!fee_obj.isNull("introductionURL")) {
					cartitem.setIntroductionUrl(fee_obj
							.getString("introductionURL"));
				}

				if (!fee_obj.isNull("evaluationURL")) {
					cartitem.setEvaluationUrl(fee_obj
							.getString("evaluationURL"));
				}

				if (!fee_obj.isNull("id")) {
					cartitem.setProductId(fee_obj
							.getString("id"));
				}

				if (!fee_obj.isNull("sort")) {
					// The brand field below goes to this same setter and is read later, so brand
					// wins when both are present.
					cartitem.setSortOrBrand(fee_obj.getString("sort"));
				}

				if (!fee_obj.isNull("reason")) {
					cartitem.setReason(fee_obj.getString("reason"));
				}

				if (!fee_obj.isNull("promotionID")) {
					cartitem.setPromotionId(fee_obj
							.getString("promotionID"));
				}

				// Everything from the first '.' on is cut off, so "12.50" becomes "12" and then
				// 12. A value such as ".5" leaves "", and parseInt then throws and nulls the whole
				// list.
				if (!fee_obj.isNull("storage")
						&& !fee_obj.getString("storage").equals("")) {
					String temp = fee_obj.getString("storage");
					if (temp.contains(".")) {
						temp = temp.substring(0, temp.indexOf('.'));
					}
					cartitem.setStorage(Integer.parseInt(temp));
				}

				if (!fee_obj.isNull("salesForShown")
						&& !fee_obj.getString("salesForShown").equals("")) {
					cartitem.setSalesForShown(fee_obj
							.getInt("salesForShown"));
				}

				if (!fee_obj.isNull("brand")) {
					cartitem.setSortOrBrand(fee_obj.getString("brand"));
				}

				// The key is spelled as the response sends it; only the exact text "1" gives true.
				if (!fee_obj.isNull("isAvaliable")) {
					cartitem.setAvailable(fee_obj.getString("isAvaliable")
							.equals("1"));
				}

				if (!fee_obj.isNull("brief")) {
					cartitem.setBrief(fee_obj.getString("brief"));
				}

				if (!fee_obj.isNull("remark")) {
					cartitem.setRemark(fee_obj.getString("remark"));
				}

				if (!fee_obj.isNull("starLevel")) {
					cartitem.setStarLevel(fee_obj.getString("starLevel"));
				}

				// propAlias holds "key:value" pairs separated by ';'
				if (!fee_obj.isNull("propAlias")) {
					// Each segment before a ';' is split at its first ':' into name and shade, and
					// segments without ':' are dropped. For "Color:Red;Size:L", the loop handles
					// "Color:Red" and leaves "Size:L" for the tail step.
					String propString = fee_obj
							.getString("propAlias");
					ArrayList<ProductAlias> aliases = new ArrayList<ProductAlias>();
					while (propString.contains(";")) {
						String temp = propString.substring(0,
								propString.indexOf(';'));
						ProductAlias propalias = new ProductAlias();
						if (temp.contains(":")) {
							propalias.setName(temp.substring(0,
									temp.indexOf(':')));
							propalias.setShade(temp.substring(
									temp.indexOf(':') + 1, temp.length()));
							aliases.add(propalias);
						}
						// When ';' is the last character, the loop stops without advancing. With
						// "Color:Red;", propString still holds that ';', so the tail step skips it
						// and no duplicate alias is added.
						if (propString.indexOf(';') + 1 >= propString.length()) {
							break;
						}
						// Moves past the ';' just used, so the next pass sees the following
						// segment.
						propString = propString.substring(
								propString.indexOf(';') + 1,
								propString.length());
					}
					// Handles the last segment after the final ';', or the whole string when it
					// had no ';' at all; it is added only if it contains ':'.
					if (!"".equals(propString) && !propString.contains(";")) {
						ProductAlias propAlias = new ProductAlias();
						if (propString.contains(":")) {
							propAlias.setName(propString.substring(0,
									propString.indexOf(':')));
							propAlias.setShade(propString.substring(
									propString.indexOf(':') + 1,
									propString.length()));
							aliases.add(propAlias);
						}

					}

					cartitem.setPropAliases(aliases);
				} else if (!fee_obj.isNull("propID")
						&& !fee_obj.isNull("propName")) {
					ArrayList<ProductAlias> aliases = new ArrayList<ProductAlias>();
					ProductAlias propalias = new ProductAlias();
					propalias.setName(fee_obj.getString("propID"));
					propalias.setShade(fee_obj.getString("propName"));
					aliases.add(propalias);
					cartitem.setPropAliases(aliases);
				}

				// Every product gets a Provider object, even an empty one.
				Provider provider = new Provider();

				if (!fee_obj.isNull("provider")) {
					provider.setName(fee_obj.getString("provider"));
				}
				if (!fee_obj.isNull("providerImgURL")) {
					provider.setImgUrl(fee_obj.getString("providerImgURL"));
				}

				cartitem.setProvider(provider);

				products.add(cartitem);
			}

		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			products = null;
		}
		return products;
	}

	/**
	 * Returns map.result as text, or null when the key is absent or parsing fails.
	 */
	public final String getResult() {
		String result = null;
		try {
			JSONObject jsonobj = new JSONObject(json);

			JSONObject jsonReturn = jsonobj.getJSONObject("map");

			if (!jsonReturn.isNull("result")) {
				result = jsonReturn.getString("result");
			}

		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
		}
		return result;
	}

	/**
	 * Defaults to 1, so a missing key and a parse failure both look like the value 1.
	 */
	public final int getAppWallStatus() {
		int result = 1;
		try {
			JSONObject jsonobj = new JSONObject(json);

			JSONObject jsonReturn = jsonobj.getJSONObject("map");

			if (!jsonReturn.isNull("appWallStatus")) {
				result = jsonReturn.getInt("appWallStatus");
			}

		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
		}
		return result;
	}

	/**
	 * Returns null both when expressInfo is absent and when parsing fails.
	 */
	public final String getExpressInfo() {
		String result = null;
		try {
			JSONObject jsonobj = new JSONObject(json);

			JSONObject jsonReturn = jsonobj.getJSONObject("map");

			if (!jsonReturn.isNull("expressInfo")) {
				result = jsonReturn.getString("expressInfo");
			}

		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
		}
		return result;
	}

	/**
	 * All four recommend keys are required. Any one missing throws, and the method returns null
	 * rather than a partly filled object.
	 */
	public final Recommend parseRecommend() {

		Recommend recommend = new Recommend();
		try {

			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			JSONObject jsonRecommends = jsonReturn.getJSONObject("recommend");

			recommend.setName(jsonRecommends
					.getString("recommendWebViewURL"));
			recommend.setSlug(jsonRecommends
					.getString("recommendSearchType"));
			recommend
					.setIconUrl(jsonRecommends.getString("recommendkeywords"));
			recommend.setCount(jsonRecommends.getInt("needRecommend"));

		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			recommend = null;
		}
		return recommend;

	}

	/**
	 * Groups the flat map.sortList rows into SortCategory parents keyed by level1, in the order
	 * each level1 first appears, with SortItem children in row order.
	 */
	public final ArrayList parseSortCategories() {
		ArrayList list = new ArrayList();
		try {

			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			JSONArray jsonarray = jsonReturn.getJSONArray("sortList");

			int size = jsonarray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jObject = jsonarray.getJSONObject(i);

				SortItem child = new SortItem();
				// A row without level2 gets the text "none" instead of being left unset.
				if (!jObject.isNull("level2")) {
					child.setLevel2(jObject.getString("level2"));
				} else {
					child.setLevel2("none");
				}

				if (!jObject.isNull("searchType")) {
					child.setSearchType(jObject.getString("searchType"));
				}

				if (!jObject.isNull("keywords")) {
					child.setKeywords(jObject.getString("keywords"));
				}

				if (!jObject.isNull("webViewID")) {
					child.setWebViewId(jObject.getString("webViewID"));
				}

				if (!jObject.isNull("needRecommend")) {
					child.setNeedRecommend(jObject.getInt("needRecommend"));
				}

				// level1 is required; a row without it throws and nulls the whole result.
				String level1 = jObject.getString("level1");

				SortCategory parent = null;
				// A linear search with an exact, case-sensitive equals, so "Shoes" and "shoes"
				// become separate parents.
				for (int j = 0; j < list.size(); j++) {
					if (((SortCategory) list.get(j)).getLevel1().equals(level1)) {
						parent = (SortCategory) list.get(j);
						break;
					}

				}
				if (parent == null) {
					parent = new SortCategory();
					parent.setLevel1(level1);
					// imageURL is read only from the first row of each level1 group and is
					// required there. Later rows' imageURL values are ignored.
					parent.setImageUrl(jObject.getString("imageURL"));

					ArrayList childList = new ArrayList();
					childList.add(child);
					parent.setChildren(childList);
					list.add(parent);

				} else {
					ArrayList childList = parent.getChildren();
					if (childList != null) {
						childList.add(child);
					} else {
						// A parent whose child list has become null loses this child; it is only
						// logged.
						Log.e(logTag, "parent's childlist is null");
					}
				}
			}
		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			list = null;
		}
		return list;
	}

	/**
	 * Joins map.orderIDList with underscores: ["a","b","c"] gives "a_b_c" and an empty array gives
	 * "". A failure gives null.
	 */
	public final String joinOrderIds() {
		String orderIds = "";
		try {
			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			JSONArray jsonarray = jsonReturn.getJSONArray("orderIDList");
			int size = jsonarray.length();

			for (int i = 0; i < size; i++) {
				orderIds = orderIds + jsonarray.getString(i);
				// No separator is added after the last id, so the result never ends with "_".
				if ((i + 1) < size) {
					orderIds = orderIds + "_";
				}
			}
		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
			orderIds = null;
		}
		return orderIds;
	}

	/**
	 * Uses getString with no isNull check, so a missing key throws and the method returns null.
	 */
	public final String getSubmitTime() {
		String s = null;
		try {
			JSONObject jsonobj = new JSONObject(json);
			JSONObject jsonReturn = jsonobj.getJSONObject("map");
			s = jsonReturn.getString("submitTime");
		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());

		}
		return s;
	}

	/**
	 * Every field of each scheme is required; any one missing or of the wrong type nulls the whole
	 * list.
	 */
	public final ArrayList parsePromotionSchemes() {
		ArrayList list = new ArrayList();
		try {
			JSONObject jsonobj = new JSONObject(json);

			JSONObject jsonReturn = jsonobj.getJSONObject("map");

			JSONArray jsonarray = jsonReturn.getJSONArray("promotionScheme");
			for (int j = 0; j < jsonarray.length(); j++) {
				Promotion promotion = new Promotion();
				promotion.setPromotionId(jsonarray.getJSONObject(j).getInt(
						"promotionID"));
				promotion.setPromotionType(jsonarray.getJSONObject(j).getInt(
						"promotionType"));

				String scheme = jsonarray.getJSONObject(j)
						.getString("scheme");

				String limitation = jsonarray.getJSONObject(j).getString(
						"limitaion");
				String description = jsonarray.getJSONObject(j)
						.getString("description");

				promotion.setScheme(scheme);
				promotion.setLimitation(limitation);
				promotion.setDescription(description);
				list.add(promotion);
			}

		} catch (Exception e) {
			list = null;
			Log.e(logTag, "" + e.getMessage());
		}
		return list;
	}

	/**
	 * Never returns null. After a failure it returns the card with whatever fields were set before
	 * the exception.
	 */
	public final DiscountCard parseDiscountCard() {
		DiscountCard card = new DiscountCard();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonReturn = jsonObject.getJSONObject("map");
			boolean isValid = false;
			// getString turns a JSON boolean into "true" or "false". Only the exact text "true"
			// sets the flag; any other value leaves it false.
			if (!jsonReturn.isNull("isValid")) {
				String temp = jsonReturn.getString("isValid");
				if (temp != null && temp.equals("true")) {
					isValid = true;
				} else if(temp != null && temp.equals("fasle")){
					isValid = false;
				}
				
			}
			
			card.setValid(isValid);
			
			if (!jsonReturn.isNull("notification")) {
				String notification = jsonReturn.getString("notification");
				card.setNotification(notification);
			}
			if (!jsonReturn.isNull("discountCardInfo")) {
				JSONObject cardObject = jsonReturn.getJSONObject("discountCardInfo");
				if (!cardObject.isNull("type")) {
					card.setType(cardObject.getInt("type"));
				}
				if (!cardObject.isNull("SN")) {
					card.setSerialNumber(cardObject.getString("SN"));
				}
				if (!cardObject.isNull("scheme")) {
					// The scheme text must parse as a float. Otherwise the exception leaves
					// description unset and returns the partly filled card.
					card.setScheme(Float.parseFloat( cardObject.getString("scheme")));
				}
				if (!cardObject.isNull("description")) {
					card.setDescription(cardObject.getString("description"));
				}
			}
		} catch (Exception e) {
			Log.e(logTag, "" + e.getMessage());
		}
		return card;
	}
	
	/**
	 * Returns from inside both the try and the catch, with the same result rules as the other list
	 * parsers.
	 */
	public final ArrayList parseHotSearchKeywords() {
		ArrayList list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonReturn = jsonObject.getJSONObject("map");
			JSONArray jsonArray = jsonReturn.getJSONArray("hotSearchKeywordsList");
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject keywordsJson = jsonArray.getJSONObject(i);
				HotKeyword hotKeyword = new HotKeyword();
				if (!keywordsJson.isNull("searchType")) {
					hotKeyword.setSearchType(keywordsJson.getString("searchType"));
				}
				if (!keywordsJson.isNull("keywords")) {
					hotKeyword.setKeywords(keywordsJson.getString("keywords"));
				}
				if (!keywordsJson.isNull("needRecommend")) {
					hotKeyword.setNeedRecommend(keywordsJson.getInt("needRecommend"));
				}
				list.add(hotKeyword);
			}
			return list;
		} catch (Exception e) {
			list = null;
			Log.e(logTag, "" + e.getMessage());
			return list;
		}
	}
	
	/**
	 * Elements without a skin field are skipped, so the result can be shorter than evaluationList.
	 * Each value is taken with getString.
	 */
	public final ArrayList parseEvaluationSkins() {
		ArrayList skins = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonReturn = jsonObject.getJSONObject("map");
			JSONArray evaluationSkins = jsonReturn.getJSONArray("evaluationList");
			for(int i = 0; i < evaluationSkins.length(); i++) {
				JSONObject obj = evaluationSkins.getJSONObject(i);
				if (!obj.isNull("skin")) {
					skins.add(obj.getString("skin"));
				}
			}
		} catch (Exception e) {
			skins = null;
			Log.e(logTag, "" + e.getMessage());
		}
		return skins;
	}
}
