// Stand-in for com.nostra13.universalimageloader.core.ooOO000o, an obfuscated name of the
// image loader's core that the real universal-image-loader 1.9.5 jar lacks: AdLog reads its
// shared instance oO000oOo and nothing more.
package com.nostra13.universalimageloader.core;

public final class ooOO000o {

    /** The one shared instance. */
    public static final ooOO000o oO000oOo = new ooOO000o();

    private ooOO000o() {
    }
}
