/*
 * Holds the result of a status query for a processing task, split into an audio part and a video
 * part. Each part has an overall status string and one bean per section, and every section bean
 * pairs a status string with a list of score strings. The audio part has five sections and the
 * video part has one. The types only store what their setters are given and return it from
 * getters; nothing here parses, checks or derives values. Every type implements Serializable, so
 * any field added to the tree must be serializable too.
 */
package com.melsanor.business.gsa.net;

import java.io.Serializable;
import java.util.List;

public class GetTaskStatusResult implements Serializable {

    /**
     * Null until setAudio is called. getAudio returns whatever was last set, including null.
     */
    private AudioBean audio;
    /**
     * Null until setVideo is called. A result may carry audio, video, both or neither.
     */
    private VideoBean video;

    public AudioBean getAudio() {
        return audio;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "GetTaskStatusResult{" +
                "audio=" + audio +
                ", video=" + video +
                '}';
    }

    /**
     * Overall audio status plus five sections. The sections use five separate classes with
     * identical fields, so code reading them can't handle them through one shared type.
     */
    public static class AudioBean implements Serializable {
        /**
         * status : processing
         * prologue : {"status":"finished","score":["78","85","90"]}
         * product : {"status":"processing","score":["78","85","90"]}
         * fab : {"status":"wait","score":["78","85"]}
         * logic : {"status":"","score":["78","85"]}
         * ending : {"status":"","score":["78","85"]}
         */

        private String status;
        /**
         * Each section field stays null until its setter runs, and toString then prints it as
         * "null".
         */
        private PrologueBean prologue;
        private ProductBean product;
        private FabBean fab;
        private LogicBean logic;
        private EndingBean ending;

        public EndingBean getEnding() {
            return ending;
        }

        /**
         * The only reader of fab is named getFat, while its writer is setFab. Anything that pairs
         * accessors by name will not match these two.
         */
        public FabBean getFat() {
            return fab;
        }

        public LogicBean getLogic() {
            return logic;
        }

        public ProductBean getProduct() {
            return product;
        }

        public PrologueBean getPrologue() {
            return prologue;
        }

        public String getStatus() {
            return status;
        }

        public void setEnding(EndingBean ending) {
            this.ending = ending;
        }

        public void setFab(FabBean fab) {
            this.fab = fab;
        }

        public void setLogic(LogicBean logic) {
            this.logic = logic;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public void setPrologue(PrologueBean prologue) {
            this.prologue = prologue;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Status is printed in quotes and each section through its own toString, so one call
         * prints the whole audio tree.
         */
        @Override
        public String toString() {
            return "AudioBean{" +
                    "status='" + status + '\'' +
                    ", prologue=" + prologue +
                    ", product=" + product +
                    ", fab=" + fab +
                    ", logic=" + logic +
                    ", ending=" + ending +
                    '}';
        }

        /**
         * Section bean for prologue. Per the sample above, status can be finished, processing,
         * wait or empty, and scores are strings rather than numbers.
         */
        public static class PrologueBean implements Serializable {
            private List<String> score;
            private String status;

            /**
             * Returns the very list passed to setScore, not a copy, so changes to that list show
             * up here.
             */
            public List<String> getScore() {
                return score;
            }

            public String getStatus() {
                return status;
            }

            public void setScore(List<String> score) {
                this.score = score;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                return "PrologueBean{" +
                        "status='" + status + '\'' +
                        ", score=" + score +
                        '}';
            }
        }

        /**
         * Section bean for product, with the same two fields and behaviour as PrologueBean.
         */
        public static class ProductBean implements Serializable {
            private List<String> score;
            private String status;

            public List<String> getScore() {
                return score;
            }

            public String getStatus() {
                return status;
            }

            public void setScore(List<String> score) {
                this.score = score;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                return "ProductBean{" +
                        "status='" + status + '\'' +
                        ", score=" + score +
                        '}';
            }
        }

        /**
         * Section bean for fab, with the same shape as the other sections.
         */
        public static class FabBean implements Serializable {
            private List<String> score;
            private String status;

            public List<String> getScore() {
                return score;
            }

            public String getStatus() {
                return status;
            }

            public void setScore(List<String> score) {
                this.score = score;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                return "FabBean{" +
                        "status='" + status + '\'' +
                        ", score=" + score +
                        '}';
            }
        }

        /**
         * Section bean for logic. The sample shows its status can be an empty string and its score
         * list can be shorter than other sections'.
         */
        public static class LogicBean implements Serializable {
            private List<String> score;
            private String status;

            public List<String> getScore() {
                return score;
            }

            public String getStatus() {
                return status;
            }

            public void setScore(List<String> score) {
                this.score = score;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                return "LogicBean{" +
                        "status='" + status + '\'' +
                        ", score=" + score +
                        '}';
            }
        }

        /**
         * Section bean for ending, with the same shape as the other sections.
         */
        public static class EndingBean implements Serializable {
            private List<String> score;
            private String status;

            public List<String> getScore() {
                return score;
            }

            public String getStatus() {
                return status;
            }

            public void setScore(List<String> score) {
                this.score = score;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                return "EndingBean{" +
                        "status='" + status + '\'' +
                        ", score=" + score +
                        '}';
            }
        }
    }

    /**
     * Overall video status plus one section for body language.
     */
    public static class VideoBean implements Serializable {
        /**
         * status : processing
         * body_language : {"status":"finished","score":["78","85","90"]}
         */

        private String status;
        /**
         * The field keeps the underscore of the sample key body_language, and its accessors keep
         * it too, as getBody_language and setBody_language.
         */
        private BodyLanguageBean body_language;

        public BodyLanguageBean getBody_language() {
            return body_language;
        }

        public String getStatus() {
            return status;
        }

        public void setBody_language(BodyLanguageBean body_language) {
            this.body_language = body_language;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "VideoBean{" +
                    "status='" + status + '\'' +
                    ", body_language=" + body_language +
                    '}';
        }

        /**
         * Section bean for body language, with the same status-plus-score-list shape as the audio
         * sections.
         */
        public static class BodyLanguageBean implements Serializable {
            private List<String> score;
            private String status;

            /**
             * Returns the stored list itself, so callers that change it also change this bean.
             */
            public List<String> getScore() {
                return score;
            }

            public String getStatus() {
                return status;
            }

            public void setScore(List<String> score) {
                this.score = score;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                return "BodyLanguageBean{" +
                        "status='" + status + '\'' +
                        ", score=" + score +
                        '}';
            }
        }
    }
}
