// Stand-in for the closed sign-in SDK's sign-in scenes (only the scene the app's files name).
package com.didi.unifylogin.base.net;

public enum LoginScene {
    SCENE_THIRD_ONE_BIND_LOGIN("third_one_bind_login");

    private final String name;

    LoginScene(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
