package cn.belvazo.chat.view.album.impl;

/**
 * The chat library's picture loader for the album screens: the app's BoxingGlideLoader (Glide).
 */
public class BoxingGlideLoader extends com.brarinor.znzf.view.album.impl.BoxingGlideLoader {
}
