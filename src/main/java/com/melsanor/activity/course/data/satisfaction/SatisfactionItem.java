/*
 * Provides a session row's satisfaction score and the label shown for it in the chart.
 */
package com.melsanor.activity.course.data.satisfaction;

import com.melsanor.R;
import com.melsanor.element.common.util.SessionType;

import app.resource.LanguageResources;
import session.SessionItemBase;

public class SatisfactionItem extends SessionItemBase {
    public String averageStar;

    @Override
    public String getDisplayText() {
        // Pure content sessions show the score, or the "not scored" label when it is null, empty
        // or "0"; every other type shows "-".
        if (SessionType.isPureContentItem(SessionType.valueOf(sessionType))) {
            return averageStar != null && !averageStar.isEmpty() && !"0".equals(averageStar) ? averageStar : LanguageResources.getString(R.string.data_not_scored);
        } else {
            return "-";
        }
    }
}
