/*
 * Holds one cart or variant entry: names, prices, images, colour, shade, size, texture, origin,
 * quantity, stock, position and a raw list of ProductAlias entries. getDisplayName and
 * getQualifiedName build labels from the first alias, and the other members only store and return
 * fields. Provider.addVariants collects these items into its variants list.
 * Under the server's names: name is the product name and productName the product id,
 * price the original and originalPrice the present price, code the promotion id, color and shade
 * the introduction and evaluation URLs, and so on; the accessors after the setters use those names.
 */
package com.lanvaria.data;

import com.lanvaria.ShoppingCart;

import java.util.ArrayList;

public final class CartItem
{

	public CartItem()
	{
		name = null;
		// Prices start at -1 and quantity at 1, so a new item counts as one unit.
		price = -1F;
		originalPrice = -1F;
		// images starts as an empty list, while aliases and sizes stay null until set.
		images = new ArrayList<String>();
		color = null;
		shade = null;
		promotion = null;
		sku = null;
		quantity = 1;
		variantCode = null;
		productName = null;
		origin = null;
		texture = null;
		size = null;
	}

	public final ArrayList getAliases()
	{
		return aliases;
	}

	public final String getCode()
	{
		return code;
	}

	public final String getColor()
	{
		return color;
	}

	/**
	 * Returns name alone when aliases is null or empty, or when the first alias shade is the empty
	 * string; otherwise it appends that shade in parentheses, so name Lipstick with shade Red
	 * gives Lipstick(Red). A null shade is not empty, so it prints as Lipstick(null). The list
	 * must hold ProductAlias objects, or the cast throws ClassCastException.
	 */
	public final String getDisplayName()
	{
		return aliases == null ? name : (aliases.size() == 0 || "".equals(((ProductAlias)aliases.get(0)).getShade()) ? name : (new StringBuilder(String.valueOf(name))).append("(").append(((ProductAlias)aliases.get(0)).getShade()).append(")").toString());
	}

	public final Provider getGroup()
	{
		return group;
	}

	public final ArrayList getImages()
	{
		return images;
	}

	public final String getName()
	{
		return name;
	}

	public final String getOrigin()
	{
		return origin;
	}

	// The original price is kept in price; originalPrice holds the present price.
	public final float getOriginalPrice()
	{
		return price;
	}

	public final int getPosition()
	{
		return position;
	}

	public final float getPrice()
	{
		return price;
	}

	// The product name is kept in name; productName holds the product id.
	public final String getProductName()
	{
		return name;
	}

	public final int getQuantity()
	{
		return quantity;
	}

	/**
	 * Uses productName rather than name, and the first alias name rather than its shade, joined by
	 * a colon: productName Gloss with alias name Matte gives Gloss:Matte. Null aliases, an empty
	 * list or an empty alias name return productName unchanged.
	 */
	public final String getQualifiedName()
	{
		return aliases == null ? productName : (aliases.size() == 0 || "".equals(((ProductAlias)aliases.get(0)).getName()) ? productName : (new StringBuilder(String.valueOf(productName))).append(":").append(((ProductAlias)aliases.get(0)).getName()).toString());
	}

	public final String getShade()
	{
		return shade;
	}

	public final String getSize()
	{
		return size;
	}

	public final ArrayList getSizes()
	{
		return sizes;
	}

	public final int getStock()
	{
		return stock;
	}

	public final String getTexture()
	{
		return texture;
	}

	public final void setAliases(ArrayList arraylist)
	{
		aliases = arraylist;
	}

	public final void setCode(String s)
	{
		code = s;
	}

	public final void setColor(String s)
	{
		color = s;
	}

	public final void setGroup(Provider provider)
	{
		group = provider;
	}

	public final void setImages(ArrayList arraylist)
	{
		images = arraylist;
	}

	public final void setInStock(boolean flag)
	{
		inStock = flag;
	}

	public final void setMaterial(String s)
	{
		material = s;
	}

	public final void setName(String s)
	{
		name = s;
	}

	public final void setOrigin(String s)
	{
		origin = s;
	}

	// Sets price, the original price; setPresentPrice sets originalPrice.
	public final void setOriginalPrice(float f)
	{
		price = f;
	}

	public final void setPosition(int i)
	{
		position = i;
	}

	public final void setPrice(float f)
	{
		price = f;
	}

	// Sets name, the product name; setProductId sets productName.
	public final void setProductName(String s)
	{
		name = s;
	}

	public final void setQuantity(int i)
	{
		quantity = i;
	}

	public final void setShade(String s)
	{
		shade = s;
	}

	public final void setSize(String s)
	{
		size = s;
	}

	public final void setSizes(ArrayList arraylist)
	{
		sizes = arraylist;
	}

	public final void setStock(int i)
	{
		stock = i;
	}

	public final void setSummary(String s)
	{
		summary = s;
	}

	public final void setTexture(String s)
	{
		texture = s;
	}

	// The server's names for the fields below.

	public final String getPromotionId()
	{
		return code;
	}

	public final String getIntroductionUrl()
	{
		return color;
	}

	public final Provider getProvider()
	{
		return group;
	}

	public final ArrayList getImageUrls()
	{
		return images;
	}

	public final String getRemark()
	{
		return origin;
	}

	public final float getPresentPrice()
	{
		return originalPrice;
	}

	public final int getStorage()
	{
		return position;
	}

	public final String getProductId()
	{
		return productName;
	}

	public final String getEvaluationUrl()
	{
		return shade;
	}

	public final String getStarLevel()
	{
		return size;
	}

	public final ArrayList getLargeImageUrls()
	{
		return sizes;
	}

	public final int getSalesForShown()
	{
		return stock;
	}

	public final String getBrief()
	{
		return texture;
	}

	public final void setPromotionId(String s)
	{
		code = s;
	}

	public final void setIntroductionUrl(String s)
	{
		color = s;
	}

	public final void setProvider(Provider provider)
	{
		group = provider;
	}

	public final void setImageUrls(ArrayList arraylist)
	{
		images = arraylist;
	}

	public final void setAvailable(boolean flag)
	{
		inStock = flag;
	}

	public final void setSortOrBrand(String s)
	{
		material = s;
	}

	public final void setRemark(String s)
	{
		origin = s;
	}

	public final void setPresentPrice(float f)
	{
		originalPrice = f;
	}

	public final void setStorage(int i)
	{
		position = i;
	}

	public final void setProductId(String s)
	{
		productName = s;
	}

	public final void setEvaluationUrl(String s)
	{
		shade = s;
	}

	public final void setStarLevel(String s)
	{
		size = s;
	}

	public final void setLargeImageUrls(ArrayList arraylist)
	{
		sizes = arraylist;
	}

	public final void setSalesForShown(int i)
	{
		stock = i;
	}

	public final void setReason(String s)
	{
		summary = s;
	}

	public final void setBrief(String s)
	{
		texture = s;
	}

	// The server's name for the quantity.
	public final void setSum(int i)
	{
		quantity = i;
	}

	// The server's name for the alias list.
	public final void setPropAliases(ArrayList arraylist)
	{
		aliases = arraylist;
	}

	private ArrayList aliases;
	private String code;
	private String color;
	private Provider group;
	private ArrayList images;
	private boolean inStock;
	private String material;
	private String name;
	private String origin;
	private float originalPrice;
	private int position;
	private float price;
	private String productName;
	private ShoppingCart promotion;
	private int quantity;
	private String shade;
	private String size;
	private ArrayList sizes;
	private String sku;
	private int stock;
	private String summary;
	private String texture;
	private String variantCode;
}
