// Stand-in replacement for the net.lucode.hackware magicindicator library: where a title sits,
// passed from the navigator to its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of one title view in the strip, and of its text inside it.
 */
public class PositionData {
    /**
     * The library's class also has content top and bottom and size helpers; this one does not.
     */
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;
}
