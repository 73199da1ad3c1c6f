/*
 * Holds six AI scores for one homework answer (gesture, smile, sight, smooth, speed, volume) as
 * strings, filled by measure(), by responseJson(), by valueOf() from a report, or from a Parcel.
 * Per-dimension weights come from setWeight() and feed the weighted averages. The averages,
 * advantage and disadvantage texts, top-two indexes, random tag keys and tags are all computed on
 * first use and cached in fields, so changing scores or weights afterwards does not refresh them.
 * Tags take two steps: getMaxScoreTagIndexes() feeds generateRandomIndex(), which builds "key_n"
 * strings, and getTags() turns those strings into localized texts.
 */
package com.melsanor.bean.homework;

import json.JsonBean;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.NumberUtil;
import com.melsanor.bean.point.AIAudioTextObj;
import com.melsanor.bean.point.AIPointObj;
import com.melsanor.business.common.R;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItemContent;
import com.melsanor.business.common.ai.config.AIScoreConfig;
import com.melsanor.business.common.ai.config.Section;
import com.melsanor.util.ActivityUtil;

import ai.analysis.AIScoreUtil;

import aiscore.AIScoreConfigStore;

import ai.storage.AiFileUtil;

import app.callbacks.ValueCallback2;

import app.resource.LanguageResources;

import homework.aireport.AiReportResult;

import collection.CollectionUtil2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scores are kept as strings and parsed with NumberUtil.parseFloat at each use; a value of zero or
 * below is treated as "not scored" by the averaging and ranking methods.
 */
public class HomeworkAiScore implements JsonBean, Parcelable {
    public String gesture;

    public String smile;

    public String sight;

    public String smooth;

    public String speed;

    public String volume;

    private String percent;
    private ArrayList<String> tags, randomIndexes;
    /**
     * -1 marks "not computed yet". Both average methods read and write this one cache, so
     * whichever runs first fixes the value the other returns.
     */
    private float averageScore = -1F;
    /**
     * Two slots: the index (0..5, order volume, speed, smooth, sight, smile, gesture) of the
     * highest and second-highest positive score, -1 where none exists.
     */
    private int[] maxScoreTagIndexes;
    private String advantageText, disadvantageText;
    /**
     * The advice codes are 1 when the measured value is below the full-score section's range and 2
     * when above; otherwise they keep their previous value, 0 on a new object. The weights come
     * from setWeight and stay 0 until it is called.
     */
    private int volumeAdvice, speedAdvice, gestureWeight, smileWeight, sightWeight, smoothWeight, speedWeight, volumeWeight;
    private String audioTextFilePath;

    public HomeworkAiScore() { }

    /**
     * Weighted mean over the positively scored dimensions only, so unscored ones drop out of both
     * the sum and the divisor. Example: gesture 4, smile 2, others 0, all weights 10 gives
     * totalWeight 20 and 4*10/20 + 2*10/20 = 3.0.
     */
    private float getAverageScore() {
        if (averageScore == -1F) {
            float gesture = NumberUtil.parseFloat(this.gesture);
            float smile = NumberUtil.parseFloat(this.smile);
            float sight = NumberUtil.parseFloat(this.sight);
            float smooth = NumberUtil.parseFloat(this.smooth);
            float speed = NumberUtil.parseFloat(this.speed);
            float volume = NumberUtil.parseFloat(this.volume);

            int totalWeight = 0;
            if (gesture > 0) {
                totalWeight += gestureWeight;
            }
            if (smile > 0) {
                totalWeight += smileWeight;
            }
            if (sight > 0) {
                totalWeight += sightWeight;
            }
            if (smooth > 0) {
                totalWeight += smoothWeight;
            }
            if (speed > 0) {
                totalWeight += speedWeight;
            }
            if (volume > 0) {
                totalWeight += volumeWeight;
            }
            // This early 0 is returned without being cached, so a later call recomputes it.
            if (totalWeight <= 0) {
                return 0;
            }

            float result = 0;
            if (gesture > 0) {
                result += gesture * gestureWeight / totalWeight;
            }
            if (smile > 0) {
                result += smile * smileWeight / totalWeight;
            }
            if (sight > 0) {
                result += sight * sightWeight / totalWeight;
            }
            if (smooth > 0) {
                result += smooth * smoothWeight / totalWeight;
            }
            if (speed > 0) {
                result += speed * speedWeight / totalWeight;
            }
            if (volume > 0) {
                result += volume * volumeWeight / totalWeight;
            }
            // The result passes through NumberUtil.floatToBigDecimalF with scale 1 before it is
            // cached.
            averageScore = NumberUtil.floatToBigDecimalF(result, 1);
        }
        return averageScore;
    }

