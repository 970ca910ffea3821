/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.lanvaria;

public interface PlaceholderCallback {
}
