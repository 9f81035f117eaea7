/*
 * Four constants, NONE, BASIC, HEADERS and BODY, with no fields or behaviour.
 */
package cn.belvazo.chat.utils.http.interceptor.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
