/*
 * Implements Android's SectionIndexer over a fixed array of section labels, where section i covers
 * sectionItemCounts[i] consecutive list positions. The constructor turns the counts into start
 * offsets once. getPositionForSection reads an offset directly, and getSectionForPosition
 * binary-searches those offsets. Both return -1 for an index outside the range.
 */
package com.hs.calendar.adapter;

import android.widget.SectionIndexer;

import java.util.Arrays;

public class ArraySectionIndexer<T> implements SectionIndexer {
    private final T[] sections;
    private final int[] sectionStartPositions;
    private final int totalCount;

    public ArraySectionIndexer(T[] sectionTexts, int[] sectionItemCounts) {
        if (sectionTexts == null || sectionItemCounts == null) {
            throw new NullPointerException();
        }
        if (sectionTexts.length != sectionItemCounts.length) {
            throw new IllegalArgumentException(
                    "The sections and counts arrays must have the same length");
        }
        sections = sectionTexts;
        // Running prefix sum: counts {3,0,2} give starts {0,3,3} and totalCount 5. The starts stay
        // sorted ascending while counts are non-negative, and the binary search below relies on
        // that.
        sectionStartPositions = new int[sectionItemCounts.length];
        int offset = 0;
        for (int i = 0; i < sectionItemCounts.length; i++) {
            sectionStartPositions[i] = offset;
            offset += sectionItemCounts[i];
        }
        totalCount = offset;
    }

    public T getSectionAt(final int sectionIndex) {
        if (sectionIndex >= 0 && sectionIndex < sections.length)
            return sections[sectionIndex];
        else
            return null;
    }

    public int getSectionCount() {
        return sections.length;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return -1;
        }
        return sectionStartPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= totalCount) {
            return -1;
        }
        int index = Arrays.binarySearch(sectionStartPositions, position);
        // Equal starts come from empty sections, and binarySearch may land on any of them. The
        // index is moved to the last one, the section that actually holds the position: with
        // starts {0,3,3}, position 3 yields 2.
        while (index >= 0 && index + 1 < sectionStartPositions.length
                && sectionStartPositions[index + 1] == position) {
            index++;
        }
        // A miss returns -(insertionPoint)-1, so -index-2 is the section before the insertion
        // point: position 1 gives -2, then 0.
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public T[] getSections() {
        return sections;
    }

}
