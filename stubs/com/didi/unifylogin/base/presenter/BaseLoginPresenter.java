// Stand-in for the closed sign-in SDK's base presenter of a sign-in page. It asks the passport for
// the page's actions (ActionCallback) and signs in through a third party; there is neither here,
// so both fail: the third-party failure goes to LoginFailRunnable, as the SDK posts it.
package com.didi.unifylogin.base.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.unifylogin.base.fiveoiwejuas.LoginGlobals;
import com.didi.unifylogin.base.model.ThirdPartyInfo;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.RpcClient;
import com.didi.unifylogin.base.view.FragmentMessenger;
import com.didi.unifylogin.base.view.contract.LoginView;
import com.didi.unifylogin.utils.LoginLogger;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.LoginActivity;

public abstract class BaseLoginPresenter<V extends LoginView> implements BasePresenter {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final V view;
    protected final Context context;
    protected final String tag;
    protected final FragmentMessenger params;

    public BaseLoginPresenter(V view, Context context) {
        this.view = view;
        this.context = context;
        this.tag = getClass().getSimpleName() + " ";
        this.params = view.getMessenger();
        RpcClient rpcClient = LoginGlobals.getRpcClient();
        if (rpcClient != null) {
            rpcClient.getActions(new ActionCallback(this));
        }
    }

    /** The page's actions are in ActionStore. */
    public void onActionSuccess() {
        LoginLogger.log(tag + "actions saved");
    }

    /** Signs in through the third party of the scene; its token can't be had here. */
    protected void doLogin(LoginScene scene) {
        LoginLogger.log(tag + "doLogin " + scene);
        MAIN.post(new LoginFailRunnable(new ResultHandler(this, new ThirdPartyInfo("third", false))));
    }

    /** Shows the page of the state. */
    public void switchState(LoginState state) {
        if (context instanceof LoginActivity) {
            ((LoginActivity) context).showState(state);
        }
    }

    /** The result of one third-party sign-in. */
    public static class ResultHandler {
        final BaseLoginPresenter<?> presenter;
        final ThirdPartyInfo info;

        ResultHandler(BaseLoginPresenter<?> presenter, ThirdPartyInfo info) {
            this.presenter = presenter;
            this.info = info;
        }
    }
}
