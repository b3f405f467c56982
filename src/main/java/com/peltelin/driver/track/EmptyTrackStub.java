/*
 * Empty package-private class with no members or behavior.
 */
package com.peltelin.driver.track;

class EmptyTrackStub {
}
