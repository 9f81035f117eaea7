/*
 * Holds a named font with up to four faces. Each styled getter returns the face set for that style
 * or, when none was set, derives one from the default face with Typeface.create, so a caller gets
 * a face for every style even when only the default was given.
 */
package com.brarinor.znzf.view.htmlspanner;

import android.graphics.Typeface;

/**
 * A named font with its plain, bold, italic and bold italic faces (missing faces fall back to
 * the plain one styled by Android).
 */
public class FontFamily {

    private final String name;
    /**
     * Not final: setDefaultTypeface can change it, and every styled face not set explicitly is
     * derived from its current value.
     */
    private Typeface defaultTypeface;
    private Typeface boldTypeface;
    private Typeface italicTypeface;
    private Typeface boldItalicTypeface;

    public FontFamily(String name, Typeface defaultTypeface) {
        this.name = name;
        this.defaultTypeface = defaultTypeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public void setDefaultTypeface(Typeface defaultTypeface) {
        this.defaultTypeface = defaultTypeface;
    }

    public Typeface getBoldTypeface() {
        // The derived face is made on each call and never stored, so a later default change is
        // picked up; setting the bold face back to null restores the fallback.
        return boldTypeface != null ? boldTypeface : Typeface.create(defaultTypeface, Typeface.BOLD);
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    public Typeface getItalicTypeface() {
        return italicTypeface != null ? italicTypeface : Typeface.create(defaultTypeface, Typeface.ITALIC);
    }

    public void setItalicTypeface(Typeface italicTypeface) {
        this.italicTypeface = italicTypeface;
    }

    public Typeface getBoldItalicTypeface() {
        return boldItalicTypeface != null ? boldItalicTypeface : Typeface.create(defaultTypeface, Typeface.BOLD_ITALIC);
    }

    public void setBoldItalicTypeface(Typeface boldItalicTypeface) {
        this.boldItalicTypeface = boldItalicTypeface;
    }

    @Override
    public String toString() {
        return name;
    }
}
