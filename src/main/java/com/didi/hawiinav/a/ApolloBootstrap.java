/*
 * Registers one shared toggle-lookup callback with the native navigation layer by passing it its
 * native pointer.
 */
package com.didi.hawiinav.a;

import com.didi.hawiinav.swig.swig_hawiinav_didi;

public class ApolloBootstrap {
	
	/**
	 * Held in a static field, so the callback stays reachable for as long as this class is loaded.
	 */
	public static ApolloCallBackAdapter callback = new ApolloCallBackAdapter();
	

	public static void init(){
		swig_hawiinav_didi.SetApolloCallBack(callback.getPointer());
	}
}
