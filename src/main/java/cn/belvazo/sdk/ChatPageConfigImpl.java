/*
 * Empty class: it declares no members and does not extend ChatPageConfig.
 */
package cn.belvazo.sdk;

public class ChatPageConfigImpl {
}
