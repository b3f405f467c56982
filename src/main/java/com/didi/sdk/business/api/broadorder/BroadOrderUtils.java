/*
 * Package-private class with no members, so it carries no behavior.
 */
package com.didi.sdk.business.api.broadorder;

class BroadOrderUtils {
}