    /**
     * Returns the number of tag variants per dimension index, with -1 for the "random" pool. It
     * serves as the bound for the random pick in generateRandomIndex and as the modulus in
     * getTags, and any other index falls back to 6.
     */
    private int getWordCount(int index) {
        switch (index) {
            case -1:
                return 9;
            case 0:
            case 1:
            case 3:
                return 6;
            case 2:
            case 4:
            case 5:
                return 5;
        }
        return 6;
    }

    /**
     * The comparison ignores case; a null value passes through unchanged.
     */
    private String removeNaN(String value) {
        return "NaN".equalsIgnoreCase(value) ? "0" : value;
    }

    /**
     * Builds up to three "key_n" entries: one for each valid top index, then always one "random"
     * entry. The list is cached, so the argument is ignored on later calls. The array must have at
     * least two slots. Example: {3, 0} yields "sight_a", "volume_b" and "random_c", where each
     * number is drawn by ActivityUtil.randomInt from 0 to getWordCount(...) - 1.
     */
    public ArrayList<String> generateRandomIndex(int[] maxScoreTagIndexes) {
        if (randomIndexes == null) {
            randomIndexes = new ArrayList<>();
            // A -1 slot, meaning no positive score, adds no entry.
            if (maxScoreTagIndexes[0] >= 0 && maxScoreTagIndexes[0] < 6) {
                randomIndexes.add(getIndexString(maxScoreTagIndexes[0]) + "_" + ActivityUtil.randomInt(0, getWordCount(maxScoreTagIndexes[0]) - 1));
            }
            if (maxScoreTagIndexes[1] >= 0 && maxScoreTagIndexes[1] < 6) {
                randomIndexes.add(getIndexString(maxScoreTagIndexes[1]) + "_" + ActivityUtil.randomInt(0, getWordCount(maxScoreTagIndexes[1]) - 1));
            }
            randomIndexes.add("random" + "_" + ActivityUtil.randomInt(0, getWordCount(-1) - 1));
        }
        return randomIndexes;
    }

    /**
     * Picks the highest positive score, checking in the order volume, speed, smooth, sight, smile,
     * gesture. Because the comparison is a strict >, a tie keeps the earlier dimension. Example:
     * volume 3, speed 4, gesture 4 gives index 1 (speed). If nothing is positive the result is
     * null and is not cached, so the work repeats on the next call.
     */
    public String getAdvantageText(Activity activity) {
        if (this.advantageText == null) {
            float max = 0;
            int maxIndex = -1;
            float volume = NumberUtil.parseFloat(this.volume);
            if (volume > 0) {
                max = volume;
                maxIndex = 0;
            }
            float speed = NumberUtil.parseFloat(this.speed);
            if (speed > max) {
                max = speed;
                maxIndex = 1;
            }
            float smooth = NumberUtil.parseFloat(this.smooth);
            if (smooth > max) {
                max = smooth;
                maxIndex = 2;
            }
            float sight = NumberUtil.parseFloat(this.sight);
            if (sight > max) {
                max = sight;
                maxIndex = 3;
            }
            float smile = NumberUtil.parseFloat(this.smile);
            if (smile > max) {
                max = smile;
                maxIndex = 4;
            }
            float gesture = NumberUtil.parseFloat(this.gesture);
            if (gesture > max) {
                // This is the last comparison, so max needs no update here.
                maxIndex = 5;
            }
            if (maxIndex != -1) {
                // The index follows the same 0..5 order as getIndexString, applied to the
                // homework_advantage array.
                this.advantageText = Arrays.asList(LanguageResources.getStringArray(R.array.homework_advantage)).get(maxIndex);
            }
        }
        return this.advantageText;
    }

