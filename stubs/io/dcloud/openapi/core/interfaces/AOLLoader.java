/*
 * Stand-in for the host ad framework's listener types (not in this repo): the host's load
 * listener and the callbacks through which adapters report ad events.
 */
package io.dcloud.openapi.core.interfaces;

import org.json.JSONObject;

import java.util.List;

import io.dcloud.openapi.core.module.DCBaseAOL;

public interface AOLLoader {

    interface LoadListener {
        void onLoaded(List<DCBaseAOL> aols);

        void onError(int code, String message);
    }

    /** Events of a splash, full-screen, interstitial or rewarded ad. */
    interface VAOLInteractionListener {
        void onShow();

        void onClick();

        void onClose();

        void onSkip();

        void onVideoPlayEnd();

        void onShowError(int code, String message);
    }

    interface RewVAOLInteractionListener extends VAOLInteractionListener {
        void onReward(JSONObject extra);
    }

    /** Events of a feed or draw entry. */
    interface FeedAOLInteractionListener {
        void onRenderSuccess();

        void onRenderFail();

        void onShow();

        void onShowError();

        void onClicked();

        void onClosed(String reason);
    }

    interface DrawAOLInteractionListener extends FeedAOLInteractionListener {
        void onStart();

        void onPause();

        void onResume();

        void onEnd();
    }
}
