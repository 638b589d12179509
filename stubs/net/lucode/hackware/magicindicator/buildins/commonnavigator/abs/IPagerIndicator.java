// Stand-in replacement for the net.lucode.hackware magicindicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the selected title; the navigator feeds it title positions and page scrolls.
 * Implementations are Views.
 */
public interface IPagerIndicator {

    /**
     * Unlike the library, there are no onPageSelected or onPageScrollStateChanged callbacks.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<PositionData> dataList);
}
