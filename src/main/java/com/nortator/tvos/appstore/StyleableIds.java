package com.nortator.tvos.appstore;

/**
 * Named styleable arrays. The metro tiles share one attribute set: focus drawable (index 0), frame
 * padding (1), per-side padding top, bottom, left, right (2-5) and background colour (6).
 */
public final class StyleableIds {

    public static final class MetroViewStyleable {
        public static final int[] attrs = StyleableAttrs.textAppearanceAttrs;
    }
}
