// Stand-in for MPAndroidChart's LineDataProvider, only the members the app calls.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
