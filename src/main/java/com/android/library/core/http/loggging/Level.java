package com.android.library.core.http.loggging;

/**
 * How much LoggingInterceptor writes. BASIC: the request line, and the response code, time and
 * size.
 */
public enum Level {
    BASIC
}
