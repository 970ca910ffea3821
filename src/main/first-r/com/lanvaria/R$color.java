package com.lanvaria;

/**
 * The Class color.
 */
public final class R$color {
}
