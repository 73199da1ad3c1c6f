/*
 * Holds the keyword-scoring settings for a homework item: a string mode code, two keyword lists
 * (accurate for mode "1", intelligent for mode "2"), a full mark, a minimum submit score and a
 * lowest-submit flag. The list getters never return null, and getCurrentKeywords picks the list
 * that matches the mode. The two list setters copy ids index by index from the other list.
 * changeModeOnSubmit and changeModeOnReview move the mode between its positive and negative codes,
 * depending on homework type.
 */
package homework7;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.Res;
import com.melsanor.bean.homework.KeywordTag;

import java.util.ArrayList;
import java.util.List;

public class KeywordSettingData {
    /**
     * Codes handled here: "1" accurate, "2" intelligent, "0" or empty for neither, and "-1" or
     * "-2" set on submit. The default "0" means no keyword mode.
     */
    private String mode = "0";
    private List<KeywordTag> intelligenceKeywords = new ArrayList<>();
    private List<KeywordTag> accurateKeywords = new ArrayList<>();
    /**
     * The full mark defaults to 100; the minimum submit score defaults to 0.
     */
    private int kwFullMark = 100;
    private boolean lowestSubLimit;
    private int kwMinSubmitScore;

    public boolean isKeywordMode() {
        return isAccurateMode() || isIntelligenceMode();
    }

    public int getKwFullMark() {
        return kwFullMark;
    }

    public int getKwMinSubmitScore() {
        return kwMinSubmitScore;
    }

    public String getMode() {
        return mode;
    }

    public List<KeywordTag> getAccurateKeywords() {
        // Falls back to a new empty list when the field is null; that fallback is not stored, so
        // adding to it changes nothing here.
        return accurateKeywords == null ? new ArrayList<>() : accurateKeywords;
    }

    public List<KeywordTag> getIntelligenceKeywords() {
        return intelligenceKeywords == null ? new ArrayList<>() : intelligenceKeywords;
    }

    public List<KeywordTag> getCurrentKeywords() {
        // An empty or null mode, and any code other than "1" or "2" (negatives included), gives a
        // new empty list.
        if (TextUtils.isEmpty(mode)) {
            return new ArrayList<>();
        }
        switch (mode) {
            case "1":
                return getAccurateKeywords();
            case "2":
                return getIntelligenceKeywords();
            default:
                return new ArrayList<>();
        }
    }

    public boolean isAccurateMode() {

        return "1".equals(mode);
    }

    public boolean isIntelligenceMode() {
        return "2".equals(mode);
    }

    public boolean isLowestSubLimit() {
        return lowestSubLimit;
    }

    /**
     * Each accurate tag takes the id of the intelligent tag at the same index, when that tag
     * exists and is non-null; extra accurate tags keep their ids. The tags are changed in place
     * and the given list itself is stored. Example: accurate [a, b, c] with intelligent [x, y]
     * gives a.id = x.id and b.id = y.id, and c stays unchanged.
     */
    public void setAccurateKeywords(@NonNull List<KeywordTag> accurateKeywords, @NonNull List<KeywordTag> intelligenceKeywords) {
        for (int i = 0; i < accurateKeywords.size(); i++) {
            KeywordTag tag = accurateKeywords.get(i);
            if (i < intelligenceKeywords.size()) {
                KeywordTag intelligenceTag = intelligenceKeywords.get(i);
                if (intelligenceTag != null) {
                    tag.id = intelligenceTag.id;
                }
            }
        }
        this.accurateKeywords = accurateKeywords;
    }

    /**
     * Mirror of setAccurateKeywords: each intelligent tag takes its id from the accurate tag at
     * the same index.
     */
    public void setIntelligenceKeywords(@NonNull List<KeywordTag> intelligenceKeywords, @NonNull List<KeywordTag> accurateKeywords) {
        for (int i = 0; i < intelligenceKeywords.size(); i++) {
            KeywordTag tag = intelligenceKeywords.get(i);
            if (i < accurateKeywords.size()) {
                KeywordTag accurateTag = accurateKeywords.get(i);
                if (accurateTag != null) {
                    tag.id = accurateTag.id;
                }
            }
        }
        this.intelligenceKeywords = intelligenceKeywords;
    }

    public void setKwFullMark(int kwFullMark) {
        this.kwFullMark = kwFullMark;
    }

    public void setKwMinSubmitScore(int kwMinSubmitScore) {
        this.kwMinSubmitScore = kwMinSubmitScore;
    }

    public void setLowestSubLimit(boolean lowestSubLimit) {
        this.lowestSubLimit = lowestSubLimit;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModeAndKeywords(String mode, List<KeywordTag> keywordTags) {
        // Does nothing when mode is empty or the list is null; for a non-empty mode other than "1"
        // or "2", the mode is still set but neither list changes.
        if (!TextUtils.isEmpty(mode) && keywordTags != null)//null类型检查
        {
            setMode(mode);
            switch (mode) {
                case "1":
                    this.accurateKeywords = keywordTags;
                    break;
                case "2":
                    this.intelligenceKeywords = keywordTags;
                    break;
            }
        }
    }

    @Override
    public String toString() {
        return "HomeworkKeywordSetupBean{" +
                "mode='" + mode + '\'' +
                ", intelligenceKeywords=" + intelligenceKeywords +
                ", accurateKeywords=" + accurateKeywords +
                ", kwFullMark=" + kwFullMark +
                ", lowestSubLimit=" + lowestSubLimit +
                ", kwMinSubmitScore=" + kwMinSubmitScore +
                '}';
    }

    /**
     * 根据作业类型修改mode：
     * 1. 类型3 --> -1
     * 2. 类型1、2：空、0、2 --> -2，1 --> -1
     */
    public void changeModeOnSubmit(@Res.HomeworkType int type) {
        // Example: for type 1, mode "2" becomes "-2" and "1" becomes "-1"; a mode that is already
        // negative is left as is, and types other than 1, 2 and 3 change nothing.
        switch (type) {
            case 3: {
                mode = "-1";
                break;
            }
            case 1:
            case 2: {
                // Empty and null modes are handled before the string switch, because switching on
                // a null String throws.
                if (TextUtils.isEmpty(mode)) {
                    mode = "-2";
                    return;
                }
                switch (mode) {
                    case "0":
                    case "2":
                        mode = "-2";
                        break;
                    case "1":
                        mode = "-1";
                        break;
                }
                break;
            }
        }
    }

    /**
     * 根据作业类型修改mode：
     * 1. 类型3 --> 1
     * 2. 类型1、2：空、0、-2 --> 2，-1 --> 1
     */
    public void changeModeOnReview(@Res.HomeworkType int type) {
        // Reverses the submit mapping, so "-1" returns to "1" and "-2" to "2"; for example, submit
        // then review turns "0" into "-2" and then "2". Positive codes are kept for types 1 and 2,
        // and type 3 always forces "1".
        switch (type) {
            case 3: {
                mode = "1";
                break;
            }
            case 1:
            case 2: {
                if (TextUtils.isEmpty(mode)) {
                    mode = "2";
                    return;
                }
                switch (mode) {
                    case "0":
                    case "-2":
                        mode = "2";
                        break;
                    case "-1":
                        mode = "1";
                        break;
                }
                break;
            }
        }
    }
}
