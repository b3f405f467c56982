/*
 * Package-private class with no members or behavior.
 */
package com.didi.unifylogin.base.fiveoiwejuas;

class EmptyHolder {
}
