// Stand-in for the closed sign-in SDK's answer with the sign-in actions of a page.
package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

public class ActionResponse extends BaseResponse {

    public List<String> actions;
}
