/*
 * Builds, through its Builder, an OkHttp interceptor that sets fixed headers on each request and
 * can log it. intercept copies the builder's headers into a new request and passes it on; when
 * loggable, it writes one line before the call and one line after it, or one on failure. The
 * interceptor keeps the builder object itself, so setters called on it after build still change
 * how it behaves.
 */
package com.android.library.core.http.loggging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the builder's headers to every request and, when loggable, writes each request and its
 * response to the Android log at the builder's priority, under the request and response tags.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            // header() replaces any value the request already has for that name, so the builder's
            // value wins.
            requestBuilder.header(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        if (!builder.loggable) {
            // With logging off, the headers are still added.
            return chain.proceed(request);
        }

        Log.println(builder.priority, builder.requestTag, "--> " + request.method() + " " + request.url());
        // Timing starts just before proceed, so it covers the rest of the chain and the network
        // but not the header setup.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.println(builder.priority, builder.responseTag, "<-- HTTP FAILED: " + e);
            // Rethrown after logging, so the caller sees the failure unchanged.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        // contentLength is -1 when the length is unknown; the body is never read here, so logging
        // leaves it intact for the caller.
        long contentLength = response.body() != null ? response.body().contentLength() : -1;
        // For example, 1024 gives "1024-byte body" and -1 gives "unknown-length body".
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        Log.println(builder.priority, builder.responseTag, "<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + tookMs + "ms, " + bodySize + " body)");
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";
        /**
         * Keeps insertion order; adding a name again replaces its earlier value.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * An android.util.Log priority, e.g. 4 for Log.INFO.
         */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /**
         * Header sent with every request; OkHttp accepts only ASCII names and values.
         */
        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
