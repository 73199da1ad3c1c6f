/*
 * Rewrites an image URL by appending an imageMogr2 processing query. The operations come from one
 * OperateParams or a list given to the constructor. When neither is set, they come from an "@..."
 * suffix on the URL, which parseOptions and parseOptionGroup turn into OperateParams through
 * SuffixActionMap. parse strips that suffix and returns URLs already containing imageMogr2
 * untouched. Otherwise it renders each operation with buildOptionString and attaches the result
 * through appendQueryParam.
 */
package app.image2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.image4.ImageOperation;

public class ImageUrlBuilder implements UrlParser {
    /**
     * Set only by the single-operation constructor. When its bucket is non-empty it wins over
     * options and over any URL suffix.
     */
    private ImageOperation.OperateParams option;
    /**
     * Set only by the list constructor. It is used when option is unset, and any operations parsed
     * from the URL suffix are then ignored.
     */
    private List<ImageOperation.OperateParams> options;

    /**
     * Query prefix for each bucket name. buildOptionString has cases only for cut, append_width,
     * scale and rotate, so any other bucket renders as an empty string.
     */
    private static final Map<String, String> mogrifyPrefixes = new HashMap<>();

    static {
        mogrifyPrefixes.put("append_width", "imageMogr2/thumbnail/");
        mogrifyPrefixes.put("append_height", "imageMogr2/thumbnail/");
        mogrifyPrefixes.put("rotate", "imageMogr2/rotate/");
        mogrifyPrefixes.put("cut", "imageMogr2/cut/");
        mogrifyPrefixes.put("scale", "imageMogr2/thumbnail/");
    }


    public ImageUrlBuilder(ImageOperation.OperateParams option) {
        this.option = option;
    }

    public ImageUrlBuilder(List<ImageOperation.OperateParams> options) {
        this.options = options;
    }

    /**
     * For example, prefix "imageMogr2/thumbnail/" with pixel "100" gives
     * "imageMogr2/thumbnail/100x".
     */
    private String appendDimension(String original, String pixel) {
        return original + String.format("%sx", pixel);
    }

    private String appendQueryParam(@NonNull String originalUrl, @NonNull String paramAndValue) {
        StringBuilder urlBuilder = new StringBuilder();
        Uri uri = Uri.parse(originalUrl);
        if (null == uri) {
            return urlBuilder.toString();
        }
        urlBuilder.append(originalUrl);

        if (TextUtils.isEmpty(uri.getQuery())) {
            if (!originalUrl.endsWith("?")) {
                urlBuilder.append("?");
            }
            urlBuilder.append(paramAndValue);
        } else {
            if (!urlBuilder.toString().endsWith("&")) {
                urlBuilder.append("&");
                urlBuilder.append(paramAndValue);
            } else {
                urlBuilder.append(paramAndValue);
            }
        }
        return urlBuilder.toString();
    }

    /**
     * When isCompress is true only the base prefix is returned. Otherwise no prefix is included,
     * and the result is empty unless the format is "c_1". This lets a head op's prefix and its
     * partner's crop arguments join into one operation in parse.
     */
    private String cutParam(String base, String format, boolean isCompress, String imageOperateParam) {
        if (isCompress) {
            return base;
        }
        String result = "";
        if ("c_1".equals(imageOperateParam)) {
            result = buildCropArgs(format).replaceAll(" ", "");
        }
        return result;
    }

    /**
     * Reads "w_", "h_", "x_" and "y_" tokens joined by "&" into "WxHxXxY", leaving missing parts
     * blank: "w_100&h_50" gives "100x50xx". A single token gives "100x" for w_100 or "x50" for
     * h_50, and anything else gives "".
     */
    private String buildCropArgs(String format) {
        String crops = "";
        String width = "";
        String height = "";
        String x = "";
        String y = "";
        if (format.contains("&")) {
            String[] arr = format.split("&");
            for (String part : arr) {
                if ("w_".equals(getKeyPrefix(part))) {
                    width = getKeyValue(part);
                } else if ("h_".equals(getKeyPrefix(part))) {
                    height = getKeyValue(part);
                } else if ("x_".equals(getKeyPrefix(part))) {
                    x = getKeyValue(part);
                } else if ("y_".equals(getKeyPrefix(part))) {
                    y = getKeyValue(part);
                }
            }
            crops = width + "x" + height + "x" + x + "x" + y;
        } else {
            if ("w_".equals(getKeyPrefix(format))) {
                crops = getKeyValue(format) + "x";
            } else if ("h_".equals(getKeyPrefix(format))) {
                crops = "x" + getKeyValue(format);
            }
        }
        return crops;
    }


