package com.lanvaria;

/**
 * The Class R.
 */
public final class R {
}
