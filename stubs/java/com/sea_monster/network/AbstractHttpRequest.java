// Stand-in for com.sea_monster's AbstractHttpRequest (not served): a request handed back to ApiCallback.
// This stand-in never makes requests.
package com.sea_monster.network;

public abstract class AbstractHttpRequest {
}
