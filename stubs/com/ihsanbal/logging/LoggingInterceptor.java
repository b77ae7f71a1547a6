// Stands in for ihsanbal's LoggingInterceptor (com.github.ihsanbal:LoggingInterceptor); the logging
// itself is done by okhttp's HttpLoggingInterceptor.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each call through android.util.Log at one priority: the request under the request tag, the
 * response (from its "<--" line on) under the response tag.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // One logger per call, so concurrent calls do not share the request/response switch.
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            private String tag = builder.requestTag;

            @Override
            public void log(String message) {
                if (message.startsWith("<-- ")) {
                    tag = builder.responseTag;
                }
                Log.println(builder.priority, tag, message);
            }
        };
        return new HttpLoggingInterceptor(logger).setLevel(builder.level.okhttpLevel).intercept(chain);
    }

    /** Collects the level, priority and tags of a LoggingInterceptor. */
    public static class Builder {
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The android.util.Log priority, e.g. Log.INFO. */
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

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
