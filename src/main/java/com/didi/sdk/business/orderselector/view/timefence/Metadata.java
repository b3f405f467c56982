/*
 * A package-private class declaring no members, so it has no state or behaviour.
 */
package com.didi.sdk.business.orderselector.view.timefence;

class Metadata {
}