    public String getAudioTextFilePath() {
        return audioTextFilePath;
    }

    /**
     * 计算平均分 没评分的配置项，计分为最大值
     * @return 平均分
     */
    public float getAverageScoreWithDenseFog(boolean dense, int fullScore) {
        // Shares the averageScore cache with getAverageScore. When all six scores are exactly 0 it
        // returns 0 uncached. With dense set, each zero score becomes fullScore and every weight
        // counts. Example: dense, fullScore 5, gesture 3, others 0, all weights 10: (3*10 +
        // 5*50)/60 ≈ 4.67. Without dense, zeros add nothing to the sum or the divisor.
        if (averageScore == -1F) {
            float gesture = NumberUtil.parseFloat(this.gesture);
            float smile = NumberUtil.parseFloat(this.smile);
            float sight = NumberUtil.parseFloat(this.sight);
            float smooth = NumberUtil.parseFloat(this.smooth);
            float speed = NumberUtil.parseFloat(this.speed);
            float volume = NumberUtil.parseFloat(this.volume);

            if (gesture == 0 && smile == 0 && sight == 0 && smooth == 0 && speed == 0 && volume == 0) {
                return 0;
            }

            if (dense) {
                gesture = gesture == 0 ? fullScore * 1F : gesture;
                smile = smile == 0 ? fullScore * 1F : smile;
                sight = sight == 0 ? fullScore * 1F : sight;
                smooth = smooth == 0 ? fullScore * 1F : smooth;
                speed = speed == 0 ? fullScore * 1F : speed;
                volume = volume == 0 ? fullScore * 1F : volume;
            }

            int totalWeight = 0;
            if (gesture > 0 || dense) {
                totalWeight += gestureWeight;
            }
            if (smile > 0 || dense) {
                totalWeight += smileWeight;
            }
            if (sight > 0 || dense) {
                totalWeight += sightWeight;
            }
            if (smooth > 0 || dense) {
                totalWeight += smoothWeight;
            }
            if (speed > 0 || dense) {
                totalWeight += speedWeight;
            }
            if (volume > 0 || dense) {
                totalWeight += volumeWeight;
            }
            if (totalWeight <= 0) {
                return 0;
            }

            float result = (gesture * gestureWeight / totalWeight) +
                (smile * smileWeight / totalWeight) +
                (sight * sightWeight / totalWeight) +
                (smooth * smoothWeight / totalWeight) +
                (speed * speedWeight / totalWeight) +
                (volume * volumeWeight / totalWeight);
            averageScore = NumberUtil.floatToBigDecimalF(result, 1);
        }
        return averageScore;
    }

