/*
 * Converts between local Attitude records and timeline comment DTOs. valueOf maps Attitudes to
 * DTOs whose numbers are written as strings, and parseAttitudes maps the held list back for one
 * course id. Praise state is coded as "1" unset, "2" praised and "3" not praised. A duration goes
 * out as rounded seconds and comes back multiplied by 1000.
 */
package com.melsanor.model;

import app.media4.DateTimeUtil;

import com.library.util.NumberUtil;
import com.melsanor.dao.Attitude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditTimelineData implements Serializable {
    public List<TimeLineCommentInfo> list;

    public static List<TimeLineCommentInfo> valueOf(List<Attitude> list) {
        List<TimeLineCommentInfo> commentInfos = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (list == null) {
            return commentInfos;
        }
        for (Attitude attitude : list) {
            TimeLineCommentInfo dto = new TimeLineCommentInfo();
            dto.id = String.valueOf(attitude.id);
            dto.time_point = String.valueOf(attitude.timestamp);
            dto.comment_type = String.valueOf(attitude.type);
            dto.operation = String.valueOf(attitude.operation);
            dto.permission = attitude.isPrivate ? "1" : "0";

            TimeLineCommentExt data = new TimeLineCommentExt();
            dto.data = data;
            data.content = attitude.content;
            // Only type 4 sends a duration, converted by DateTimeUtil.toSecondsRounded; for other
            // types data.duration stays null.
            if (attitude.type == 4) {
                data.duration = String.valueOf(DateTimeUtil.toSecondsRounded(attitude.duration));
            }
            // A null isPraise maps to "1", so the three-way state survives a round trip through
            // parseAttitudes.
            if (attitude.isPraise == null) {
                data.is_praise = "1";
            } else {
                data.is_praise = attitude.isPraise ? "2" : "3";
            }
            commentInfos.add(dto);
        }
        return commentInfos;
    }

    public ArrayList<Attitude> parseAttitudes(String courseId) {
        ArrayList<Attitude> attitudes = new ArrayList<>();
        List<TimeLineCommentInfo> sourceList = this.list;
        if (sourceList == null) {
            return attitudes;
        }
        for (TimeLineCommentInfo dto : sourceList) {
            Attitude attitude = new Attitude(courseId);
            attitude.id = NumberUtil.parseInt(dto.id);
            attitude.type = NumberUtil.parseInt(dto.comment_type);
            attitude.timestamp = NumberUtil.parseInt(dto.time_point);
            attitude.isPrivate = "1".equals(dto.permission);
            // Without data, content, duration and isPraise keep whatever new Attitude(courseId)
            // gives them.
            if (dto.data != null) {
                TimeLineCommentExt data = dto.data;

                attitude.content = data.content;
                int duration = NumberUtil.parseInt(data.duration);
                // Example: a duration of "12" becomes 12000, the reverse of the seconds value
                // written by valueOf.
                attitude.duration = duration * 1000;

                // Codes other than 2 or 3, including "1", leave isPraise null.
                switch (NumberUtil.parseInt(data.is_praise)) {
                    case 2:
                        attitude.isPraise = true;
                        break;
                    case 3:
                        attitude.isPraise = false;
                        break;
                    default:
                        attitude.isPraise = null;
                        //是否点赞（1未设置；2点赞；3未点赞）
                        break;
                }
            }
            attitudes.add(attitude);
        }
        return attitudes;
    }
}
