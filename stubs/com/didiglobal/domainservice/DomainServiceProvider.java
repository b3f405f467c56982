// Stand-in for the closed domain-service SDK's registry provider (host switching by region),
// which the registry's DomainServiceFactory creates. No code of the app asks anything of it, so it
// has no members; the app's hosts come from its own settings.
package com.didiglobal.domainservice;

public class DomainServiceProvider {
}