    /**
     * Picks the lowest positive score under 5; the cap is the constant 5, not the configured full
     * score. Volume and speed each map to two texts by advice code: code 1 selects the first, any
     * other code the second. Ties keep the earlier dimension. Example: volume 3 with volumeAdvice
     * 2 gives index 1, but a smile of 2 checked later overrides it to index 6. A null result is
     * not cached.
     */
    public String getDisadvantageText(Activity activity) {
        if (this.disadvantageText == null) {
            float min = 5;
            int minIndex = -1;
            float volume = NumberUtil.parseFloat(this.volume);
            if (volume > 0 && volume < min) {
                min = volume;
                if (volumeAdvice == 1) {
                    minIndex = 0;
                } else {
                    minIndex = 1;
                }
            }
            float speed = NumberUtil.parseFloat(this.speed);
            if (speed > 0 && speed < min) {
                min = speed;
                if (speedAdvice == 1) {
                    minIndex = 2;
                } else {
                    minIndex = 3;
                }
            }
            float smooth = NumberUtil.parseFloat(this.smooth);
            if (smooth > 0 && smooth < min) {
                min = smooth;
                minIndex = 4;
            }
            float sight = NumberUtil.parseFloat(this.sight);
            if (sight > 0 && sight < min) {
                min = sight;
                minIndex = 5;
            }
            float smile = NumberUtil.parseFloat(this.smile);
            if (smile > 0 && smile < min) {
                min = smile;
                minIndex = 6;
            }
            float gesture = NumberUtil.parseFloat(this.gesture);
            if (gesture > 0 && gesture < min) {
                minIndex = 7;
            }
            if (minIndex != -1) {
                // Eight entries are addressed here (0..7), in a different order from the advantage
                // array's six.
                this.disadvantageText = Arrays.asList(LanguageResources.getStringArray(R.array.homework_disadvantage)).get(minIndex);
            }
        }
        return this.disadvantageText;
    }

    /**
     * Maps indexes 0..5 to the keys written by generateRandomIndex and parsed back by the switch
     * in getTags; these strings must match that switch. Any other index gives null.
     */
    public String getIndexString(int value) {
        switch (value) {
            case 0:
                return "volume";
            case 1:
                return "speed";
            case 2:
                return "smooth";
            case 3:
                return "sight";
            case 4:
                return "smile";
            case 5:
                return "gesture";
        }
        return null;
    }

    /**
     * Works in two passes over the same order; the second pass skips the winner's index, so the
     * two slots never hold the same dimension. Example: volume 4, speed 4, smile 3 gives {0, 1},
     * because speed does not beat volume's 4 but does win the second pass. The array is cached and
     * is also restored from a Parcel.
     */
    public int[] getMaxScoreTagIndexes() {
        if (maxScoreTagIndexes == null) {
            float gesture = NumberUtil.parseFloat(this.gesture);
            float smile = NumberUtil.parseFloat(this.smile);
            float sight = NumberUtil.parseFloat(this.sight);
            float smooth = NumberUtil.parseFloat(this.smooth);
            float speed = NumberUtil.parseFloat(this.speed);
            float volume = NumberUtil.parseFloat(this.volume);

            int maxIndex = -1;
            float max = 0;
            if (volume > 0) {
                max = volume;
                maxIndex = 0;
            }
            if (speed > max) {
                max = speed;
                maxIndex = 1;
            }
            if (smooth > max) {
                max = smooth;
                maxIndex = 2;
            }
            if (sight > max) {
                max = sight;
                maxIndex = 3;
            }
            if (smile > max) {
                max = smile;
                maxIndex = 4;
            }
            if (gesture > max) {
                max = gesture;
                maxIndex = 5;
            }

            int secondIndex = -1;
            float secondMax = 0;
            if (maxIndex != 0 && volume > secondMax) {
                secondMax = volume;
                secondIndex = 0;
            }
            if (maxIndex != 1 && speed > secondMax) {
                secondMax = speed;
                secondIndex = 1;
            }
            if (maxIndex != 2 && smooth > secondMax) {
                secondMax = smooth;
                secondIndex = 2;
            }
            if (maxIndex != 3 && sight > secondMax) {
                secondMax = sight;
                secondIndex = 3;
            }
            if (maxIndex != 4 && smile > secondMax) {
                secondMax = smile;
                secondIndex = 4;
            }
            if (maxIndex != 5 && gesture > secondMax) {
                secondIndex = 5;
            }
            maxScoreTagIndexes = new int[2];
            maxScoreTagIndexes[0] = maxIndex;
            maxScoreTagIndexes[1] = secondIndex;
        }
        return maxScoreTagIndexes;
    }

