/*
 * Lets a Picasso request handler claim only the requests whose URI scheme equals the given string
 * exactly; subclasses do the loading.
 */
package com.lanvolio.app.util;

public abstract class SchemeRequestHandler extends com.squareup.picasso.RequestHandler {
    public final String scheme;

    public SchemeRequestHandler(String scheme) {
        this.scheme = scheme;
    }

    @Override
    public boolean canHandleRequest(com.squareup.picasso.Request data) {
        return scheme.equals(data.uri.getScheme());
    }
}
