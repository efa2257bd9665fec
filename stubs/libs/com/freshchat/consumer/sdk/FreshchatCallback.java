// Stand-in for the Freshchat SDK's FreshchatCallback: the three states of an asynchronous load.
package com.freshchat.consumer.sdk;

public interface FreshchatCallback {
    void onStarted();

    void onSuccess();

    void onError(Exception e);
}
