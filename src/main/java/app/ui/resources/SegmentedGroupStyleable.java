package app.ui.resources;

/**
 * Attributes for SegmentedGroup.
 */
public final class SegmentedGroupStyleable {

    /**
     * Each offset constant below is an index into this array. For example,
     * SegmentedGroup_sc_corner_radius = 2 reads the third entry. If the array is reordered, the
     * offsets must be updated to match.
     */
    public static final int[] SegmentedGroup = new int[]{2130903410, 2130903411, 2130903412, 2130903413};

    /**
     * <p>
     * This symbol is the offset where the
     * sc_border_width attribute's value can be found
     * in the {@link #SegmentedGroup} array.
     */
    public static final int SegmentedGroup_sc_border_width = 0;

    /**
     * <p>
     * This symbol is the offset where the
     * sc_checked_text_color attribute's value can be found
     * in the {@link #SegmentedGroup} array.
     */
    public static final int SegmentedGroup_sc_checked_text_color = 1;

    /**
     * <p>
     * This symbol is the offset where the
     * sc_corner_radius attribute's value can be found
     * in the {@link #SegmentedGroup} array.
     */
    public static final int SegmentedGroup_sc_corner_radius = 2;

    /**
     * <p>
     * This symbol is the offset where the
     * sc_tint_color attribute's value can be found
     * in the {@link #SegmentedGroup} array.
     */
    public static final int SegmentedGroup_sc_tint_color = 3;
}
