/*
 * Single-method hook that maps a didihttp Request to a Response.
 */
package selvolor.interceptor;

import didihttp.Request;
import didihttp.Response;

public interface Interceptor {
    Response intercept(Request request);
}
