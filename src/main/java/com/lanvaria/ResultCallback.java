/*
 * Single-method callback interface that receives a result as a string.
 */
package com.lanvaria;

public interface ResultCallback {

    public void onResult(String result);
}
