/*
 * Feeds JsonParser replies shaped as the server sends them, wrapped in {"map":...}, and checks
 * which field each model getter returns. Where a parse method checks its input, the tests also
 * show the null it returns for a missing list, a bad row or a reply that is not JSON. The parser
 * helper turns every single quote into a double quote, so a reply written here cannot hold a
 * literal apostrophe. The last test covers ResponseParser's content/sign reply.
 */
package com.lanvaria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvaria.data.Brand;
import com.lanvaria.data.CartItem;
import com.lanvaria.data.DiscountCard;
import com.lanvaria.data.FreightInfo;
import com.lanvaria.data.FrontPageBanner;
import com.lanvaria.data.HotKeyword;
import com.lanvaria.data.Order;
import com.lanvaria.data.ProductAlias;
import com.lanvaria.data.Promotion;
import com.lanvaria.data.Recommend;
import com.lanvaria.data.ShippingAddress;
import com.lanvaria.data.SortCategory;
import com.lanvaria.data.SortItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each parse method that a server call rests on, fed a reply in the shape the server sends
 * ({"map":{...}}), plus one bad reply where the code checks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	// Replies are written with ' for " to keep them readable.
	private static JsonParser parser(String reply) {
		// Every ' becomes ", so {'map':{}} reaches JsonParser as {"map":{}}.
		return new JsonParser(reply.replace('\'', '"'));
	}

	@Test
	public void frontPageItemsCarryTypeImageAndSearch() {
		ArrayList list = parser("{'map':{'frontPageList':["
				+ "{'webViewURL':'','imgURL':'http://h/b1.png','bannerType':0,'searchType':'sort',"
				+ "'keywords':'面膜','needRecommend':1,'webViewID':'','title':'banner1'},"
				+ "{'imgURL':'http://h/g1.png','bannerType':1,'searchType':'brand','keywords':'兰蔻',"
				+ "'needRecommend':0,'webViewID':'w1','title':'grid1'}]}}").parseFrontPages();
		// Items keep reply order, and bannerType separates banner entries (0) from grid entries
		// (1).
		FrontPageBanner banner = (FrontPageBanner) list.get(0);
		FrontPageBanner grid = (FrontPageBanner) list.get(1);
		assertEquals(0, banner.getType());
		assertEquals("http://h/b1.png", banner.getImageUrl());
		assertEquals("面膜", banner.getKeywords());
		// needRecommend comes back as an int through isNeedRecommend, and title through
		// getEventLabel.
		assertEquals(1, banner.isNeedRecommend());
		assertEquals("banner1", banner.getEventLabel());
		assertEquals(1, grid.getType());
		assertEquals("brand", grid.getSearchType());
		assertEquals("w1", grid.getWebViewId());

		// A map without frontPageList gives null, not an empty list.
		assertNull(parser("{'map':{}}").parseFrontPages());
	}

	@Test
	public void brandsKeepRowsWithMissingKeysAndSortNameIsPinyin() {
		ArrayList list = parser("{'map':{'list':["
				+ "{'brand':'兰蔻','searchType':'brand','keywords':'lancome','webViewID':'','needRecommend':0,'hotBrand':2},"
				+ "{'brand':'Dior','searchType':'brand','keywords':'dior','webViewID':'w','needRecommend':1,'hotBrand':0},"
				+ "{'brand':'','keywords':'x'}]}}").parseBrands();
		// All three rows are kept, including the one lacking most keys.
		assertEquals(3, list.size());
		Brand lancome = (Brand) list.get(0);
		assertEquals("兰蔻", lancome.getTitle());
		// getName is the sort name. For 兰蔻 it is only the first character's syllable, upper-cased,
		// and a Latin title is simply upper-cased.
		assertEquals("LAN", lancome.getName());
		// Brand's getters carry other reply keys: hotBrand comes from getPriority, keywords from
		// getThumbUrl, needRecommend from getQuantity and webViewID from getDetailUrl.
		assertEquals(2, lancome.getPriority());
		assertEquals("lancome", lancome.getThumbUrl());
		assertEquals(0, lancome.getQuantity());
		Brand dior = (Brand) list.get(1);
		assertEquals("DIOR", dior.getName());
		assertEquals("w", dior.getDetailUrl());
		assertEquals(1, dior.getQuantity());
		// An empty brand gives an empty sort name.
		assertEquals("", ((Brand) list.get(2)).getName());

		// A reply that is not JSON gives null instead of throwing.
		assertNull(parser("<html>502</html>").parseBrands());
	}

	@Test
	public void expressFeesAndSortCategories() {
		FreightInfo fee = (FreightInfo) parser("{'map':{'expressFeeList':[{'provider':'顺丰','limitation':99,"
				+ "'expressFeeDescription':'满99免运费','onLinePayExpressFee':10,'arrivalPayExpressFee':15}]}}")
				.parseExpressFees().get(0);
		assertEquals("顺丰", fee.getProviderName());
		// limitation, onLinePayExpressFee and arrivalPayExpressFee are read as floats.
		assertEquals(99f, fee.getLimitPoint(), 0f);
		assertEquals(10f, fee.getOnlinePayFreight(), 0f);
		assertEquals(15f, fee.getArrivalPayFreight(), 0f);
		assertEquals("满99免运费", fee.getDescription());
		// A reply without map gives null.
		assertNull(parser("{}").parseExpressFees());

		ArrayList sorts = parser("{'map':{'sortList':["
				+ "{'level1':'面部护理','imageURL':'http://h/c.png','level2':'洁面','searchType':'sort','keywords':'洁面','webViewID':'','needRecommend':0},"
				+ "{'level1':'面部护理','imageURL':'http://h/c.png','level2':'面膜','searchType':'sort','keywords':'面膜','needRecommend':1},"
				+ "{'level1':'彩妆','imageURL':'http://h/d.png'}]}}").parseSortCategories();
		// Three rows become two categories, because the first two share a level1.
		assertEquals(2, sorts.size());
		SortCategory face = (SortCategory) sorts.get(0);
		assertEquals("面部护理", face.getLevel1());
		assertEquals("http://h/c.png", face.getImageUrl());
		SortItem mask = (SortItem) face.getChildren().get(1);
		assertEquals("面膜", mask.getLevel2());
		assertEquals("面膜", mask.getKeywords());
		assertEquals(1, mask.getNeedRecommend());
		// A row without level2 still yields an item, whose level2 is "none".
		assertEquals("none", ((SortItem) ((SortCategory) sorts.get(1)).getChildren().get(0)).getLevel2());
		// A row lacking level1 makes the whole result null.
		assertNull(parser("{'map':{'sortList':[{'level2':'洁面'}]}}").parseSortCategories());
	}

	@Test
	public void hotSearchKeywords() {
		HotKeyword keyword = (HotKeyword) parser("{'map':{'hotSearchKeywordsList':["
				+ "{'searchType':'keywords','keywords':'防晒','needRecommend':1}]}}").parseHotSearchKeywords().get(0);
		assertEquals("keywords", keyword.getSearchType());
		assertEquals("防晒", keyword.getKeywords());
		assertEquals(1, keyword.getNeedRecommend());
		// A missing hotSearchKeywordsList gives null.
		assertNull(parser("{'map':{}}").parseHotSearchKeywords());
	}

	@Test
	public void productListFillsTheFieldsListAndCartRead() {
		JsonParser p = parser("{'map':{'headerWebViewURL':'http://h/head.html',"
				+ "'recommend':{'recommendWebViewURL':'http://h/rec.html','recommendSearchType':'sort',"
				+ "'recommendkeywords':'面膜','needRecommend':1},'productList':["
				+ "{'id':'12','productName':'小黑瓶','originalPrice':'12.5','presentPrice':'9.9',"
				+ "'imageURL_1':'http://h/1.png','imageURL_2':'http://h/2.png','imageURL_large_1':'http://h/L1.png',"
				+ "'introductionURL':'http://h/i.html','evaluationURL':'http://h/e.html','sort':'面部','brand':'兰蔻',"
				+ "'reason':'r','promotionID':'3 5','storage':'20.0','salesForShown':34,'isAvaliable':'1',"
				+ "'brief':'新品','remark':'备注','starLevel':'4.5','propAlias':'1:红色;2:粉色',"
				+ "'provider':'兰蔻官方','providerImgURL':'http://h/p.png'},"
				+ "{'id':'13','productName':'面霜','originalPrice':'','presentPrice':'50','storage':'3',"
				+ "'propID':'','propName':'','provider':'兰蔻官方'}]}}");
		ArrayList products = p.parseProducts();
		CartItem item = (CartItem) products.get(0);
		assertEquals("12", item.getProductId());
		assertEquals("小黑瓶", item.getProductName());
		// Prices arrive as strings and are parsed to floats.
		assertEquals(12.5f, item.getOriginalPrice(), 0f);
		assertEquals(9.9f, item.getPresentPrice(), 0f);
		// imageURL_1 and imageURL_2 become a list of two, and imageURL_large_1 goes to a separate
		// list.
		assertEquals(2, item.getImageUrls().size());
		assertEquals("http://h/L1.png", item.getLargeImageUrls().get(0));
		assertEquals("http://h/i.html", item.getIntroductionUrl());
		assertEquals("http://h/e.html", item.getEvaluationUrl());
		assertEquals("3 5", item.getPromotionId());
		// storage "20.0" is read as the int 20.
		assertEquals(20, item.getStorage());
		assertEquals(34, item.getSalesForShown());
		assertEquals("新品", item.getBrief());
		assertEquals("备注", item.getRemark());
		assertEquals("4.5", item.getStarLevel());
		// propAlias "1:红色;2:粉色" is split at ; into entries and at : into id and shade.
		assertEquals(2, item.getAliases().size());
		assertEquals("粉色", ((ProductAlias) item.getAliases().get(1)).getShade());
		// With aliases, the qualified name is the product id plus the first alias id (12:1), and
		// the display name adds the first shade in brackets.
		assertEquals("12:1", item.getQualifiedName());
		assertEquals("小黑瓶(红色)", item.getDisplayName());
		assertEquals("兰蔻官方", item.getProvider().getName());
		assertEquals("http://h/p.png", item.getProvider().getImageUrl());

		CartItem plain = (CartItem) products.get(1);
		// An empty originalPrice becomes -1.
		assertEquals(-1f, plain.getOriginalPrice(), 0f);
		// Without aliases, the qualified and display names are the plain id and product name.
		assertEquals("13", plain.getQualifiedName());
		assertEquals("面霜", plain.getDisplayName());

		Recommend recommend = p.parseRecommend();
		// Recommend's getters carry the recommend object's keys: recommendWebViewURL comes from
		// getName, recommendSearchType from getSlug, recommendkeywords from getIconUrl and
		// needRecommend from getCount.
		assertEquals("http://h/rec.html", recommend.getName());
		assertEquals("sort", recommend.getSlug());
		assertEquals("面膜", recommend.getIconUrl());
		assertEquals(1, recommend.getCount());
		assertEquals("http://h/head.html", p.getHeaderWebViewUrl());

		JsonParser bare = parser("{'map':{'productList':[]}}");
		// With no recommend object or headerWebViewURL, both come back null.
		assertNull(bare.parseRecommend());
		assertNull(bare.getHeaderWebViewUrl());
		// A missing productList gives null, while an empty one does not.
		assertNull(parser("{'map':{}}").parseProducts());
	}

	@Test
	public void promotionsAndDiscountCard() {
		ArrayList list = parser("{'map':{'promotionScheme':["
				+ "{'promotionID':3,'promotionType':1,'scheme':'101 102','limitaion':'100','description':'满100送'},"
				+ "{'promotionID':5,'promotionType':2,'scheme':'0.9','limitaion':'0','description':'9折'}]}}")
				.parsePromotionSchemes();
		Promotion gift = (Promotion) list.get(0);
		assertEquals(3, gift.getId());
		assertEquals(1, gift.getType());
		assertEquals("101 102", gift.getProductIds());
		// The threshold is read from the key limitaion, spelled as the reply spells it, and kept
		// as a string.
		assertEquals("100", gift.getThreshold());
		assertEquals("满100送", gift.getDescription());
		// For the second scheme, the scheme string comes back through getValue.
		assertEquals("0.9", ((Promotion) list.get(1)).getValue());
		// An entry lacking scheme, limitaion and description makes the whole result null.
		assertNull(parser("{'map':{'promotionScheme':[{'promotionID':3,'promotionType':1}]}}").parsePromotionSchemes());

		DiscountCard card = parser("{'map':{'isValid':'true','notification':'可用',"
				+ "'discountCardInfo':{'type':2,'SN':'A1','scheme':'0.8','description':'8折'}}}").parseDiscountCard();
		assertTrue(card.isValid());
		assertEquals(2, card.getType());
		// The card's scheme string is parsed to a float.
		assertEquals(0.8f, card.getScheme(), 0f);
		assertEquals("A1", card.getSerialNumber());
		assertEquals("8折", card.getDescription());
		assertEquals("可用", card.getNotification());
		DiscountCard invalid = parser("{'map':{'isValid':'false','notification':'无效卡'}}").parseDiscountCard();
		assertFalse(invalid.isValid());
		assertEquals("无效卡", invalid.getNotification());
		// Without discountCardInfo, the card keeps its notification and validity, and its type is
		// -1.
		assertEquals(-1, invalid.getType());
	}

	@Test
	public void submitOrderReply() {
		JsonParser p = parser("{'map':{'result':'success','notification':'n',"
				+ "'orderIDList':['101','102'],'submitTime':'2024-01-01 10:00'}}");
		// Order ids are joined with _ in reply order.
		assertEquals("101_102", p.joinOrderIds());
		assertEquals("2024-01-01 10:00", p.getSubmitTime());
		JsonParser failed = parser("{'map':{'result':'fail','notification':'n'}}");
		// A reply without orderIDList or submitTime gives null for both.
		assertNull(failed.joinOrderIds());
		assertNull(failed.getSubmitTime());
	}

	@Test
	public void ordersKeepThoseWithoutExpressFeeOrWithEmptyPrice() {
		ArrayList orders = parser("{'map':{'orderList':["
				+ "{'id':'101','submitTime':'2024-01-01','paymentType':1,'outTradeNo':'','deletable':'1',"
				+ "'expressInfo':'e','deleteInvalidOrderDescription':'d','userName':'张三','phoneNumber':'138',"
				+ "'address_province':'广东','address_city':'深圳','address_district':'南山','address_detail':'1号',"
				+ "'status':'未发货','estimatedArrivalDate':'','expressFee':'','orderPrice':'99.0',"
				+ "'productList':[{'productID':'12','productName':'小黑瓶','originalPrice':'','presentPrice':'49.5',"
				+ "'sum':2,'imageURL_1':'http://h/1.png'},{'productID':'9','productName':'小样',"
				+ "'presentPrice':'0','sum':1,'imageURL_1':'http://h/9.png'}],"
				+ "'orderSN':'SN1','expressCompany':'顺丰','isReceived':1,'provider':'兰蔻官方','providerImgURL':'http://h/p.png'},"
				+ "{'id':'102','paymentType':0,'deletable':'0','orderPrice':'10',"
				+ "'productList':[{'productID':'13','productName':'面霜','presentPrice':'','sum':1,'imageURL_1':'http://h/3.png'}]},"
				+ "{'id':'103','expressFee':'5','productList':[]}]}}").parseOrders();
		// Only the first two entries come back: 102 without expressFee is kept, and 103 is not.
		assertEquals(2, orders.size());
		Order order = (Order) orders.get(0);
		assertEquals("101", order.getId());
		assertEquals("2024-01-01", order.getSubmitTime());
		assertEquals(1, order.getPaymentType());
		assertEquals("", order.getOutTradeNo());
		assertTrue(order.isDeletable());
		assertEquals("未发货", order.getStatus());
		// orderPrice "99.0" becomes the float 99.
		assertEquals(99f, order.getOrderPrice(), 0f);
		assertEquals("SN1", order.getOrderSn());
		assertEquals("顺丰", order.getExpressCompany());
		// isReceived 1 reads as true, and deletable "1" as true.
		assertTrue(order.isReceived());
		assertEquals("d", order.getDeleteInvalidOrderDescription());
		assertEquals("http://h/p.png", order.getProvider().getImageUrl());
		ShippingAddress address = order.getShippingAddress();
		assertEquals("张三", address.getUserName());
		assertEquals("1号", address.getDetail());
		CartItem goods = (CartItem) order.getCartItems().get(0);
		assertEquals("12", goods.getProductId());
		assertEquals("小黑瓶", goods.getProductName());
		assertEquals(49.5f, goods.getPresentPrice(), 0f);
		assertEquals(2, goods.getQuantity());
		assertEquals("http://h/1.png", goods.getImageUrls().get(0));
		// The goods count adds the products' sum fields: 2 + 1 = 3.
		assertEquals(3, order.getGoodsCount());

		Order noFee = (Order) orders.get(1);
		assertEquals("102", noFee.getId());
		assertFalse(noFee.isDeletable());
		// An empty presentPrice becomes -1 instead of dropping the order.
		assertEquals(-1f, ((CartItem) noFee.getCartItems().get(0)).getPresentPrice(), 0f);

		// A missing orderList gives null.
		assertNull(parser("{'map':{}}").parseOrders());
	}

	@Test
	public void singleValueReplies() {
		assertEquals("成功", parser("{'map':{'result':'成功'}}").getResult());
		assertNull(parser("{'map':{}}").getResult());
		assertEquals(0, parser("{'map':{'appWallStatus':0}}").getAppWallStatus());
		// Without appWallStatus the value defaults to 1.
		assertEquals(1, parser("{}").getAppWallStatus());
		assertEquals("<p>已发货</p>", parser("{'map':{'expressInfo':'<p>已发货</p>'}}").getExpressInfo());
		// A missing result or expressInfo gives null.
		assertNull(parser("{'map':{}}").getExpressInfo());
	}

	@Test
	public void skinsAndPushMessages() {
		ArrayList skins = parser("{'map':{'evaluationList':[{'skin':'干性'},{'skin':'油性'}]}}").parseEvaluationSkins();
		assertEquals(2, skins.size());
		// Each skin comes back as a plain string in reply order.
		assertEquals("油性", skins.get(1));
		assertNull(parser("{'map':{}}").parseEvaluationSkins());

		ArrayList push = parser("{'map':{'pushInfoList':['新品上架','限时特价']}}").parsePushInfo();
		assertEquals(2, push.size());
		assertEquals("限时特价", push.get(1));
		assertNull(parser("{'map':{}}").parsePushInfo());
		// A reply without map gives null, as an empty map does.
		assertNull(parser("{'other':{}}").parsePushInfo());
	}

	@Test
	public void rsaTradeReplyBecomesTheSignedOrderString() {
		// buildSignedString appends sign in quotes and sign_type "RSA" to the content.
		assertEquals("a=1&sign=\"xy\"&sign_type=\"RSA\"",
				ResponseParser.parseContentSign("<content>a=1</content><sign>xy</sign>").buildSignedString());
		// A reply without a sign element gives null.
		assertNull(ResponseParser.parseContentSign("<content>a=1</content>"));
	}
}
