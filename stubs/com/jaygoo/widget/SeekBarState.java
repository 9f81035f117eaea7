// Replacement for RangeSeekBar 2 (com.jaygoo.widget): the state of one thumb: its value, the text its indicator shows, and whether it is at an end.
package com.jaygoo.widget;

public class SeekBarState {
    public String indicatorText;
    public float value;
    public boolean isMin;
    public boolean isMax;

    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ,isMin: " + isMin + " ,isMax: " + isMax;
    }
}
