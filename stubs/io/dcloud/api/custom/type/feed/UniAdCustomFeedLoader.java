/*
 * Stand-in for the host's custom feed loader (not in this repo): a load hands the host one view
 * for each ad, which the host places itself.
 */
package io.dcloud.api.custom.type.feed;

import android.view.View;

import java.util.List;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

public class UniAdCustomFeedLoader extends UniAdCustomBaseLoader {

    public void onLoadSuccess(List<View> views) {
        getListener().onLoadSuccess(views);
    }
}
