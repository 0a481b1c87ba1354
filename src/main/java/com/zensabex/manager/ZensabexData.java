/*
 * An empty static init, so calling it sets up nothing and has no effect.
 */
package com.zensabex.manager;

// Nothing in the library reads data back from it, so init is all it has.
public class ZensabexData {
	public static void init() {
	}
}
