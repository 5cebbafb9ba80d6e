// Stand-in for MPAndroidChart's ILineDataSet, only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();
    int getEntryCount();
    int getColor();
    float getLineWidth();
}
