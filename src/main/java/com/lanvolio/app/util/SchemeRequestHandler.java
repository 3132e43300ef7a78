package com.lanvolio.app.util;

public abstract class SchemeRequestHandler extends com.squareup.picasso.u_2 {
    public final String scheme;

    public SchemeRequestHandler(String scheme) {
        this.scheme = scheme;
    }

    @Override
    public boolean c(com.squareup.picasso.s_2 data) {
        // Case-sensitive match. A URI without a scheme never matches.
        return scheme.equals(data.d.getScheme());
    }
}
