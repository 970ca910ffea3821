/*
 * Holds product spec strings: weight, size, capacity, origin, shelf life and storage, all starting
 * null and passed through accessors; Order keeps one as its specs.
 * As the server names them these are an order's address: weight is the user name, size the phone
 * number, capacity the province, origin the city, shelfLife the district and storage the detail,
 * through the accessors after the setters.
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

	// The address names for the fields below.

	public final String getProvince() {
		return capacity;
	}

	public final String getCity() {
		return origin;
	}

	public final String getDistrict() {
		return shelfLife;
	}

	public final String getPhoneNumber() {
		return size;
	}

	public final String getDetail() {
		return storage;
	}

	public final String getUserName() {
		return weight;
	}

	public final void setProvince(String s) {
		capacity = s;
	}

	public final void setCity(String s) {
		origin = s;
	}

	public final void setDistrict(String s) {
		shelfLife = s;
	}

	public final void setPhoneNumber(String s) {
		size = s;
	}

	public final void setDetail(String s) {
		storage = s;
	}

	public final void setUserName(String s) {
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