    /**
     * Turns one "prefix_value" token into an OperateParams. Its bucket is SuffixActionMap's entry
     * for the prefix, which keeps the underscore. Its key is the text after it, its third argument
     * is true, and its format is the whole token.
     */
    private ImageOperation.OperateParams parseOption(String format) {
        String imageOperateParam = getKeyPrefix(format);
        String bucket = SuffixActionMap.suffixActions.get(imageOperateParam);
        String key = getKeyValue(format);
        return new ImageOperation.OperateParams(bucket, key, true, format);
    }

    /**
     * Everything up to and including the first "_". A string without "_" gives "", because indexOf
     * returns -1.
     */
    private String getKeyPrefix(String key) {
        int index = key.indexOf("_");
        return key.substring(0, index + 1);
    }

    /**
     * Everything after the first "_". Without "_" the whole string comes back.
     */
    private String getKeyValue(String key) {
        int index = key.indexOf("_");
        return key.substring(index + 1);
    }

    /**
     * Only the text after the last "@" is parsed. Nothing is parsed when the URL ends with "w_" or
     * already contains imageMogr2. "|" separates operations: a comma-separated operation goes
     * through parseOptionGroup, and a lone token becomes a single op.
     */
    private List<ImageOperation.OperateParams> parseOptions(@NonNull String originStr) {
        List<ImageOperation.OperateParams> optionList = new ArrayList<>();
        if (originStr.contains("@") && !originStr.endsWith("w_") && !originStr.contains("imageMogr2")) {
            String paramsStr = originStr.substring(originStr.lastIndexOf("@") + 1);
            if (paramsStr.contains("|")) {
                String[] allParams = paramsStr.split("\\|");
                for (String param : allParams) {
                    if (param.contains(",")) {
                        optionList.addAll(parseOptionGroup(param.split(",")));
                    } else {
                        optionList.add(parseOption(param));
                    }
                }
            } else if (paramsStr.contains(",")) {
                optionList.addAll(parseOptionGroup(paramsStr.split(",")));
            } else {
                optionList.add(parseOption(paramsStr));
            }
        }
        return optionList;
    }

