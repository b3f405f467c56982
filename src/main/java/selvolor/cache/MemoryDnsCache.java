/*
 * Keeps DnsRecords in memory keyed by host in an LRU map of at most 500 entries, with every method
 * synchronized on the instance so bulk loads and lookups do not interleave.
 */
package selvolor.cache;

import android.util.LruCache;

import selvolor.model.DnsRecord;

import java.util.List;

public class MemoryDnsCache implements DnsCache {

    private LruCache<String, DnsRecord> cache = new LruCache<>(500);

    @Override
    public synchronized void put(String host, DnsRecord dnsRecord) {
        // Null host or record is dropped silently, since LruCache rejects null keys and values.
        if (null == host || null == dnsRecord) return;
        cache.put(host, dnsRecord);
    }

    @Override
    public synchronized void putAll(List<DnsRecord> records, boolean append) {
        // A null or empty list leaves the cache untouched; otherwise append false empties it
        // before the new records go in.
        if (null == records || records.isEmpty()) return;
        if (!append) {
            // 清除旧的
            clear();
        }
        for (DnsRecord record : records) {
            put(record.getHost(), record);
        }
    }

    @Override
    public synchronized DnsRecord get(String host) {
        return cache.get(host);
    }

    @Override
    public synchronized void clear() {
        cache.evictAll();
    }

    @Override
    public synchronized void remove(String host) {
        cache.remove(host);
    }
}
