// Stand-in for the closed sign-in SDK's state shared by the pages of one sign-in: the scene and
// whether back may leave the page.
package com.didi.unifylogin.base.view;

import com.didi.unifylogin.base.net.LoginScene;

public class FragmentMessenger {

    private LoginScene scene;
    private boolean canGoBack;

    public LoginScene getScene() {
        return scene;
    }

    public void setScene(LoginScene scene) {
        this.scene = scene;
    }

    public boolean canGoBack() {
        return canGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }
}
