/*
 * Data holder for one in-app product; strings start empty, isPurchase false.
 */
package com.torvinix.gdx.helper;

public class InAppItem {
	public String sku = "";
	public String name = "";
	public String desc = "";
	public String price = "";
	public boolean isPurchase = false;
}
