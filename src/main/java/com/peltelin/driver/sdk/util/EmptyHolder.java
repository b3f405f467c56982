/*
 * Class with no fields or methods; it holds no state.
 */
package com.peltelin.driver.sdk.util;

class EmptyHolder {
}
