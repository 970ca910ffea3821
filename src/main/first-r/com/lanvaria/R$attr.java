package com.lanvaria;

/**
 * The Class attr.
 */
public final class R$attr {
}
