// Stand-in for DRouter's marker: a service registered for every interface it implements.
package com.didi.drouter.service;

public interface AnyAbility {
}
