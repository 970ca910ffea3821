/*
 * Holds product spec strings: weight, size, capacity, origin, shelf life and storage, all starting
 * null and passed through accessors; Order keeps one as its specs.
 */
package com.lanvaria.data;

public final class ShippingAddress {

	public ShippingAddress() {
		weight = null;
		size = null;
		capacity = null;
		origin = null;
		shelfLife = null;
		storage = null;
		usage = null;
	}

	public final String getCapacity() {
		return capacity;
	}

	public final String getOrigin() {
		return origin;
	}

	public final String getShelfLife() {
		return shelfLife;
	}

	public final String getSize() {
		return size;
	}

	public final String getStorage() {
		return storage;
	}

	public final String getWeight() {
		return weight;
	}

	public final void setCapacity(String s) {
		capacity = s;
	}

	public final void setOrigin(String s) {
		origin = s;
	}

	public final void setShelfLife(String s) {
		shelfLife = s;
	}

	public final void setSize(String s) {
		size = s;
	}

	public final void setStorage(String s) {
		storage = s;
	}

	public final void setWeight(String s) {
		weight = s;
	}

	/**
	 * All values are free-form strings, so any units stay inside the text.
	 */
	private String capacity;
	private String origin;
	private String shelfLife;
	private String size;
	private String storage;
	private String usage;
	private String weight;
}
