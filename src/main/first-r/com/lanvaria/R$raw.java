package com.lanvaria;

/**
 * The Class raw.
 */
public final class R$raw {
}
