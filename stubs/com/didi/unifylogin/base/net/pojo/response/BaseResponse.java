// Stand-in for the closed sign-in SDK's base answer: errno (0 for success) and the error text.
// The app parses some of its own answers into it; their text comes as errmsg.
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public int errno = -1;

    public String error;

    public String errmsg;
}
