/*
 * Inherits all ad behaviour from BaseAdAdapter, reporting this library's build version name as its
 * SDK version.
 */
package io.dcloud.openapi.poly.adapter.gm;

import io.dcloud.openapi.poly.adapter.csj.BaseAdAdapter;

public class DGMAdAdapter extends BaseAdAdapter {
    @Override
    public String getAdapterSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
