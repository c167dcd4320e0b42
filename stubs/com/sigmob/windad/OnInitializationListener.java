/*
 * Stand-in for the Sigmob ad SDK's start listener (not in this repo).
 */
package com.sigmob.windad;

public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
