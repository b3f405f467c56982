/*
 * An immutable HTTP-DNS answer for one host: its address list and a time to live in seconds. The
 * list is stored as passed in, so later changes to it by the caller show through getIps.
 */
package selvolor.model;

import java.util.List;

/**
 * The addresses HTTP-DNS gave for one host, and how long they hold.
 */
public class DnsRecord {

    private final String host;
    private final List<String> ips;
    private final long ttl;

    public DnsRecord(String host, List<String> ips, long ttl) {
        this.host = host;
        this.ips = ips;
        this.ttl = ttl;
    }

    public String getHost() {
        return host;
    }

    public List<String> getIps() {
        return ips;
    }

    /** Seconds the addresses hold. */
    public long getTtl() {
        return ttl;
    }
}
