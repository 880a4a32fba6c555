// Stand-in for com.sea_monster's BaseApi (not served): the base of the app's NetApi. No request is ever
// made through it.
package com.sea_monster.network;

import android.content.Context;

public class BaseApi {

    private final NetworkManager networkManager;
    private final Context context;

    public BaseApi(NetworkManager networkManager, Context context) {
        this.networkManager = networkManager;
        this.context = context;
    }
}
