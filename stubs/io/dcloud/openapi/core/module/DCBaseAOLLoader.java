/*
 * Stand-in for the host ad framework's loader base (not in this repo): the host calls init,
 * load and show; the adapter reports the result here, and it reaches the host's load listener.
 */
package io.dcloud.openapi.core.module;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;

public class DCBaseAOLLoader extends DCBaseAOL {
    private AOLLoader.LoadListener loadListener;
    private String errorMsg;
    public long loadStartTime;

    public DCBaseAOLLoader(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void setLoadListener(AOLLoader.LoadListener listener) {
        loadListener = listener;
    }

    public void init(String appId, String extra) {
    }

    public void load() {
    }

    public void show(Activity activity) {
    }

    public void showIn(ViewGroup container) {
    }

    public void startLoadTime() {
        loadStartTime = System.currentTimeMillis();
    }

    public void loadSuccess() {
        loadSuccess(Collections.<DCBaseAOL>singletonList(this));
    }

    public void loadSuccess(List<DCBaseAOL> aols) {
        setAdStatus(0);
        if (loadListener != null) {
            loadListener.onLoaded(aols);
        }
    }

    public void loadFail(int code, String message) {
        errorMsg = message;
        if (loadListener != null) {
            loadListener.onError(code, message);
        }
    }

    /** The message of the last load failure. */
    public String getErrorMsg() {
        return errorMsg;
    }
}
