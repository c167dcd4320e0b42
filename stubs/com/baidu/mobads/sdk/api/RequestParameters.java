/*
 * Stand-in for the Baidu ad SDK's feed request (not in this repo).
 */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public int width;

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
