// Stands in for the Level of ihsanbal's LoggingInterceptor (com.github.ihsanbal:LoggingInterceptor).
package com.ihsanbal.logging;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * How much of each call LoggingInterceptor logs, as the matching level of okhttp's
 * HttpLoggingInterceptor.
 */
public enum Level {
    /** Nothing. */
    NONE(HttpLoggingInterceptor.Level.NONE),
    /** The request and response lines. */
    BASIC(HttpLoggingInterceptor.Level.BASIC),
    /** The lines and headers. */
    HEADERS(HttpLoggingInterceptor.Level.HEADERS),
    /** The lines, headers and bodies. */
    BODY(HttpLoggingInterceptor.Level.BODY);

    final HttpLoggingInterceptor.Level okhttpLevel;

    Level(HttpLoggingInterceptor.Level okhttpLevel) {
        this.okhttpLevel = okhttpLevel;
    }
}
