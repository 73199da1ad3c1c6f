/*
 * Turns the feature samples collected in an AIPointObj into display scores for its gesture, eye,
 * smile, speech, speed and volume features. Each get*Score method computes a number and writes a
 * formatted copy into obj.easyView. The gesture, eye and smile scores also write raw tallies into
 * obj.countObj. Threshold-based scores go through getScoreFromDimension, which finds the
 * configured Section holding a measured value and interpolates inside it, while formatScore clamps
 * the result and rounds it to one decimal. getSpeechScore, through either of its paths, stores
 * obj.totalSpeakTime and obj.totalWords, which getSpeedScore then reads, so speech must be scored
 * before speed.
 */
package ai.analysis;

import android.text.TextUtils;

import com.google.common.collect.Collections2;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.asr.helper.ASRHelper;
import com.melsanor.bean.point.AICountObj;
import com.melsanor.bean.point.AIFeatureEye;
import com.melsanor.bean.point.AIFeatureSpeech;
import com.melsanor.bean.point.AIFeatureVolume;
import com.melsanor.bean.point.AIPointObj;
import com.melsanor.business.common.ai.config.AIScoreConfig;
import com.melsanor.business.common.ai.config.Dimension;
import com.melsanor.business.common.ai.config.Section;
import com.melsanor.business.common.ai.config.Smooth;
import com.melsanor.business.common.ai.config.SmoothPause;
import com.melsanor.support.media.UMULog;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.callbacks.ValueCallback2;

public class AIScoreUtil {

    /**
     * Besides returning the one-decimal gesture score, this records the score and the video
     * duration in obj.easyView for display.
     */
    public static String getGestureScore(AIPointObj obj) {
        double gestureRatio = computeGestureRatio(obj);
        String floatValue = NumberUtil.doubleDigitsStripTrailingZeros(gestureRatio, 1);
        // for view
        obj.easyView.gesture = floatValue;
        obj.easyView.duration = String.valueOf(obj.video.getDuration());
        return floatValue;
    }

