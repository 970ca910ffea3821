/*
 * Keeps the cart in memory as a list of providers, each holding its own CartItem list, and prices
 * that cart. Items are added, re-counted and removed by provider name and item qualified name. A
 * provider joins with its first item, taking freight settings read from the freight preferences at
 * construction, and leaves when its last item is removed. A provider's price is item price times
 * quantity, minus the promotions (set through setPromotions) whose thresholds its items reach.
 * Freight is charged per provider only when it has no type-4 promotion and its price is below the
 * limit point.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanvaria.data.CartItem;
import com.lanvaria.data.FreightInfo;
import com.lanvaria.data.Promotion;
import com.lanvaria.data.Provider;

import java.util.ArrayList;

public final class ShoppingCart
{
  private Activity activity;
  /**
   * Providers in the order they first entered the cart. Each provider's getItems list is changed
   * in place.
   */
  private ArrayList providers;
  private ArrayList itemList;
  /**
   * Freight settings loaded once in the constructor; null when none are stored.
   */
  private ArrayList freightInfos;
  /**
   * Null until setPromotions is called. While it is null, no discount or free-freight promotion
   * applies.
   */
  private ArrayList promotions;
  private final String TAG;

  public ShoppingCart(Activity paramActivity)
  {
    this.TAG = "ShoppingCart";
    this.activity = paramActivity;
    this.providers = new ArrayList();
    this.itemList = new ArrayList();
    // Reads preferences through the activity, so the activity must be assigned first.
    this.freightInfos = loadFreightInfos();
    this.promotions = null;
  }

  // true if one of the provider's items takes part in a promotion of type 4 (no freight)
  private boolean hasFreeFreightPromotion(Provider paramProvider)
  {
    boolean bool = false;
    if (this.promotions != null)
    {
      ArrayList localArrayList1 = paramProvider.getItems();
      for (int i = 0; i < localArrayList1.size(); i++)
      {
        String str1 = ((CartItem)localArrayList1.get(i)).getPromotionId();
        if (str1 == null)
          continue;
        // the promotion ids of an item are separated by spaces
        ArrayList localArrayList2 = new ArrayList();
        // Example: "12 7" adds "12" inside the loop, and the remainder "7" is added after it.
        for (; str1.contains(" "); str1 = str1.substring(str1.indexOf(' ') + 1, str1.length()))
          localArrayList2.add(str1.substring(0, str1.indexOf(' ')));
        localArrayList2.add(str1);
        for (int j = 0; j < localArrayList2.size(); j++)
        {
          String str2 = (String)localArrayList2.get(j);
          for (int k = 0; k < this.promotions.size(); k++)
          {
            // Ids are compared as decimal strings, so "07" does not match id 7. The method returns
            // on the first type-4 match.
            if ((str2.equals(new StringBuilder(String.valueOf(((Promotion)this.promotions.get(k)).getId())).toString()))
                && (((Promotion)this.promotions.get(k)).getType() == 4))
              return true;
          }
        }
      }
    }
    return bool;
  }

  /**
   * Reads entries stored under keys with the suffixes _0, _1 and so on, and stops at the first
   * index with no provider_name, so a gap ends the list.
   */
  private ArrayList loadFreightInfos()
  {
    int i = 0;
    ArrayList localObject = null;
    ArrayList localArrayList = new ArrayList();
    SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("freight", Context.MODE_PRIVATE);
    for (String str = localSharedPreferences.getString("provider_name" + "_0", null); str != null;
        str = localSharedPreferences.getString("provider_name" + "_" + i, null))
    {
      FreightInfo localFreightInfo = new FreightInfo();
      localFreightInfo.setProviderName(str);
      // Missing floats default to -1. A limit point of -1 means no non-negative price is below it,
      // so no freight is charged.
      localFreightInfo.setLimitPoint(localSharedPreferences.getFloat("limit_point" + "_" + i, -1.0F));
      localFreightInfo.setOnlinePayFreight(localSharedPreferences.getFloat("OnlinePayfreight" + "_" + i, -1.0F));
      localFreightInfo.setArrivalPayFreight(localSharedPreferences.getFloat("ArrivalPayfreight" + "_" + i, -1.0F));
      localFreightInfo.setDescription(localSharedPreferences.getString("description" + "_" + i, null));
      localArrayList.add(localFreightInfo);
      i++;
    }
    // An empty result is returned as null, not as an empty list.
    return localArrayList.size() != 0 ? localArrayList : localObject;
  }

  /**
   * Sums getProviderPrice over all providers, so promotions apply per provider. Freight is not
   * included.
   */
  public final float getTotalPrice()
  {
    float f = 0.0F;
    for (int i = 0; i < this.providers.size(); i++)
      f += getProviderPrice((Provider)this.providers.get(i));
    return f;
  }

  /**
   * Starts from the sum of present price times quantity and subtracts each matched promotion. Type
   * 2 takes off (1 - value) of the subtotal of its tagged items, type 3 takes off value, and other
   * types take off nothing.
   */
  public final float getProviderPrice(Provider paramProvider)
  {
    ArrayList localArrayList1 = paramProvider.getItems();
    float f1 = 0.0F;
    for (int i = 0; i < localArrayList1.size(); i++)
    {
      float f3 = ((CartItem)localArrayList1.get(i)).getPresentPrice();
      f1 += ((CartItem)localArrayList1.get(i)).getQuantity() * f3;
    }
    // Null when no promotions were set; in that case the plain sum is returned.
    ArrayList localArrayList2 = getMatchedPromotions(paramProvider);
    if (localArrayList2 != null)
    {
      float f2 = 0.0F;
      for (int j = 0; j < localArrayList2.size(); j++)
      {
        Promotion localPromotion = (Promotion)localArrayList2.get(j);
        int m = localPromotion.getId();
        switch (localPromotion.getType())
        {
        case 2:
          {
            // discount rate on the items of this promotion
            float f6 = Float.parseFloat(((Promotion)localArrayList2.get(j)).getValue());
            float f7 = 0.0F;
            for (int k = 0; k < localArrayList1.size(); k++)
            {
              String str = ((CartItem)localArrayList1.get(k)).getPromotionId();
              // Padding both sides with spaces matches whole ids only: "12 7" contains 7 but not
              // 1.
              if ((str != null) && ((" " + str + " ").contains(" " + m + " ")))
              {
                float f9 = ((CartItem)localArrayList1.get(k)).getPresentPrice();
                f7 += ((CartItem)localArrayList1.get(k)).getQuantity() * f9;
              }
            }
            // Example: a value of 0.8 on tagged items worth 50 takes off 0.2 * 50 = 10.
            f2 += (1.0F - f6) * f7;
            break;
          }
        case 3:
          // fixed reduction
          f2 += Float.parseFloat(((Promotion)localArrayList2.get(j)).getValue());
          break;
        default:
          break;
        }
      }
      // Example: items worth 120 with a type-3 value of 20 give 100. Reductions have no cap, so
      // the result can go below zero.
      return f1 - f2;
    }
    return f1;
  }

  /**
   * Merges the item into its provider's list by qualified name. A match already in the cart gains
   * one unit and the passed item's own quantity is ignored; otherwise the item is appended. An
   * item whose provider is null, or whose provider name is null or empty, is not added.
   */
  public final void addItem(CartItem paramCartItem)
  {
    int i = 0;
    Provider localProvider = paramCartItem.getProvider();
    String str1;
    if (localProvider != null)
      str1 = localProvider.getName();
    else
      str1 = null;
    if ((str1 != null) && (!str1.equals("")))
    {
      int j = 0;
      while (j < this.providers.size())
      {
        if (!((Provider)this.providers.get(j)).getName().equals(str1))
        {
          j++;
          continue;
        }
        ArrayList localArrayList = ((Provider)this.providers.get(j)).getItems();
        // If this provider's item list is null, nothing is added.
        if (localArrayList != null)
        {
          int m;
          for (m = 0; m < localArrayList.size(); m++)
          {
            CartItem localCartItem = (CartItem)localArrayList.get(m);
            if (localCartItem.getQualifiedName().equals(paramCartItem.getQualifiedName()))
            {
              localCartItem.setQuantity(localCartItem.getQuantity() + 1);
              break;
            }
          }
          // m reaches the list size only when the loop found no matching item.
          if (m >= localArrayList.size())
            localArrayList.add(paramCartItem);
        }
        break;
      }
      // the provider is not in the cart yet
      if (j >= this.providers.size())
      {
        // Attaches the first freight entry whose provider name equals this provider's. Without a
        // match, the provider's freight info is left as it was.
        for (; (this.freightInfos != null) && (i < this.freightInfos.size()); i++)
        {
          String str3 = ((FreightInfo)this.freightInfos.get(i)).getProviderName();
          if ((str3 != null) && (str3.equals(localProvider.getName())))
          {
            localProvider.setFreightInfo((FreightInfo)this.freightInfos.get(i));
            break;
          }
        }
        // The item's own provider object is stored, so later items from that provider go into this
        // instance's list.
        this.providers.add(localProvider);
        if (localProvider.getItems() == null)
          localProvider.setItems(new ArrayList());
        localProvider.getItems().add(paramCartItem);
      }
    }
  }

  /**
   * Sets the quantity of the item with the same provider name and qualified name, and does nothing
   * if either is absent. The value is stored as given; zero keeps the item in the cart, and only
   * removeItem takes it out.
   */
  public final void setItemQuantity(CartItem paramCartItem, int paramInt)
  {
    int i = 0;
    Provider localProvider = paramCartItem.getProvider();
    if (localProvider != null)
    {
      String str = localProvider.getName();
      for (int j = 0; j < this.providers.size(); j++)
      {
        if (((Provider)this.providers.get(j)).getName().equals(str))
        {
          ArrayList localArrayList = ((Provider)this.providers.get(j)).getItems();
          for (; i < localArrayList.size(); i++)
          {
            if (((CartItem)localArrayList.get(i)).getQualifiedName().equals(paramCartItem.getQualifiedName()))
            {
              ((CartItem)localArrayList.get(i)).setQuantity(paramInt);
              return;
            }
          }
          return;
        }
      }
    }
  }

  /**
   * Every price and freight method uses this list. It is kept by reference, so later changes to it
   * affect the totals.
   */
  public final void setPromotions(ArrayList paramArrayList)
  {
    this.promotions = paramArrayList;
  }

  // true if the provider is not in the cart or has no items
  public final boolean isProviderEmpty(String paramString)
  {
    boolean bool1 = false;
    boolean bool2 = true;
    int i = 0;
    while (i < this.providers.size())
    {
      if (!((Provider)this.providers.get(i)).getName().equals(paramString))
      {
        i++;
        continue;
      }
      ArrayList localArrayList = ((Provider)this.providers.get(i)).getItems();
      if (localArrayList == null)
        bool1 = true;
      else if (localArrayList.size() == 0)
        bool1 = true;
      break;
    }
    // i equals the provider count only when no name matched, and that case returns true.
    return i != this.providers.size() ? bool1 : bool2;
  }

  /**
   * Adds each provider's online-pay freight. Each lookup by name uses the first provider with that
   * name.
   */
  public final float getTotalOnlinePayFreight()
  {
    float f = 0.0F;
    for (int i = 0; i < this.providers.size(); i++)
      f += getOnlinePayFreight(((Provider)this.providers.get(i)).getName());
    return f;
  }

  /**
   * Returns the provider's online-pay freight only when it has no type-4 promotion and its
   * discounted price is below the limit point; otherwise, or for an unknown name, it returns 0.
   * Example: with a limit of 99, a price of 80 is charged freight and a price of 99 is not.
   */
  public final float getOnlinePayFreight(String paramString)
  {
    int i = 0;
    while (i < this.providers.size())
    {
      if (!((Provider)this.providers.get(i)).getName().equals(paramString))
      {
        i++;
        continue;
      }
      Provider localProvider = (Provider)this.providers.get(i);
      if (!hasFreeFreightPromotion(localProvider))
      {
        float f = getProviderPrice(localProvider);
        FreightInfo localFreightInfo = localProvider.getFreightInfo();
        if ((localFreightInfo != null) && (f < localFreightInfo.getLimitPoint()))
          return localFreightInfo.getOnlinePayFreight();
      }
      break;
    }
    return 0.0F;
  }

  // the promotions whose threshold is reached by the provider's items
  public final ArrayList getMatchedPromotions(Provider paramProvider)
  {
    ArrayList localArrayList1;
    if (this.promotions == null)
    {
      localArrayList1 = null;
    }
    else
    {
      // Returns null when promotions are unset or the provider has no item list; otherwise it
      // returns a list, which may be empty.
      ArrayList localArrayList2 = paramProvider.getItems();
      if (localArrayList2 != null)
      {
        localArrayList1 = new ArrayList();
        for (int i = 0; i < this.promotions.size(); i++)
        {
          int j = ((Promotion)this.promotions.get(i)).getId();
          // f is the subtotal of the items tagged with this promotion id. A promotion whose
          // subtotal is zero or less is skipped.
          float f = 0.0F;
          for (int k = 0; k < localArrayList2.size(); k++)
          {
            String str = ((CartItem)localArrayList2.get(k)).getPromotionId();
            if ((str != null) && ((" " + str + " ").contains(" " + j + " ")))
            {
              float f1 = ((CartItem)localArrayList2.get(k)).getPresentPrice();
              f += ((CartItem)localArrayList2.get(k)).getQuantity() * f1;
            }
          }
          if (!(f <= 0.0F))
          {
            int m = ((Promotion)this.promotions.get(i)).getType();
            String str1 = ((Promotion)this.promotions.get(i)).getThreshold();
            // Type 4 ignores the threshold and matches once its tagged items have a positive
            // subtotal.
            if (m == 4)
            {
              localArrayList1.add((Promotion)this.promotions.get(i));
            }
            else
            {
              // Value and description must contain at least as many spaces as the threshold, or
              // substring throws on a missing separator.
              if (str1.contains(" "))
              {
                // several levels separated by spaces, checked from the last one
                String str2 = ((Promotion)this.promotions.get(i)).getValue();
                String str3 = ((Promotion)this.promotions.get(i)).getDescription();
                ArrayList localArrayList3 = new ArrayList();
                while (str1.contains(" "))
                {
                  // Each pass removes the last level from all three strings and makes it a
                  // separate Promotion with the same id and type.
                  String str4 = str1.substring(str1.lastIndexOf(' ') + 1, str1.length());
                  String str5 = str2.substring(str2.lastIndexOf(' ') + 1, str2.length());
                  String str6 = str3.substring(str3.lastIndexOf(' ') + 1, str3.length());
                  Promotion localPromotion1 = new Promotion();
                  localPromotion1.setId(j);
                  localPromotion1.setType(m);
                  localPromotion1.setThreshold(str4);
                  localPromotion1.setValue(str5);
                  localPromotion1.setDescription(str6);
                  localArrayList3.add(localPromotion1);
                  str1 = str1.substring(0, str1.lastIndexOf(' '));
                  str2 = str2.substring(0, str2.lastIndexOf(' '));
                  str3 = str3.substring(0, str3.lastIndexOf(' '));
                }
                Promotion localPromotion2 = new Promotion();
                localPromotion2.setId(j);
                localPromotion2.setType(m);
                localPromotion2.setThreshold(str1);
                localPromotion2.setValue(str2);
                localPromotion2.setDescription(str3);
                localArrayList3.add(localPromotion2);
                // Only the first level reached is added. Example: threshold "100 200" and value
                // "10 30" with a subtotal of 250 match the 200 level with value 30, while a
                // subtotal of 150 matches the 100 level.
                for (int n = 0; n < localArrayList3.size(); n++)
                {
                  try
                  {
                    if (f >= Float.parseFloat(((Promotion)localArrayList3.get(n)).getThreshold()))
                    {
                      localArrayList1.add((Promotion)localArrayList3.get(n));
                      break;
                    }
                  }
                  catch (Exception localException)
                  {
                    // A level whose threshold does not parse is logged and skipped.
                    Log.e("ShoppingCart", "" + localException.getMessage());
                  }
                }
                continue;
              }
              // A single-level threshold that does not parse throws out of this method.
              if (f >= Float.parseFloat(str1))
                localArrayList1.add((Promotion)this.promotions.get(i));
            }
          }
        }
        return localArrayList1;
      }
      localArrayList1 = null;
    }
    return localArrayList1;
  }

  /**
   * Removes the first item with the same qualified name under the item's provider. An unknown
   * provider or item changes nothing.
   */
  public final void removeItem(CartItem paramCartItem)
  {
    int i = 0;
    String str1 = paramCartItem.getQualifiedName();
    String str2 = paramCartItem.getProvider() != null ? paramCartItem.getProvider().getName() : null;
    int j = 0;
    while (j < this.providers.size())
    {
      if (!((Provider)this.providers.get(j)).getName().equals(str2))
      {
        j++;
        continue;
      }
      ArrayList localArrayList = ((Provider)this.providers.get(j)).getItems();
      if (localArrayList != null)
      {
        for (; i < localArrayList.size(); i++)
        {
          if (((CartItem)localArrayList.get(i)).getQualifiedName().equals(str1))
          {
            localArrayList.remove(i);
            // Removing an emptied provider keeps it out of totals, freight and isProviderEmpty.
            if (localArrayList.size() == 0)
              this.providers.remove(j);
            return;
          }
        }
        return;
      }
      break;
    }
  }

  /**
   * Adds each provider's arrival-pay freight, using the same per-name lookup as the online total.
   */
  public final float getTotalArrivalPayFreight()
  {
    float f = 0.0F;
    for (int i = 0; i < this.providers.size(); i++)
      f += getArrivalPayFreight(((Provider)this.providers.get(i)).getName());
    return f;
  }

  /**
   * Applies the same rule as getOnlinePayFreight but returns the arrival-pay amount.
   */
  public final float getArrivalPayFreight(String paramString)
  {
    int i = 0;
    while (i < this.providers.size())
    {
      if (!((Provider)this.providers.get(i)).getName().equals(paramString))
      {
        i++;
        continue;
      }
      Provider localProvider = (Provider)this.providers.get(i);
      if (!hasFreeFreightPromotion(localProvider))
      {
        float f = getProviderPrice(localProvider);
        FreightInfo localFreightInfo = localProvider.getFreightInfo();
        if ((localFreightInfo != null) && (f < localFreightInfo.getLimitPoint()))
          return localFreightInfo.getArrivalPayFreight();
      }
      break;
    }
    return 0.0F;
  }

  /**
   * Returns the live list, so callers' changes affect the cart directly.
   */
  public final ArrayList getProviders()
  {
    return this.providers;
  }

  /**
   * Flattens the providers' items into a new list in provider order. The items themselves are
   * shared with the cart.
   */
  public final ArrayList getAllItems()
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < this.providers.size(); i++)
    {
      ArrayList localArrayList1 = ((Provider)this.providers.get(i)).getItems();
      if (localArrayList1 == null)
        continue;
      for (int j = 0; j < localArrayList1.size(); j++)
        localArrayList.add((CartItem)localArrayList1.get(j));
    }
    return localArrayList;
  }
}
