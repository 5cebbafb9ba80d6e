// Stand-in for MPAndroidChart's IndexAxisValueFormatter, only the members the app calls.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter {
    private final Collection<String> values;

    public IndexAxisValueFormatter(Collection<String> values) { this.values = values; }
}
