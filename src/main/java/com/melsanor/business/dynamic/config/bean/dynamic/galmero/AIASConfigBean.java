/*
 * Holds input limits as a tree: a LimitBean under limit carries face-detection angle thresholds
 * and a text-input length and pattern. All fields are private, with plain getters and setters.
 * Every level implements Serializable, so the tree can be written as one object. Fields that are
 * never set stay null, or zero for the numbers.
 */
package com.melsanor.business.dynamic.config.bean.dynamic.galmero;

import java.io.Serializable;

public class AIASConfigBean implements Serializable {
    /**
     * Null until set; callers reach the nested beans through it and must handle null at each
     * level.
     */
    private LimitBean limit;

    public LimitBean getLimit() {
        return limit;
    }

    public void setLimit(LimitBean limit) {
        this.limit = limit;
    }

    public static class LimitBean implements Serializable {

        private FaceDetectBean faceDetect;
        private InputTextBean inputText;

        public FaceDetectBean getFaceDetect() {
            return faceDetect;
        }

        public void setFaceDetect(FaceDetectBean faceDetect) {
            this.faceDetect = faceDetect;
        }

        public InputTextBean getInputText() {
            return inputText;
        }

        public void setInputText(InputTextBean inputText) {
            this.inputText = inputText;
        }

        /**
         * Thresholds that are never set stay 0.0f, which callers cannot tell apart from an
         * explicit zero.
         */
        public static class FaceDetectBean implements Serializable {

            private float yawThreshold;
            private float rollThreshold;
            private float pitchThreshold;

            public float getYawThreshold() {
                return yawThreshold;
            }

            public void setYawThreshold(float yawThreshold) {
                this.yawThreshold = yawThreshold;
            }

            public float getRollThreshold() {
                return rollThreshold;
            }

            public void setRollThreshold(float rollThreshold) {
                this.rollThreshold = rollThreshold;
            }

            public float getPitchThreshold() {
                return pitchThreshold;
            }

            public void setPitchThreshold(float pitchThreshold) {
                this.pitchThreshold = pitchThreshold;
            }

            /**
             * Floats print in Java's default form, for example 15.0 for a threshold of 15.
             */
            @Override
            public String toString() {
                return "FaceDetectBean{" +
                        "yawThreshold=" + yawThreshold +
                        ", rollThreshold=" + rollThreshold +
                        ", pitchThreshold=" + pitchThreshold +
                        '}';
            }
        }

        /**
         * maxLength stays 0 and regex stays null when they are never set.
         */
        public static class InputTextBean implements Serializable {

            private int maxLength;
            /**
             * Kept only as text; this class never compiles it as a pattern.
             */
            private String regex;

            public int getMaxLength() {
                return maxLength;
            }

            public void setMaxLength(int maxLength) {
                this.maxLength = maxLength;
            }

            public String getRegex() {
                return regex;
            }

            public void setRegex(String regex) {
                this.regex = regex;
            }

            @Override
            public String toString() {
                return "InputTextBean{" +
                        "maxLength=" + maxLength +
                        ", regex='" + regex + '\'' +
                        '}';
            }
        }
    }
}