    /**
     * Rescales a score out of fullScore onto the scale in fullScoreText. For example, value "4"
     * with fullScore 5 and fullScoreText "100" gives 4 / 5 * 100 = 80, formatted with one decimal.
     * Empty input is returned unchanged, a fullScore of 0 is treated as 5, and a negative
     * fullScore is used as its absolute value.
     */
    public static String scaleToScore(String value, String fullScoreText, float fullScore) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(fullScoreText)) {
            return value;
        }
        if (fullScore == 0) {
            fullScore = 5;
        }
        fullScore = Math.abs(fullScore);

        float fullScoreFloat = NumberUtil.parseInt(fullScoreText);
        return NumberUtil.floatToBigDecimal(NumberUtil.parseFloat(value) / fullScore * fullScoreFloat, 1);
    }

    /**
     * Scores the share of detections that contained a hand on a 3.1–5.0 scale in 0.1 steps. It
     * returns 0.0 when there are no hands or no detections. Both counts are stored in obj.countObj
     * before any early return.
     */
    public static double computeGestureRatio(AIPointObj obj) {
        int handCount = obj.getHand().size();
        long total = obj.getDetectCount();

        AICountObj countObj = obj.countObj;
        countObj.gestureCount = handCount;
        countObj.detectCount = total;

        if (handCount == 0 || total == 0) {
            return 0.0;
        }

        // The bands use ceil, so a ratio just above a band's lower edge already earns that band's
        // first step. For example, 0.3 gives ceil(0.18 / 0.04) = 5, so 3.9 + 0.5 = 4.4. Any ratio
        // above 0.52 gets the full 5.0.
        double ratio = handCount * 1.0 / total;
        if (ratio > 0.52) { // 52%
            return 5.0;
        }
        if (ratio > 0.12 && ratio <= 0.52) {
            // 4.0 ~ 4.9
            int c = (int) Math.ceil((ratio - 0.12) / 0.04);
            return 3.9 + c * 0.1;
        }

        if (ratio > 0.02 && ratio <= 0.12) {
            // 3.5 ~ 3.9
            int c = (int) Math.ceil((ratio - 0.02) / 0.02);
            // For example, a ratio of 0.05 gives ceil(0.03 / 0.02) = 2, so 3.6.
            return 3.4 + c * 0.1;
        }

        if (ratio > 0 && ratio <= 0.02) {
            // 3.1 ~ 3.4
            int c = (int) Math.ceil(ratio / 0.005);
            // For example, a ratio of 0.007 gives ceil(1.4) = 2, so 3.2.
            return 3.0 + c * 0.1;
        }

        return 0.0;
    }

    /**
     * Converts min, taken out of the maximum parsed from fullScoreText with 100 as the second
     * parseInt argument, onto a 0–5 scale and clamps it. For example, 80 of 100 gives 4.0 and 120
     * of 100 gives 5.
     */
    public static float scaleScore(float min, String fullScoreText) {
        int fullScore = NumberUtil.parseInt(fullScoreText, 100);
        return Math.min(Math.max(0, (min / fullScore) * 5), 5);
    }

    public static String getEyesScore(AIPointObj obj) {
        double eyeRatio = computeEyeRatio(obj);
        String floatValue = NumberUtil.doubleDigitsStripTrailingZeros(eyeRatio, 1);
        // for view
        obj.easyView.eyes = floatValue;
        return floatValue;
    }

    /**
     * This is the averaged deviation below which an eye feature counts as passed in
     * computeEyeRatio.
     */
    private static final double MAX_EYE_VALUE = 0.2f;

    /**
     * Each AIFeatureEye holds its positions in groups of 10 floats. For each group two relative
     * offsets are summed, the sums are averaged over the groups, and the feature passes when that
     * average is under MAX_EYE_VALUE.
     */
    public static double computeEyeRatio(AIPointObj obj) {
        LinkedList<AIFeatureEye> eyeList = obj.getEyes();
        int count = 0;
        int eyeCount = 0;

        for (AIFeatureEye each : eyeList) {
            float[] points = each.positions;
            int size = points.length / 10;

            double diff = 0.0f;
            eyeCount++;
            for (int i = 0; i < size; i++) {
                float[] model = Arrays.copyOfRange(points, i * 10, (i + 1) * 10);
                // The first term measures how far model[9] lies from the midpoint of model[1] and
                // model[3], divided by their difference. The second does the same for model[8]
                // against model[4] and model[6]. Taking absolute values makes the direction of
                // each offset irrelevant.
                diff += (double) Math.abs(((model[1] + model[3]) / 2 - model[9]) / (model[1] - model[3])) +
                        Math.abs(((model[4] + model[6]) / 2 - model[8]) / (model[4] - model[6]));
            }
            diff /= size;
            if (diff < MAX_EYE_VALUE) {
                count++;
            }
        }

        AICountObj countObj = obj.countObj;
        countObj.passedEyeCount = count;
        countObj.eyeCount = eyeCount;

        if (eyeCount == 0) {
            return 0.0;
        }
        // Maps the passed share onto at most 19 tenths above 3.1. For example, 5 of 10 passed
        // gives rate 9.5, rounded to 10, so 4.1. All passed gives 5.0 and none gives 3.1.
        double rate = count * 19.0 / eyeCount;

        return 3.1 + Math.min(1.9, Math.round(rate) * 0.1);
    }

    public static String getSmileScore(AIPointObj obj) {
        double smileRatio = computeSmileRatio(obj);
        String floatValue = NumberUtil.doubleDigitsStripTrailingZeros(smileRatio, 1);
        // for view
        obj.easyView.smile = floatValue;
        return floatValue;
    }

    /**
     * Counts smile samples whose smile value is above 0.2 against the number of face samples. Up
     * to three smiles score 3.1 to 3.4 by count alone, however many faces there are. Larger counts
     * are scored by their share of faces.
     */
    private static double computeSmileRatio(AIPointObj obj) {
        int faceCount = obj.getFace().size();
        int smileCount = Collections2.filter(obj.getSmile(), aiFeatureSmile -> aiFeatureSmile.getSmile() > 0.2f).size();

        AICountObj countObj = obj.countObj;
        countObj.faceCount = faceCount;
        countObj.smileCount = smileCount;

        if (faceCount == 0) {
            return 0.0;
        } else if (smileCount <= 3) {
            return 3.1 + smileCount * 0.1;
        }

        double rate = smileCount * 1.0 / faceCount;
        if (rate <= 1.0 / 60) {// 0 ~ 1.67%
            // 3.5 ~ 3.9
            return 3.5 + (rate / (1.0 / 60)) * 0.4;
        }

        // The score is linear across this band. For example, 30 smiles in 100 faces gives 4.0 +
        // (0.3 - 0.0167) / 0.4833 * 0.7 ≈ 4.41.
        if (rate > 1.0 / 60 && rate <= 0.5) {// 1.67% ~ 50%
            // 4.0 ~ 4.7
            return 4.0 + ((rate - 1.0 / 60) / (0.5 - 1.0 / 60)) * 0.7;
        }

        if (rate > 0.5 && rate <= 0.6) {// 50% ~ 60%
            return 4.8;
        }

        if (rate > 0.6 && rate <= 0.8) {// 60% ~ 80%
            return 4.9;
        }

        // This value is reached for any share above 0.8.
        return 5.0;
    }

    /**
     * Scores fluency from the recognized speech segments and passes the joined, punctuated
     * transcript to callback. When the build is not raw CN, the ASR type is not AMI and the first
     * segment has no positive endTime, scoring goes to getSpeechScoreBySpeed, which rates words
     * per minute instead of pauses.
     */
    public static String getSpeechScore(
            AIPointObj obj,
            AIScoreConfig config,
            ValueCallback2<StringBuilder> callback) {
        LinkedList<AIFeatureSpeech> speeches = obj.getSpeech();
        if (speeches == null || speeches.isEmpty()) {
            return "0";
        }

        AIFeatureSpeech firstSpeech = speeches.getFirst();

        if (!VersionTypeHelper.isRawCn() && obj.asrType != ASRHelper.ASRPlatformType.AMI.code && !hasSpeechEndTime(firstSpeech)) {
            return getSpeechScoreBySpeed(obj, config, speeches, callback);
        }

        Smooth smooth = config.smooth_CN;
        if (smooth == null) {
            return "0";
        }

        SmoothPause pauseDimen = smooth.pause;
        String punctuation;
        String punctuationEnd;
        // The pause and sentence marks follow LanguageUtil's language: an ASCII comma and period
        // for English, otherwise the full-width forms written as escapes.
        if (LanguageUtil.getLanguage() == LanguageUtil.Language.English) {
            punctuationEnd = ".";
            punctuation = ",";
        } else {
            punctuationEnd = "\u3002";
            punctuation = "\uff0c";
        }
        StringBuilder sb = new StringBuilder();

        long speechTime = -1;
        long totalTime = -1;
        int pauseCount = 0;
        int speechCount = 0;
        int sumCtnCount = 0;
        AIFeatureSpeech lastSpeech = null;

        // Only the gap from the previous segment's end to this one's begin decides the branch. A
        // gap above pauseDimen.maxValue counts as a long pause and turns the text's trailing comma
        // into a full stop. Any other segment adds to speechCount, so segments that follow a long
        // pause are not counted there.
        for (AIFeatureSpeech speech : speeches) {
            if (lastSpeech != null) {
                if (speech.beginTime - lastSpeech.endTime > pauseDimen.maxValue) {
                    // long pause between two segments
                    pauseCount += 1;
                    if (sb.toString().endsWith(punctuation)) {
                        sb.replace(sb.length() - punctuation.length(), sb.length(), punctuationEnd);
                    }
                    if (!speech.text.endsWith(punctuation) && !speech.text.endsWith(punctuationEnd)) {
                        sb.append(speech.text).append(punctuation);
                    } else {
                        sb.append(speech.text);
                    }
                } else {
                    speechCount += 1;
                    if (!speech.text.endsWith(punctuation) && !speech.text.endsWith(punctuationEnd)) {
                        sb.append(speech.text).append(punctuation);
                    } else {
                        sb.append(speech.text);
                    }
                }
            } else {
                speechCount += 1;
                // The first segment gets a trailing comma unless it already ends with one.
                if (speech.text.endsWith(punctuation)) {
                    sb.append(speech.text);
                } else {
                    sb.append(speech.text).append(punctuation);
                }
            }

            String textForWordsCount = speech.getTextForWordsCount();
            UMULog.d("textForWordsCount", "textForWordsCount:" + textForWordsCount);
            sumCtnCount += countWords(textForWordsCount);
            long beginTime = speech.beginTime;
            long endTime = speech.endTime;
            // speechTime keeps the earliest begin and totalTime the latest end over all segments.
            // Their difference is therefore the overall speaking span, even if segments arrive out
            // of order.
            if (speechTime != -1) {
                beginTime = Math.min(speechTime, beginTime);
            }
            speechTime = beginTime;
            if (totalTime == -1) {
                totalTime = endTime;
            } else {
                totalTime = Math.max(totalTime, endTime);
            }
            lastSpeech = speech;
        }

        if (callback != null) {
            callback.callback(sb);
        }

        // These values are stored on obj for getSpeedScore. A span that is missing or not positive
        // is stored as 0.
        if (speechTime >= 0 && totalTime > speechTime) {
            obj.totalSpeakTime = totalTime - speechTime;
        } else {
            obj.totalSpeakTime = 0;
        }
        obj.totalWords = sumCtnCount;

        float totalTalkTime = obj.getTotalTalkTime();
        if (totalTalkTime == 0) {
            return "0";
        }
        // getTotalTalkTime is treated as seconds here. For example, 120 seconds with 10 counted
        // segments gives 2 minutes and a rate of 5.
        float minutes = totalTalkTime / 60;
        // Counts segments, not words, per minute of talk time.
        float wordSpeed = speechCount / minutes;
        if (wordSpeed == 0) {
            return formatScore(config.smooth_CN.minScore, config.getFullScore());
        }

        // for view
        obj.easyView.vaild_pause = NumberUtil.parseInt(wordSpeed);
        obj.easyView.long_pause = pauseCount;

        String score = getScoreFromDimension(config.smooth_CN, config.getFullScore(), wordSpeed);
        // each long pause deducts a share of longTimeDeduction, the final score stays within 3.1 ~ 5
        float talkTimeFactor = getTalkTimeFactor(minutes);
        // For example, with longTimeDeduction 0.2, 3 long pauses and a 10-minute talk (factor 2),
        // 3 * 0.1 = 0.3 is taken off, so a dimension score of 4.5 becomes 4.2.
        float finalScore = NumberUtil.parseFloat(score) - pauseCount * (pauseDimen.longTimeDeduction / talkTimeFactor);
        UMULog.d("getIdle", "" + talkTimeFactor + " *** " + minutes);
        finalScore = Math.max(3.1f, Math.min(finalScore, 5f));
        return formatScore(finalScore, config.getFullScore());
    }

    /**
     * A first segment counts as timed only when its endTime is positive; null counts as untimed.
     */
    private static boolean hasSpeechEndTime(AIFeatureSpeech firstSpeech) {
        if (firstSpeech == null) {
            return false;
        }
        return firstSpeech.endTime > 0;
    }

    // 1 for talks up to 5 minutes, otherwise minutes / 5
    private static float getTalkTimeFactor(float minutes) {
        return minutes <= 5 ? 1 : minutes / 5;
    }

    /**
     * Builds the period-separated transcript and the word count only from segments whose begin and
     * end times are both non-negative. It then scores words per minute of talk time against
     * config.getSmoothGoogle(). Unlike getSpeechScore, it counts words from speech.text rather
     * than getTextForWordsCount.
     */
    private static String getSpeechScoreBySpeed(
            AIPointObj obj,
            AIScoreConfig config,
            LinkedList<AIFeatureSpeech> speeches,
            ValueCallback2<StringBuilder> callback) {
        StringBuilder sb = new StringBuilder();

        long speechTime = -1;
        long totalTime = -1;
        int sumCtnCount = 0;

        Iterator<AIFeatureSpeech> iterator = speeches.iterator();
        while (iterator.hasNext()) {
            AIFeatureSpeech speech = iterator.next();

            long beginTime = speech.beginTime;
            long endTime = speech.endTime;

            if (beginTime >= 0 && endTime >= 0) {
                if (speechTime == -1) {
                    speechTime = beginTime;
                } else {
                    speechTime = Math.min(speechTime, beginTime);
                }

                if (totalTime == -1) {
                    totalTime = endTime;
                } else {
                    totalTime = Math.max(totalTime, endTime);
                }

                String text = speech.text;
                if (text.endsWith(".")) {
                    sb.append(text);
                } else {
                    sb.append(text);
                    sb.append(".");
                }
                sumCtnCount += countWords(text);
            }
        }
        if (callback != null) {
            callback.callback(sb);
        }

        if (speechTime >= 0 && totalTime > speechTime) {
            obj.totalSpeakTime = totalTime - speechTime;
        } else {
            obj.totalSpeakTime = 0;
        }
        obj.totalWords = sumCtnCount;

        // words per minute
        float totalTalkTime = obj.getTotalTalkTime();
        if (totalTalkTime == 0) {
            return "0";
        }

        // For example, 300 words over 150 seconds of talk gives 300 / 150 * 60 = 120 words per
        // minute.
        float speed = sumCtnCount * 1.0f / totalTalkTime * 60;
        // for view
        obj.easyView.smooth_google = String.valueOf(speed);

        return getScoreFromDimension(config.getSmoothGoogle(), config.getFullScore(), speed);
    }

    /**
     * Clamps the score to the range 0 to fullScore and formats it with exactly one fractional
     * digit. A NaN input stays NaN through Math.max and Math.min, so the explicit check turns it
     * into "0".
     */
    private static String formatScore(float sourceText, float fullScore) {
        float score = Math.max(0, Math.min(sourceText, fullScore));
        if (Float.isNaN(score)) {
            return "0";
        }
        return NumberUtil.floatToFractionDigitsMaxAndMin(score, 1, 1);
    }

    /**
     * Relies on obj.totalWords and obj.totalSpeakTime having been set by an earlier getSpeechScore
     * call on the same obj.
     */
    public static String getSpeedScore(
            AIPointObj obj,
            AIScoreConfig config) {
        AbstractCollection<AIFeatureSpeech> speeches = obj.getSpeech();
        if (speeches == null || speeches.isEmpty()) {
            return "0";
        }

        float totalTalkTime = obj.getTotalTalkTime();
        long totalWords = obj.totalWords;
        if (totalTalkTime == 0) {
            return "0";
        }
        UMULog.d("getSpeed", "" + totalTalkTime + " *** " + obj.totalSpeakTime);

        // Prefers the measured speaking span, stored in milliseconds, over the total talk time in
        // seconds. For example, 240 words with totalSpeakTime 120000 gives 240 / 120 * 60 = 120
        // words per minute. A span of 0 or less falls back to getTotalTalkTime.
        float speed = totalWords * 1.0f / ((obj.totalSpeakTime <= 0) ? totalTalkTime : (NumberUtil.parseFloat(obj.totalSpeakTime) / 1000)) * 60;

        // for view
        obj.easyView.speed = String.valueOf(speed);

        return getScoreFromDimension(config.getSpeed(), config.getFullScore(), speed);
    }

    // Interpolates the value inside its matching section; the result is capped at that section's score range
    public static String getScoreFromDimension(Dimension dimen, float fullScore, float value) {
        String scoreStr = "0";
        float score = 0;
        if (value <= 0) {
            return scoreStr;
        }
        if (value > dimen.maxValue) {
            return formatScore(dimen.maxScore, fullScore);
        }
        if (value < dimen.minValue) {
            return formatScore(dimen.minScore, fullScore);
        }

        List<Section> sections = dimen.section;
        if (sections == null) {
            return formatScore(dimen.minScore, fullScore);
        }
        Section equalSection = null;
        for (Section section : sections) {
            // Sections are open at minValue and closed at maxValue, and the first match wins. If
            // no section matches, the dimension's minimum score is used.
            if (value > section.minValue && value <= section.maxValue) {
                equalSection = section;
                break;
            }
        }
        // A NaN value fails every comparison above, so it arrives here with no section and falls
        // through. The score then becomes 0 / 0, which formatScore returns as "0".
        if (equalSection == null && !Float.isNaN(value)) {
            return formatScore(dimen.minScore, fullScore);
        }

        float currentScore = 0;
        float maxScore = 0;
        float minScore = 0;
        float speedValue = 0;
        float sectionMaxValue = 0;
        // Shifts the value and the section's upper bound so both are measured from the section's
        // minValue. For example, a section 100..150 scoring 4..5 with value 125 gives 4 + 1 / 50 *
        // 25 = 4.5.
        if (equalSection != null) {
            maxScore = equalSection.maxScore;
            minScore = equalSection.minScore;
            currentScore = maxScore - minScore;
            sectionMaxValue = equalSection.maxValue;
            float sectionMinValue = equalSection.minValue;
            speedValue = value - sectionMinValue;
            sectionMaxValue = sectionMaxValue - sectionMinValue;
            score = minScore;
        }

        score += interpolateScore(currentScore, sectionMaxValue, speedValue);
        scoreStr = formatScore(score, Math.max(maxScore, minScore));
        return scoreStr;
    }

    /**
     * Scales the section's score span by the value's offset as a fraction of the section's width.
     */
    private static float interpolateScore(float score, float sectionMaxValue, float speedValue) {
        return score / sectionMaxValue * speedValue;
    }

    public static String getVolumeScore(AIPointObj obj, AIScoreConfig config) {
        LinkedList<AIFeatureVolume> volums = obj.getVolume();

        if (volums.size() == 0) {
            return "0";
        }

        // Averages only readings of at least 20 and ignores quieter samples, so 10, 30 and 50 give
        // 40. If no reading reaches 20 the average is 0 / 0 = NaN, which getScoreFromDimension
        // returns as "0".
        int count = 0;
        float sum = 0;

        for (AIFeatureVolume volume : volums) {
            int value = volume.value;
            if (value >= 20) {
                count++;
                sum += value;
            }
        }
        float volume = sum / count;

        // for view
        obj.easyView.volume = String.valueOf(volume);

        return getScoreFromDimension(config.volume, config.getFullScore(), volume);
    }

    /**
     * The counting rule is chosen by LanguageUtil.getLanguage(), not by the text itself. For
     * English, ES and FR, tokens split on single spaces are counted, so "one two three" is 3. For
     * other languages every non-space character is counted, so "ab cd" is 4.
     */
    public static int countWords(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        LanguageUtil.Language language = LanguageUtil.getLanguage();
        if (language == LanguageUtil.Language.English ||
                language == LanguageUtil.Language.ES ||
                language == LanguageUtil.Language.FR) {
            return text.split(" ").length;
        } else {
            return text.replaceAll(" ", "").length();
        }
    }
}
