/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.peltelin.driver.msg.msgbox.view.list;

class EmptyHolder {
}
