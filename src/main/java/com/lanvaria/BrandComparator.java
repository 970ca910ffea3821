/*
 * Orders Brand objects for sorting. When either brand has a positive priority, the result is the
 * second brand's priority minus the first's, so higher priorities sort first. When neither does,
 * the two are ordered by an English-locale collation of their names.
 */
package com.lanvaria;

import com.lanvaria.data.Brand;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class BrandComparator
  implements Comparator
{
  final BrandActivity activity;
  Collator collator;

  public BrandComparator(BrandActivity paramBrandActivity)
  {
    this.activity = paramBrandActivity;
    // The English collator compares names by locale collation rules instead of raw char codes.
    this.collator = Collator.getInstance(Locale.ENGLISH);
  }

  // brands with a positive priority come first, the others are sorted by name
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    int i = 1;
    int j = 0;
    Brand localBrand1 = (Brand)paramObject1;
    Brand localBrand2 = (Brand)paramObject2;
    // Only brands that both have a priority of zero or less are ordered by name.
    if ((localBrand1.getPriority() <= 0) && (localBrand2.getPriority() <= 0))
    {
      CollationKey localCollationKey1 = this.collator.getCollationKey(localBrand1.getName());
      CollationKey localCollationKey2 = this.collator.getCollationKey(localBrand2.getName());
      j = localCollationKey1.compareTo(localCollationKey2);
      i = j;
    }
    else
    {
      // Example: priorities 5 and 0 give 0 - 5 = -5, so the first brand sorts first. Priorities 3
      // and 7 give 7 - 3 = 4, so the second brand sorts first.
      if ((localBrand1.getPriority() > 0) || (localBrand2.getPriority() > 0))
        j = localBrand2.getPriority() - localBrand1.getPriority();
      i = j;
    }
    return i;
  }
}
