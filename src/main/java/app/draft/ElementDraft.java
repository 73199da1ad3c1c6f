/*
 * Holds four identifiers of an element draft and flattens them into a string-keyed map for
 * MapConvertible consumers; each setter returns this, so a draft can be built in one chained
 * expression.
 */
package app.draft;

import ui.settings.item.MapConvertible;

import java.util.HashMap;
import java.util.Map;

public class ElementDraft implements MapConvertible {

    private String draftStatus;
    private String elementId;
    private String groupType;
    private String parentId;

    @Override
    public Map<String, Object> toMap() {
        // All four keys are always written, and unset fields go in as null values, which HashMap
        // accepts; groupType is written under g_group_type, not group_type.
        Map<String, Object> map = new HashMap<>();
        map.put("g_group_type", groupType);
        map.put("parent_id", parentId);
        map.put("element_id", elementId);
        map.put("draft_status", draftStatus);
        return map;
    }

    public ElementDraft setDraftStatus(String draftStatus) {
        this.draftStatus = draftStatus;
        return this;
    }

    public ElementDraft setElementId(String elementId) {
        this.elementId = elementId;
        return this;
    }

    public ElementDraft setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public ElementDraft setGroupType(String groupType) {
        this.groupType = groupType;
        return this;
    }
}
