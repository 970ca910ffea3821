/*
 * Collects items into one shared field a and moves them between memory and a JSON store that m.a
 * reads and writes under the key b.c(context). The synchronized methods and synchronized blocks
 * all lock on this instance, so adding items, draining the field and merging stored data never
 * interleave. a(Context) saves the in-memory items merged with what is already stored, and
 * b(Context) loads the stored items back into memory.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import com.umeng.common.b;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class e
{
  private com.umeng.a.a.i a = new com.umeng.a.a.i();
  private HashMap b_3 = new HashMap();
  private HashMap c = new HashMap();
  /**
   * The threshold checked by b().
   */
  private int d = 10;

  public final int a()
  {
    return this.a.b();
  }

  /**
   * Does nothing when a.b() is 0 or less; otherwise stored data is read outside the lock.
   */
  public final void a(Context context)
  {
    if (this.a.b() > 0)
    {
      String key = b.c(context);
      JSONObject cached = m.a(context, key);
      com.umeng.a.a.i merged = new com.umeng.a.a.i();
      if (cached != null)
        merged.b(cached);
      synchronized (this)
      {
        // Copying into merged and calling c() on the field happen under one lock, so items added
        // in between are neither lost nor written twice.
        merged.a(this.a);
        this.a.c();
      }
      try
      {
        JSONObject json = new JSONObject();
        merged.a(json);
        // Any failure while serializing or writing is logged with "cache message error" and not
        // rethrown.
        m.a(context, json, key);
      }
      catch (Exception exception)
      {
        com.umeng.common.a_2.b("MobclickAgent", "cache message error", exception);
      }
    }
  }

  public final synchronized void a(com.umeng.a.a.d item)
  {
    this.a.a(item);
  }

  public final synchronized void a(com.umeng.a.a.h item)
  {
    this.a.a(item);
  }

  public final synchronized void a(com.umeng.a.a.m item)
  {
    this.a.a(item);
  }

  public final synchronized void a(String id, String label, String value)
  {
    this.a.a(new com.umeng.a.a.e(id, label, value));
  }

  /**
   * Entries for which entry.a() is false are dropped; otherwise the entry joins the first group in
   * messages.e whose id matches, or starts a new group.
   */
  public final synchronized void a(String id, String label, HashMap attributes)
  {
    com.umeng.a.a.i messages = this.a;
    com.umeng.a.a.a_2 entry = new com.umeng.a.a.a_2(label, attributes);
    if (entry.a())
    {
      Iterator iterator = messages.e.iterator();
      while (true)
      {
        if (iterator.hasNext())
        {
          com.umeng.a.a.b group = (com.umeng.a.a.b)iterator.next();
          if (group.a.equals(id))
          {
            group.b.add(entry);
            return;
          }
        }
        else
        {
          // no group with this id yet
          messages.e.add(new com.umeng.a.a.b(id, entry));
          return;
        }
      }
    }
  }

  public final void b(Context context)
  {
    // A null or empty stored object leaves the field unchanged.
    JSONObject json = m.a(context, b.c(context));
    if ((json != null) && (json.length() != 0))
    {
      com.umeng.a.a.i cached = new com.umeng.a.a.i();
      cached.b(json);
      synchronized (this)
      {
        this.a.a(cached);
      }
    }
  }

  public final boolean b()
  {
    // True only when a.b() exceeds 10, e.g. 11 gives true and 10 gives false.
    return this.a.b() > this.d;
  }

  public final boolean c()
  {
    return this.a.a();
  }

  /**
   * Serializes the field into a new object without clearing it; any exception is logged and null
   * is returned.
   */
  public final synchronized JSONObject d()
  {
    JSONObject result;
    try
    {
      JSONObject json = new JSONObject();
      this.a.a(json);
      result = json;
    }
    catch (Exception exception)
    {
      Log.d("MobclickAgent", "", exception);
      result = null;
    }
    return result;
  }

  public final synchronized void e()
  {
    this.a.c();
  }
}
