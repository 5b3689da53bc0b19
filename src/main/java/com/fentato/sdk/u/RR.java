/*
 * Resolves a resource id from its name and type in the app's own package; 0 means no match.
 */
package com.fentato.sdk.u;

import android.content.Context;

/** Resource ids by name. */
public class RR {

	public static int getId(String name, String type, Context cx) {
		return cx.getResources().getIdentifier(name, type, cx.getPackageName());
	}
}
