// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): GraphResponse; getError() is
// null when there is none.
package com.facebook;

public class GraphResponse {
    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
