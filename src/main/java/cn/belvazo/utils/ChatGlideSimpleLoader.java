package cn.belvazo.utils;

import com.brarinor.znzf.loader.GlideSimpleLoader;

/**
 * The Glide loader of the picture viewer (ImageWatcher), shared with the app.
 */
public class ChatGlideSimpleLoader extends GlideSimpleLoader {
}
