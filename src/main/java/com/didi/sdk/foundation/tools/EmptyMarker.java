/*
 * Declares a package-private class with no members.
 */
package com.didi.sdk.foundation.tools;

class EmptyMarker {
}
