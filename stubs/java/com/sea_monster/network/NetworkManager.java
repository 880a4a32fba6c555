// Stand-in for com.sea_monster's NetworkManager (not served): the shared manager BaseApi is built on.
package com.sea_monster.network;

public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }
}
