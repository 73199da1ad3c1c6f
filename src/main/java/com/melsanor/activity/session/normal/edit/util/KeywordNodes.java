/*
 * Maps a keyword group and its synonyms onto a two-level tree of KeywordGroup nodes, and reads
 * them back. The group becomes the node title and each synonym becomes a child node's title.
 */
package com.melsanor.activity.session.normal.edit.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.tree.KeywordGroup;

public class KeywordNodes {

    /*
     * Node = Group
     * Child Text = Node Text
     *           "group-synonym" --> "node-child"
     */

    public static KeywordGroup createNode(String group, List<String> synonyms) {
        KeywordGroup node = new KeywordGroup();
        // An empty group returns the new node with its title and children left unset.
        if (!TextUtils.isEmpty(group)) {
            node.title = group;

            if (synonyms != null) {
                ArrayList<KeywordGroup> childList = new ArrayList<>();
                for (String text : synonyms) {
                    KeywordGroup child = new KeywordGroup();
                    child.title = text;
                    childList.add(child);
                }
                // Null synonyms leave children unset, whereas an empty list sets an empty children
                // list.
                node.children = childList;
            }
        }
        return node;
    }

    public static String getNodeText(KeywordGroup node) {
        String group = null;
        if (node != null) {
            group = node.title;
        }
        return group;
    }

    public static ArrayList<String> getChildTexts(KeywordGroup node) {
        ArrayList<String> synonyms = new ArrayList<>();
        if (node != null) {
            List<KeywordGroup> children = node.children;
            if (children != null && !children.isEmpty()) {
                for (KeywordGroup child : children) {
                    String synonym = getNodeText(child);
                    // Children without text are skipped. A null node or a node with no children
                    // gives an empty list, never null.
                    if (!TextUtils.isEmpty(synonym)) {
                        synonyms.add(synonym);
                    }
                }
            }
        }
        return synonyms;
    }


}