    public String getPercent() {
        return percent;
    }

    /**
     * Converts "key_n" strings, as produced by generateRandomIndex or stored elsewhere, into
     * localized tag texts. The result is cached on the first call, after which the tags argument
     * is ignored. Strings without an underscore or with an unknown key add nothing.
     */
    public List<String> getTags(Activity activity, List<String> tags) {
        if (this.tags == null) {
            this.tags = new ArrayList<>();
            if (tags != null) {
                for (String s : tags) {
                    String[] splits = s.split("_");
                    if (splits.length >= 2) {
                        String key = splits[0];
                        String value = splits[1];
                        if (key == null) {
                            continue;
                        }
                        if ("random".equals(key)) {
                            // The modulus keeps a stored number inside the pool size. Example:
                            // "random_11" gives 11 % 9 = 2, the third entry.
                            int index = NumberUtil.parseInt(value) % getWordCount(-1);
                            List<String> themeList = Arrays.asList(LanguageResources.getStringArray(R.array.homework_tag_random));
                            this.tags.add(themeList.get(index));
                            continue;
                        }
                        int itemIndex = -1;
                        switch (key) {
                            case "volume":
                                itemIndex = 0;
                                break;
                            case "speed":
                                itemIndex = 1;
                                break;
                            case "smooth":
                                itemIndex = 2;
                                break;
                            case "sight":
                                itemIndex = 3;
                                break;
                            case "smile":
                                itemIndex = 4;
                                break;
                            case "gesture":
                                itemIndex = 5;
                                break;
                        }
                        List<String> list = null;
                        switch (itemIndex) {
                            case 0:
                                list = Arrays.asList(LanguageResources.getStringArray(R.array.homework_tag_volume));
                                break;
                            case 1:
                                list = Arrays.asList(LanguageResources.getStringArray(R.array.homework_tag_speed));
                                break;
                            case 2:
                                list = Arrays.asList(LanguageResources.getStringArray(R.array.homework_tag_smooth));
                                break;
                            case 3:
                                list = Arrays.asList(LanguageResources.getStringArray(R.array.homework_tag_sight));
                                break;
                            case 4:
                                list = Arrays.asList(LanguageResources.getStringArray(R.array.homework_tag_smile));
                                break;
                            case 5:
                                list = Arrays.asList(LanguageResources.getStringArray(R.array.homework_tag_gesture));
                                break;
                        }
                        if (list != null) {
                            // Example: "smile_7" gives 7 % getWordCount(4) = 7 % 5 = 2, the third
                            // homework_tag_smile entry.
                            int index = NumberUtil.parseInt(value) % getWordCount(itemIndex);
                            this.tags.add(list.get(index));
                        }
                    }
                }
            }
        }
        return this.tags;
    }

