/*
 * Mutable request settings in public fields, filled in by a caller before resolving.
 */
package selvolor.model;

import java.util.List;

/**
 * What the app asks HTTP-DNS for: its key and version, and the hosts to resolve.
 */
public class HttpDnsConfig {

    public String appKey;

    public String versionName;

    public List<String> hosts;
}
