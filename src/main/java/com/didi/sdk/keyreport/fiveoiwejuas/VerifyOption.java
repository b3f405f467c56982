/*
 * Plain holder for an option's label, description, type and result code; the no-argument
 * constructor leaves the strings null and the ints zero.
 */
package com.didi.sdk.keyreport.fiveoiwejuas;

public class VerifyOption {

    public String label;

    public String description;

    public int type;

    public int resultCode;

    public VerifyOption(String label, String description, int type, int resultCode) {
        this.label = label;
        this.description = description;
        this.type = type;
        this.resultCode = resultCode;
    }

    public VerifyOption() {
    }
}
