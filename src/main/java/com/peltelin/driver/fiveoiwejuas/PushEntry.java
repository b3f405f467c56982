/*
 * Plain mutable holder for one item passed to push listeners.
 */
package com.peltelin.driver.fiveoiwejuas;

public class PushEntry {
    public double weight;
    public String key;
    public int count;
    public String value;
}