    /**
     * Fills all six scores from a recorded answer. Each raw AIScoreUtil result is scaled by
     * scaleToScore with answerId and the configured full score, then written both here and to
     * aiPointObj.score. After that, the volume and speed advice codes are derived. setWeight
     * should run first, because the short-video branch relies on the weights.
     */
    public void measure(Context context, AIPointObj aiPointObj, String homeworkId, String answerId) { // 测量
        if (aiPointObj == null) {
            return;
        }

        AIScoreConfig config = AIScoreConfigStore.getInstance().getConfig(context);

        // The duration is cast to long only for this threshold check; the full value is passed to
        // setDuration below.
        long duration = (long) aiPointObj.getVideo().getDuration();
        // 时长不够阈值，按0分处理
        if (duration < config.base.minDuration) {
            // Only weighted dimensions are zeroed, and the advice codes are left unchanged;
            // unweighted scores keep whatever they held.
            if (this.gestureWeight > 0) {
                this.gesture = "0";
            }
            if (this.smileWeight > 0) {
                this.smile = "0";
            }
            if (this.sightWeight > 0) {
                this.sight = "0";
            }
            if (this.smoothWeight > 0) {
                this.smooth = "0";
            }
            if (this.speedWeight > 0) {
                this.speed = "0";
            }
            if (this.volumeWeight > 0) {
                this.volume = "0";
            }
            return;
        }

        // The duration is set before the scoring calls, which all receive aiPointObj.
        aiPointObj.setDuration(aiPointObj.getVideo().getDuration());

        // The callback writes the recognized text back into easyView.text and saves it to a file
        // path derived from homeworkId; audioTextFilePath is set only when this callback runs.
        String originSmooth = AIScoreUtil.getSpeechScore(aiPointObj, config, new ValueCallback2<StringBuilder>() {
                    @Override
                    public void callback(StringBuilder sb) {
                        String originText = sb.toString();
                        aiPointObj.easyView.text = originText; // 回写外部

                        AIAudioTextObj audioTextObj = new AIAudioTextObj();
                        HomeworkAiScore.this.audioTextFilePath = AiFileUtil.getAudioTextPath(context, homeworkId);
                        audioTextObj.save(audioTextFilePath, originText);
                    }
                }
        );
        String smoothScore = AIScoreUtil.scaleToScore(originSmooth, answerId, config.base.fullScore);
        this.smooth = smoothScore;

        aiPointObj.score.smooth = smoothScore;

        String originGesture = AIScoreUtil.getGestureScore(aiPointObj);
        String gestureScore = AIScoreUtil.scaleToScore(originGesture, answerId, config.base.fullScore);
        this.gesture = gestureScore;

        aiPointObj.score.gesture = gestureScore;

        String originSmile = AIScoreUtil.getSmileScore(aiPointObj);
        String smileScore = AIScoreUtil.scaleToScore(originSmile, answerId, config.base.fullScore);
        this.smile = smileScore;

        aiPointObj.score.smile = smileScore;

        String originSight = AIScoreUtil.getEyesScore(aiPointObj);
        String sightScore = AIScoreUtil.scaleToScore(originSight, answerId, config.base.fullScore);
        this.sight = sightScore;

        aiPointObj.score.sight = sightScore;

        String originSpeed = AIScoreUtil.getSpeedScore(aiPointObj, config);
        String speedScore = AIScoreUtil.scaleToScore(originSpeed, answerId, config.base.fullScore);
        this.speed = speedScore;

        aiPointObj.score.speed = speedScore;

        String originVolume = AIScoreUtil.getVolumeScore(aiPointObj, config);
        String volumeScore = AIScoreUtil.scaleToScore(originVolume, answerId, config.base.fullScore);
        this.volume = volumeScore;

        aiPointObj.score.volume = volumeScore;

        // Only the first section whose min and max score both equal the full score decides the advice
        float fullScore = config.getFullScore();
        // easyView.volume is checked against the matched section's value range. Example: with
        // minValue 40 and maxValue 70, a volume of 35 sets volumeAdvice to 1, and a value inside
        // the range leaves it unchanged.
        float volume = NumberUtil.parseFloat(aiPointObj.easyView.volume);
        List<Section> volumeSections = config.volume.section;
        if (volumeSections != null) {
            for (Section sec : volumeSections) {
                if (fullScore == sec.maxScore && fullScore == sec.minScore) {
                    if (volume < sec.minValue) {
                        volumeAdvice = 1;
                    } else if (volume > sec.maxValue) {
                        volumeAdvice = 2;
                    }
                    break;
                }
            }
        }

        float speed = NumberUtil.parseFloat(aiPointObj.easyView.speed);
        List<Section> speedSections = null;
        // The speed config may be absent; speedAdvice then keeps its current value.
        if (config.getSpeed() != null) {
            speedSections = config.getSpeed().section;
        }
        if (speedSections != null) {
            for (Section sec : speedSections) {
                if (fullScore == sec.maxScore && fullScore == sec.minScore) {
                    if (speed < sec.minValue) {
                        speedAdvice = 1;
                    } else if (speed > sec.maxValue) {
                        speedAdvice = 2;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reads only the six scores and turns "NaN" into "0". The org.json optString call yields an
     * empty string for a missing key. Weights and caches are untouched, and on malformed input the
     * fields keep their previous values.
     */
    @Override
    public void responseJson(String content) {
        try {
            JSONObject jo = new JSONObject(content);
            this.gesture = removeNaN(jo.optString("gesture"));
            this.smile = removeNaN(jo.optString("smile"));
            this.sight = removeNaN(jo.optString("sight"));
            this.smooth = removeNaN(jo.optString("smooth"));
            this.speed = removeNaN(jo.optString("speed"));
            this.volume = removeNaN(jo.optString("volume"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the six scores, with NaN replaced, mirroring responseJson; weights, percent and
     * cached results are not included.
     */
    @Override
    public JSONObject resultJSONObj() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("gesture", removeNaN(this.gesture));
            jo.put("smile", removeNaN(this.smile));
            jo.put("sight", removeNaN(this.sight));
            jo.put("smooth", removeNaN(this.smooth));
            jo.put("speed", removeNaN(this.speed));
            jo.put("volume", removeNaN(this.volume));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * A template that does not parse falls back to weight 10 for every dimension. A parsed
     * template missing a dimension leaves that weight as it was. Changing weights does not clear a
     * cached average.
     */
    public void setWeight(String feedbackTemplateItemListString) {
        AiFeedbackTemplateItem item = AiFeedbackTemplateItem.valueOf(feedbackTemplateItemListString);
        if (item == null) {
            item = new AiFeedbackTemplateItem();
            item.gesture = new AiFeedbackTemplateItemContent();
            item.gesture.weight = 10;
            item.smile = new AiFeedbackTemplateItemContent();
            item.smile.weight = 10;
            item.sight = new AiFeedbackTemplateItemContent();
            item.sight.weight = 10;
            item.smooth = new AiFeedbackTemplateItemContent();
            item.smooth.weight = 10;
            item.speed = new AiFeedbackTemplateItemContent();
            item.speed.weight = 10;
            item.volume = new AiFeedbackTemplateItemContent();
            item.volume.weight = 10;
        }

        if (item.gesture != null) {
            this.gestureWeight = item.gesture.weight;
        }
        if (item.smile != null) {
            this.smileWeight = item.smile.weight;
        }
        if (item.sight != null) {
            this.sightWeight = item.sight.weight;
        }
        if (item.smooth != null) {
            this.smoothWeight = item.smooth.weight;
        }
        if (item.speed != null) {
            this.speedWeight = item.speed.weight;
        }
        if (item.volume != null) {
            this.volumeWeight = item.volume.weight;
        }
    }

    /**
     * True when the average is 0, which covers "no positive score" and "zero total weight".
     */
    public boolean showBlurry() {
        return getAverageScore() == 0;
    }

    /**
     * A score of exactly 5 hides the disadvantage. The value may come from the cache filled by
     * getAverageScoreWithDenseFog.
     */
    public boolean showDisadvantage() { // 小于5分展示,大于5分不展示
        return getAverageScore() < 5d;
    }

    /**
     * Example: desc "4.5" gives a threshold of 4.5 * 0.9 = 4.05, so an average of 4.1 shows and
     * 4.0 does not.
     */
    public boolean showTagAndAdvantage(String desc) { // 平均分需达到给定值的90%
        if (CollectionUtil2.isEmpty(desc)) {
            return false;
        }
        return getAverageScore() >= NumberUtil.parseFloat(desc) * 0.9F;
    }

    @Override
    public String toString() {
        return "HomeworkAiScore{" +
                "gesture='" + this.gesture + '\'' +
                ", smile='" + this.smile + '\'' +
                ", sight='" + this.sight + '\'' +
                ", smooth='" + this.smooth + '\'' +
                ", speed='" + this.speed + '\'' +
                ", volume='" + this.volume + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field. Caches and weights travel
     * too, so a restored copy keeps the same texts and random tags instead of drawing new ones.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gesture);
        dest.writeString(this.smile);
        dest.writeString(this.sight);
        dest.writeString(this.smooth);
        dest.writeString(this.speed);
        dest.writeString(this.volume);
        dest.writeFloat(this.averageScore);
        dest.writeString(this.percent);
        dest.writeStringList(this.tags);
        dest.writeStringList(this.randomIndexes);
        dest.writeIntArray(this.maxScoreTagIndexes);
        dest.writeString(this.advantageText);
        dest.writeString(this.disadvantageText);
        dest.writeInt(this.volumeAdvice);
        dest.writeInt(this.speedAdvice);

        dest.writeString(this.audioTextFilePath);

        dest.writeInt(this.gestureWeight);
        dest.writeInt(this.smileWeight);
        dest.writeInt(this.sightWeight);
        dest.writeInt(this.smoothWeight);
        dest.writeInt(this.speedWeight);
        dest.writeInt(this.volumeWeight);
    }

    /**
     * Reads in exactly the order of writeToParcel. Lists and arrays written as null come back null
     * from createStringArrayList and createIntArray, so their lazy computation still runs after
     * restore.
     */
    protected HomeworkAiScore(Parcel in) {
        this.gesture = in.readString();
        this.smile = in.readString();
        this.sight = in.readString();
        this.smooth = in.readString();
        this.speed = in.readString();
        this.volume = in.readString();
        this.averageScore = in.readFloat();
        this.percent = in.readString();
        this.tags = in.createStringArrayList();
        this.randomIndexes = in.createStringArrayList();
        this.maxScoreTagIndexes = in.createIntArray();
        this.advantageText = in.readString();
        this.disadvantageText = in.readString();
        this.volumeAdvice = in.readInt();
        this.speedAdvice = in.readInt();

        this.audioTextFilePath = in.readString();

        this.gestureWeight = in.readInt();
        this.smileWeight = in.readInt();
        this.sightWeight = in.readInt();
        this.smoothWeight = in.readInt();
        this.speedWeight = in.readInt();
        this.volumeWeight = in.readInt();
    }

    /**
     * Android's Parcelable mechanism needs this static creator to rebuild instances through the
     * Parcel constructor.
     */
    public static final Creator<HomeworkAiScore> CREATOR = new Creator<HomeworkAiScore>() {
        @Override
        public HomeworkAiScore createFromParcel(Parcel source) {
            return new HomeworkAiScore(source);
        }

        @Override
        public HomeworkAiScore[] newArray(int size) {
            return new HomeworkAiScore[size];
        }
    };

    /**
     * Returns null when either the report or its aiScore is missing. The scores are copied as-is,
     * without the NaN replacement done by responseJson. Weights come from setWeight(null), which
     * falls back to 10 each if AiFeedbackTemplateItem.valueOf returns null.
     */
    public static HomeworkAiScore valueOf(AiReportResult.AiReportInfo reportInfo) {
        if (reportInfo == null) {
            return null;
        }

        if (reportInfo.aiScore == null) {
            return null;
        }

        HomeworkAiScore homeworkAiScore = new HomeworkAiScore();
        homeworkAiScore.gesture = reportInfo.aiScore.gesture;
        homeworkAiScore.smile = reportInfo.aiScore.smile;
        homeworkAiScore.sight = reportInfo.aiScore.sight;
        homeworkAiScore.smooth = reportInfo.aiScore.smooth;
        homeworkAiScore.speed = reportInfo.aiScore.speed;
        homeworkAiScore.volume = reportInfo.aiScore.volume;

        homeworkAiScore.setWeight(null);

        return homeworkAiScore;
    }
}
