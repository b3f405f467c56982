/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.didi.sdk.business.orderselector.fiveoiwejuas;

class StriveMarker {
}
