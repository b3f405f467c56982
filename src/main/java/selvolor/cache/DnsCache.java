/*
 * Contract for a per-host store of DnsRecord entries, with a bulk load that can append or replace.
 */
package selvolor.cache;

import selvolor.model.DnsRecord;

import java.util.List;

public interface DnsCache {

    void put(String host, DnsRecord dnsRecord);

    void putAll(List<DnsRecord> records, boolean append);

    DnsRecord get(String host);

    void clear();

    void remove(String host);
}
