/*
 * Declares an empty package-private class that has no members or behavior.
 */
package com.didi.sdk.business.api.fiveoiwejuas;

class MessageHelper {
}
