/*
 * Holds one static int constant, _all, set to zero.
 */
package cn.vallarix.piecework.shop.android;

public class BR {
	public static final int _all = 0;
}
