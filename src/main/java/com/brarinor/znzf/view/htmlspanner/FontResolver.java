/*
 * Resolves font names to FontFamily values and supplies default, serif, sans-serif and monospace
 * families.
 */
package com.brarinor.znzf.view.htmlspanner;

public interface FontResolver {

    public FontFamily getFont(String name);

    public FontFamily getDefaultFont();

    public FontFamily getSerifFont();

    public FontFamily getSansSerifFont();

    public FontFamily getMonoSpaceFont();

}
