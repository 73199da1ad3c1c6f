/*
 * Gson-mapped template data nested four levels deep. The entity holds a list of TemplateInfo2
 * items, each item holds TemplateDetail entries, and each detail may carry an ExtendBean2 with a
 * SetupBean of settings and an untyped resource list. @SerializedName maps each snake_case JSON
 * key to a field. copy builds a separate object tree through a JSON round trip, and several string
 * getters return "" in place of null.
 */
package app.template;

import com.google.gson.annotations.SerializedName;
import com.library.util.JsonUtil;

import java.util.List;

public class TemplateEntity {
    /**
     * Both timestamps are kept as the raw JSON strings; this class never parses them.
     */
    @SerializedName("create_ts")
    public String createTs;
    @SerializedName("desc")
    public String desc;
    @SerializedName("evaluation_criteria_id")
    public String evaluationCriteriaId;

    @SerializedName("id")
    public String id;

    /**
     * Ordered TemplateInfo2 items; Gson leaves this null when the key is absent.
     */
    @SerializedName("list")
    public List<TemplateInfo2> list;
    /**
     * The counts are ints, so a missing key leaves them at 0 after parsing.
     */
    @SerializedName("paragraph_num")
    public int paragraphNum;
    @SerializedName("parent_type")
    public String parentType;
    @SerializedName("question_num")
    public int questionNum;
    @SerializedName("student_id")
    public String studentId;
    @SerializedName("title")
    public String title;

    @SerializedName("update_ts")
    public String updateTs;

    /**
     * Serializes this object with JsonUtil.object2Json and parses the text back into a new
     * TemplateEntity, so the copy's nested lists and beans are new instances; anything the JSON
     * form leaves out is missing from the copy.
     */
    public TemplateEntity copy(){
        return JsonUtil.Json2Object(JsonUtil.object2Json(this),TemplateEntity.class);
    }

    /**
     * Prints every field, with the list shown through each element's own toString; the output is
     * labelled TemplateEnt.
     */
    @Override public String toString() {
        return "TemplateEnt{" +
                "createTs='" + createTs + '\'' +
                ", desc='" + desc + '\'' +
                ", id='" + id + '\'' +
                ", evaluationCriteriaId='" + evaluationCriteriaId + '\'' +
                ", paragraphNum=" + paragraphNum +
                ", studentId='" + studentId + '\'' +
                ", title='" + title + '\'' +
                ", updateTs='" + updateTs + '\'' +
                ", questionNum=" + questionNum +
                ", parentType='" + parentType + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One entry of the outer list, with its own position index, type code, weight string and
     * nested details.
     */
    public static class TemplateInfo2 {

        @SerializedName("id")
        public String id;
        @SerializedName("evaluation_dimension_id")
        public String evaluationDimensionId;
        @SerializedName("desc")
        public String desc;
        /**
         * index and type are ints that stay 0 when absent, while weights stays a string.
         */
        @SerializedName("index")
        public int index;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
        @SerializedName("weights")
        public String weights;

         @SerializedName("list")
        public List<TemplateDetail> list;

        /**
         * Returns "" instead of null; the setter stores whatever it is given, null included.
         */
        public String getDesc() {
            if (desc == null){
                return "";
            }
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        @Override public String toString() {
            return "TemplateInfo{" +
                    "id='" + id + '\'' +
                    ", evaluationDimensionId='" + evaluationDimensionId + '\'' +
                    ", desc='" + desc + '\'' +
                    ", index=" + index +
                    ", title='" + title + '\'' +
                    ", type=" + type +
                    ", weights='" + weights + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * Leaf entry of an item. title and desc are private, so title is read through getTitle and
         * desc appears only in toString.
         */
        public static class TemplateDetail {

            @SerializedName("extend")
            public ExtendBean2 extend;
            @SerializedName("parent_type")
            public int parentType;
            @SerializedName("desc")
            private String desc;
            @SerializedName("title")
            private String title;
            @SerializedName("type")
            public int type;
            @SerializedName("weights")
            public String weights;



            /**
             * A null title reads as an empty string.
             */
            public String getTitle() {
                if (title == null){
                    return "";
                }
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override public String toString() {
                return "TemplateDetail{" +
                        "title='" + title + '\'' +
                        ", type=" + type +
                        ", weights='" + weights + '\'' +
                        ", parentType=" + parentType +
                        ", desc='" + desc + '\'' +
                        ", extend=" + extend +
                        '}';
            }

            /**
             * Extra data for a detail: a SetupBean and resourceArr, a list whose element type is
             * not declared.
             */
            public static class ExtendBean2 {

                @SerializedName("setup")
                public SetupBean setup;
                @SerializedName("resource_arr")
                public List<?> resourceArr;

                @Override public String toString() {
                    return "ExtendBean{" +
                            "setup=" + setup +
                            ", resourceArr=" + resourceArr +
                            '}';
                }

                /**
                 * Settings kept entirely as strings, numeric limits and defaults included, exactly
                 * as they arrive; nothing here converts or checks them.
                 */
                public static class SetupBean {
                    @SerializedName("extra_required")
                    public String extraRequired;
                    @SerializedName("limit_options_max")
                    public String limitOptionsMax;
                    @SerializedName("limit_options_min")
                    public String limitOptionsMin;
                    @SerializedName("number_default")
                    public String numberDefault;
                    @SerializedName("number_max")
                    public String numberMax;
                    /**
                     * Both tag fields are private and are read through getters that return "" for
                     * null.
                     */
                    @SerializedName("number_max_tag")
                    private String numberMaxTag;
                    @SerializedName("number_min")
                    public String numberMin;
                    @SerializedName("number_min_tag")
                    private String numberMinTag;
                    @SerializedName("require")
                    public String require;

                    public String getNumberMaxTag() {
                        if (numberMaxTag == null){
                            return "";
                        }
                        return numberMaxTag;
                    }

                    public String getNumberMinTag() {
                        if (numberMinTag == null){
                            return "";
                        }

                        return numberMinTag;
                    }

                    public void setNumberMaxTag(String numberMaxTag) {
                        this.numberMaxTag = numberMaxTag;
                    }

                    public void setNumberMinTag(String numberMinTag) {
                        this.numberMinTag = numberMinTag;
                    }

                    /**
                     * Prints every field raw, including the tags and any null values.
                     */
                    @Override public String toString() {
                        return "SetupBean{" +
                                "extraRequired=" + extraRequired +
                                ", limitOptionsMax='" + limitOptionsMax + '\'' +
                                ", limitOptionsMin='" + limitOptionsMin + '\'' +
                                ", numberDefault=" + numberDefault +
                                ", numberMax='" + numberMax + '\'' +
                                ", numberMaxTag='" + numberMaxTag + '\'' +
                                ", numberMin='" + numberMin + '\'' +
                                ", numberMinTag='" + numberMinTag + '\'' +
                                ", require=" + require +
                                '}';
                    }
                }
            }
        }
    }
}