    /**
     * For tokens {"c_1","w_100","h_50"}, the head "c_1" becomes an op with third argument true.
     * The remaining tokens are joined as "w_100&h_50" into a second op with third argument false,
     * the head's bucket and format "c_1". Neither op is added when the head's bucket is empty.
     */
    private List<ImageOperation.OperateParams> parseOptionGroup(String[] params) {
        List<ImageOperation.OperateParams> ops = new ArrayList<>();
        int count = params.length;
        StringBuilder imageFormatStr = new StringBuilder();
        ImageOperation.OperateParams firstOp = null;
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                firstOp = parseOption(params[0]);
                if (!TextUtils.isEmpty(firstOp.getBucket())) ops.add(firstOp);
                continue;
            }
            if (i < count - 1) {
                imageFormatStr.append(params[i]);
                imageFormatStr.append("&");
            } else {
                imageFormatStr.append(params[i]);
            }
        }
        if (!TextUtils.isEmpty(firstOp.getBucket())) {
            ops.add(new ImageOperation.OperateParams(firstOp.getBucket(), imageFormatStr.toString(), false, firstOp.getFormat()));
        }
        return ops;
    }

    /**
     * Returns the prefix alone when NumberUtil.parseInt gives 0. Otherwise "imageMogr2/rotate/"
     * plus "90" gives "imageMogr2/rotate/90".
     */
    private String appendRotate(@NonNull String url, String format) {
        if (NumberUtil.parseInt(format) == 0) return url;
        StringBuilder urlBuffer = new StringBuilder().append(url);
        urlBuffer.append(format);
        return urlBuffer.toString();
    }

    /**
     * Fills the format's two slots with width and height taken from "w_" and "h_" tokens, blank
     * when absent. For example, "w_200&h_80" with "%1sx%2s" gives "200x80".
     */
    private String formatSize(String formatKey, String format) {
        String size = "";
        String width = "";
        String height = "";
        if (formatKey.contains("&")) {
            String[] arr = formatKey.split("&");
            for (String part : arr) {
                if ("w_".equals(getKeyPrefix(part))) {
                    width = getKeyValue(part);
                } else if ("h_".equals(getKeyPrefix(part))) {
                    height = getKeyValue(part);
                }
            }
            size = String.format(format, width.trim(), height.trim());
        } else {
            if ("w_".equals(getKeyPrefix(formatKey))) {
                size = String.format(format, getKeyValue(formatKey).trim(), "");
            } else if ("h_".equals(getKeyPrefix(formatKey))) {
                size = String.format(format, "", getKeyValue(formatKey).trim());
            }
        }
        return size;
    }

    /**
     * Dispatches on bucket; the compressed flag only affects cut and scale.
     */
    private String buildOptionString(ImageOperation.OperateParams op) {
        String result = "";
        if (TextUtils.isEmpty(op.getBucket())) {
            return result;
        }
        switch (op.getBucket()) {
            case "cut":
                result = cutParam(mogrifyPrefixes.get(op.getBucket()), op.getKey(), op.isCompressed(), op.getFormat());
                break;
            case "append_width":
                result = appendDimension(mogrifyPrefixes.get(op.getBucket()), op.getKey());
                break;
            case "scale":
                result = scaleParam(mogrifyPrefixes.get(op.getBucket()), op.getKey(), op.isCompressed(), op.getFormat());
                break;
            case "rotate":
                result = appendRotate(mogrifyPrefixes.get(op.getBucket()), op.getKey());
                break;
        }
        return result;
    }


    /**
     * "%1s" and "%2s" pad an empty value with spaces, hence the replaceAll. Under "s_0", "w_200"
     * formats to "200x" plus trailing spaces and ends as "200x", and "h_80" becomes " x80" and
     * then "x80". "S_1" appends "!", as in "200x80!".
     */
    public String scaleParam(String base, String format, boolean isCompress, String imageOperateParam) {
        if (isCompress) {
            return base;
        }
        String result = "";
        if ("s_0".equals(imageOperateParam)) {
            result = formatSize(format, "%1sx%2s");
            result = result.replaceAll(" ", "");
        } else if ("S_1".equals(imageOperateParam)) {
            result = formatSize(format, "%1sx%2s!");
            result = result.replaceAll(" ", "");
        }
        return result;
    }

    @Override
    public String parse(String srcUrl) {
        if (TextUtils.isEmpty(srcUrl)) return "";
        // Options are parsed before stripping, because stripping removes the text they come from.
        List<ImageOperation.OperateParams> ops = parseOptions(srcUrl);
        if (!TextUtils.isEmpty(srcUrl)) {
            if (srcUrl.endsWith("w_") || srcUrl.contains("@")) {
                // drop the trailing "@..." operation suffix
                srcUrl = srcUrl.replaceAll("@[^@]*$", "");
            }
        }
        // Returned with only the suffix removed, so no second query is appended.
        if (srcUrl.contains("imageMogr2")) {
            return srcUrl;
        }
        if (null != option && !TextUtils.isEmpty(option.getBucket())) {
            return appendQueryParam(srcUrl, buildOptionString(option));
        } else if (null != options) {
            // Non-empty renderings are joined with "|". A trailing "|" is left when the last item
            // renders empty, and it is trimmed below.
            int count = options.size();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < count; i++) {
                if (i < count - 1) {
                    if (!TextUtils.isEmpty(buildOptionString(options.get(i)))) {
                        stringBuilder.append(buildOptionString(options.get(i)));
                        stringBuilder.append("|");
                    }
                } else {
                    if (!TextUtils.isEmpty(buildOptionString(options.get(i)))) {
                        stringBuilder.append(buildOptionString(options.get(i)));
                    }
                }
            }
            String param = "";
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                if (stringBuilder.toString().endsWith("|")) {
                    param = stringBuilder.toString().substring(0, stringBuilder.lastIndexOf("|"));
                } else {
                    param = stringBuilder.toString();
                }
            }

            return appendQueryParam(srcUrl, param);
        } else if (null != ops && ops.size() > 0) {
            StringBuilder data = new StringBuilder();
            int count = ops.size();
            for (int i = 0; i < count; i++) {
                ImageOperation.OperateParams op = ops.get(i);
                data.append(buildOptionString(op));
                if (!op.isCompressed() && i < count - 1) {
                    data.append("|");
                }
            }
            String param = "";
            if (!TextUtils.isEmpty(data.toString())) {
                if (data.toString().endsWith("|")) {
                    param = data.toString().substring(0, data.lastIndexOf("|"));
                } else {
                    param = data.toString();
                }
            }
            srcUrl = appendQueryParam(srcUrl, param);
        }
        // Reached with no option, no options and no parsed ops, so the URL comes back minus any
        // suffix.
        return srcUrl;
    }
}
