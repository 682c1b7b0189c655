package com.l4digital.fastscroll;

/**
 * Stand-in for L4Digital FastScroll's FastScroller (no registry here serves the library): only the section
 * indexer interface that adapters implement to give the letter shown beside the scroll handle.
 */
public final class FastScroller {
    private FastScroller() {}

    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
