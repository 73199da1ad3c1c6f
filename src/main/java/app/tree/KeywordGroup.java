/*
 * Tree node for titled keyword groups, with static helpers that fit a group list to size bounds
 * and copy out only titled nodes. Equality and hashing use only kind, which each new node takes
 * from TeacherConfig.generateViewId. Copies carry kind over, so a copy equals its source.
 */
package app.tree;

import android.text.TextUtils;

import com.melsanor.constants.TeacherConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class KeywordGroup {
    public int kind = TeacherConfig.generateViewId();

    public String id;
    public String title;
    public List<KeywordGroup> children;

    /**
     * Works in place on the given list, or on a new list when it is null, so the list must be
     * mutable. Null groups and children become empty ones. Groups are padded up to minGroupCount or
     * cut to maxGroupCount, and children are padded to minChildCount or cut to maxChildCount.
     */
    public static List<KeywordGroup> normalize(List<KeywordGroup> groups, int minGroupCount, int maxGroupCount, int minChildCount, int maxChildCount) {
        List<KeywordGroup> groupList = groups != null ? groups : new ArrayList<>();

        for (int i = 0; i < groupList.size(); i++) {
            KeywordGroup group = groupList.get(i);
            if (group == null) {
                group = new KeywordGroup();
                // Removing and re-adding at index i puts the new node in the null's slot, so
                // positions and the loop index stay aligned.
                groupList.remove(i);
                groupList.add(i, group);
            }

            List<KeywordGroup> children = group.children;
            if (children != null) {
                for (int j = 0; j < children.size(); j++) {
                    KeywordGroup child = children.get(j);
                    if (child == null) {
                        child = new KeywordGroup();
                        children.remove(j);
                        children.add(j, child);
                    }
                }
            }
        }

        // With min 3 and two groups, one empty group is added. With max 4 and six groups, the
        // result is a subList view of the first four, while the caller's list still holds all six.
        int groupCount = groupList.size();
        if (groupCount < minGroupCount) {
            for (int i = 0; i < minGroupCount - groupCount; i++) {
                groupList.add(new KeywordGroup());
            }
        } else if (groupCount > maxGroupCount) {
            groupList = groupList.subList(0, maxGroupCount);
        }

        // Only the kept groups get their children fixed, and a null child list becomes an empty
        // one before padding.
        for (KeywordGroup group : groupList) {
            List<KeywordGroup> children = group.children;
            if (children == null) {
                children = new ArrayList<>();
                group.children = children;
            }

            int childCount = children.size();
            if (childCount < minChildCount) {
                for (int i = 0; i < minChildCount - childCount; i++) {
                    children.add(new KeywordGroup());
                }
            } else if (childCount > maxChildCount) {
                // The cut child list is a subList view backed by the original list, not a separate
                // copy.
                group.children = children.subList(0, maxChildCount);
            }
        }
        return groupList;
    }

    public static ArrayList<KeywordGroup> copyValid(List<KeywordGroup> groupList) {
        // A null input gives an empty list. Groups or children that are null or have an empty
        // title are left out.
        ArrayList<KeywordGroup> validList = new ArrayList<>();
        if (groupList == null) {
            return validList;
        }

        for (KeywordGroup group : groupList) {
            if (group != null && !TextUtils.isEmpty(group.title)) {
                KeywordGroup validGroup = new KeywordGroup();
                validGroup.id = group.id;
                validGroup.kind = group.kind;
                validGroup.title = group.title;
                validGroup.children = new ArrayList<>();

                List<KeywordGroup> children = group.children;
                if (children != null) {
                    for (KeywordGroup child : children) {
                        if (child != null && !TextUtils.isEmpty(child.title)) {
                            // Only id, kind and title are copied, so children of children are
                            // dropped and each copied child's children stays null.
                            KeywordGroup validChild = new KeywordGroup();
                            validChild.id = child.id;
                            validChild.kind = child.kind;
                            validChild.title = child.title;

                            validGroup.children.add(validChild);
                        }
                    }
                }

                validList.add(validGroup);
            }
        }
        return validList;
    }

    public static ArrayList<KeywordGroup> copy(List<KeywordGroup> groupList) {
        // Gives the same filtered copy as copyValid.
        return copyValid(groupList);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        KeywordGroup otherKeyword = (KeywordGroup) obj;
        // Two nodes with different ids or titles are equal when their kind matches, and hashCode
        // uses the same single field.
        return this.kind == otherKeyword.kind;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.kind);
    }
}
