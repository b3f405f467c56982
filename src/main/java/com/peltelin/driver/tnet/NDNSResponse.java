/*
 * Holds a signature string and exposes one static map from domain to string arrays. The class is
 * marked deprecated, and the map is shared by every instance.
 */
package com.peltelin.driver.tnet;

import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class NDNSResponse extends NBaseResponse {

    public static ConcurrentHashMap<String, String[]> getDomains() {
        return domains;
    }

    /**
     * Static and final, so every instance and toString see the same map; the concurrent map allows
     * access from several threads.
     */
    private static final ConcurrentHashMap<String, String[]> domains = new ConcurrentHashMap<>();
    public String sig;

    @Override
    public String toString() {
        return "DnsConfig{"
                + "domains=" + domains
                + ", sig='" + sig
                + '\'' + '}';
    }

}
