/*
 * Holds the homework id that Gson reads from the response's homework_id field.
 */
package app.homework.network;

import com.google.gson.annotations.SerializedName;

public class SaveHomeworkResult {
    @SerializedName("homework_id")
    private String homeworkId;

    public String getHomeworkId() {
        return homeworkId;
    }
}
