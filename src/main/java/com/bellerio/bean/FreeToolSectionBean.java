package com.bellerio.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.hs.calendar.http.entity.freeTools.FreeToolItem;

/**
 * One row of the tools page: a category header, or one tool of the category named in header.
 */
public class FreeToolSectionBean extends SectionEntity<FreeToolItem> {
    public boolean showTopSpace;

    public FreeToolSectionBean(boolean isHeader, String header, boolean showTopSpace) {
        super(isHeader, header);
        this.showTopSpace = showTopSpace;
    }

    public FreeToolSectionBean(FreeToolItem item) {
        super(item);
    }
}
