// Replacement for MagicIndicator 1.7 (net.lucode.hackware.magicindicator): the indicator drawn under the tab titles, fed with the page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
