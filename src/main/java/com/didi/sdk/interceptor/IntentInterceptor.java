package com.didi.sdk.interceptor;

import android.content.Context;
import android.content.Intent;

/**
 * Intent拦截器
 * 
 */
public interface IntentInterceptor {

	/**
	 * 是否拦截该intent
	 */
	public boolean intercept(Intent intent, Context context);

}
