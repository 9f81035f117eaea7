/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.http.interceptor.logging.Level):
 * how much of each request and response LoggingInterceptor writes.
 */
package me.goldze.mvvmhabit.http.interceptor.logging;

public enum Level {
    /** Nothing. */
    NONE,
    /** Method, URL, status and time. */
    BASIC,
    /** BASIC and the headers. */
    HEADERS,
    /** HEADERS and the text bodies. */
    BODY
}
