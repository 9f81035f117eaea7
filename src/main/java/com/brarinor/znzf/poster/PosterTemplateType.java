/*
 * Declares three poster template types as an enum that is Serializable.
 */
package com.brarinor.znzf.poster;

import java.io.Serializable;

public enum PosterTemplateType implements Serializable {

    TYPE_POSTER,

    TYPE_POSTER1,

    TYPE_POSTER2
}
