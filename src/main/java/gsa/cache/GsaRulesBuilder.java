/*
 * Builds the ordered rule list for a transcription: one type 1 entry holding the whole text, then
 * one type 2 entry per image, in list order. Empty text or a null image list gives an empty list,
 * never null.
 */
package gsa.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.business.gsa.bean.GsaTranRulesBean;

import java.util.ArrayList;
import java.util.List;

public class GsaRulesBuilder {

    @NonNull
    public static List<GsaTranRulesBean> buildTranRules(String transStr, List<String> imgList) {
        if (TextUtils.isEmpty(transStr) || imgList == null) {
            return new ArrayList<>();
        }
        List<GsaTranRulesBean> rulesBeanList = new ArrayList<>();
        // 1：文本
        GsaTranRulesBean headBean = new GsaTranRulesBean(1);
        headBean.txt = transStr;
        rulesBeanList.add(headBean);
        for (String img : imgList) {
            // 2：图片
            GsaTranRulesBean imgBean = new GsaTranRulesBean(2);
            // The same URL serves as both the full image and the thumbnail.
            imgBean.imgUrl = img;
            imgBean.imgThumbUrl = img;
            rulesBeanList.add(imgBean);
        }
        return rulesBeanList;
    }

}
