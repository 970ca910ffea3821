package com.lanvaria;

/**
 * The Class array.
 */
public final class R$array {
}
