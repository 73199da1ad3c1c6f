/*
 * Maps knowledge points to their names, dropping points that fail CollectionUtil2.isNotNull or
 * whose name fails isNotEmpty.
 */
package com.melsanor.model.exam.helper;

import androidx.annotation.NonNull;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.melsanor.knowledge_points.model.KnowledgePoint;

import java.util.List;

import collection.CollectionUtil2;

public class ExamKnowledgePointsHelper {
    /**
     * The filtered points are copied into an ArrayList, but Lists.transform returns a lazy view,
     * so getName runs on each read and add throws.
     */
    public static List<String> getKnowledgeTags(@NonNull List<KnowledgePoint> knowledge) {
        return Lists.transform(Lists.newArrayList(Collections2.filter(knowledge, point ->
                CollectionUtil2.isNotNull(point) && CollectionUtil2.isNotEmpty(point.getName()))), KnowledgePoint::getName);
    }

}
