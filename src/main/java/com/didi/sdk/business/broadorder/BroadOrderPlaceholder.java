/*
 * Empty package-private class with no members or behavior.
 */
package com.didi.sdk.business.broadorder;

class BroadOrderPlaceholder {}
