/*
 * Holds public constant int arrays of resource attribute identifiers, grouped by name. Within
 * every array the values are in ascending order. If an array is passed to obtainStyledAttributes,
 * which expects a sorted array, that order must be kept when entries are added. The position of a
 * value in its array is the index a reader would use for it.
 */
package com.nortator.tvos.appstore;

public final class StyleableAttrs {

    /**
     * Nine entries: two from the 0x0101 range followed by seven from the 0x7f01 range.
     */
    public static final int[] viewAttrs = {0x010100c4, 0x010100d4,
            0x7f010072, 0x7f010074, 0x7f01007c, 0x7f01007d, 0x7f01007e,
            0x7f01007f, 0x7f010080,};

    public static final int[] tagAttrs = {0x7f01003b,};

    /**
     * Twenty-five consecutive identifiers, from 0x7f010041 through 0x7f010059.
     */
    public static final int[] layoutAttrs = {0x7f010041, 0x7f010042,
            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
            0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
            0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
            0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
            0x7f010057, 0x7f010058, 0x7f010059,};

    public static final int[] frameAttrs = {0x7f01003c, 0x7f01003d,};

    public static final int[] marginAttrs = {0x7f01003e, 0x7f01003f,
            0x7f010040,};

    public static final int[] paddingAttrs = {0x010100e0, 0x01010129,
            0x010103a5, 0x7f01001b,};

    public static final int[] gradientAttrs = {0x7f010061, 0x7f010062,
            0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067,
            0x7f010068, 0x7f010069, 0x7f01006a,};

    public static final int[] progressAttrs = {0x7f01002a, 0x7f01002b,
            0x7f01002c, 0x7f01002d, 0x7f01002e,};

    /**
     * Starts with the same first value as scrollAttrs, 0x01010119, followed by six app-range
     * values.
     */
    public static final int[] textAppearanceAttrs = {0x01010119,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021,};

    public static final int[] roundAttrs = {0x7f01002f, 0x7f010030,
            0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,};

    public static final int[] borderAttrs = {0x7f01005c, 0x7f01005d,
            0x7f01005e, 0x7f01005f, 0x7f010060,};

    public static final int[] shadowAttrs = {0x7f010000, 0x7f010001,
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007,};

    public static final int[] recyclerAttrs = {0x0101011d, 0x7f01006d,
            0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,};

    public static final int[] dividerAttrs = {0x7f010016, 0x7f010017,
            0x7f010018,};

    public static final int[] swipeAttrs = {0x7f010028, 0x7f010029,};

    public static final int[] badgeAttrs = {0x7f01005a,};

    public static final int[] tabAttrs = {0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015,};

    public static final int[] scrollAttrs = {0x01010119, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,};

    public static final int[] iconAttrs = {0x7f01005b,};

    public static final int[] sliderAttrs = {0x7f01006b, 0x7f01006c,};

    public static final int[] chipAttrs = {0x7f010076, 0x7f010077,
            0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,};

    public static final int[] ratingAttrs = {0x7f010019, 0x7f01001a,};
}
