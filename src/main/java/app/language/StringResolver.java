package app.language;

import androidx.annotation.ArrayRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.library.util.LanguageUtil;

public interface StringResolver {

    void setLanguage(LanguageUtil.Language language);

    /**
     * Takes both a name and a resource id, so the lookup can be done by either.
     */
    String getString(String name, @StringRes int resId);

    /**
     * The args are substituted into the string found for resId.
     */
    String getFormattedString(String scene, @StringRes int resId, Object... args);

    /**
     * StringArray 获取
     * @param name 字段名
     * @param resId 字段id
     */
    String[] getStringArray(String name, @ArrayRes int resId);

    /**
     * Plural获取。
     *
     * @param name 字段名
     * @param id 字段id
     * @param count 数量
     * @param formatArgs 字段内容，可替代占位符
     */
    String getPlural(String name, @PluralsRes int id, int count, Object... formatArgs);

    /**
     * Plural获取。
     *
     * @param name 字段名
     * @param id 字段id
     * @param count 数量
     */
    String getPluralCount(String name, @PluralsRes int id, int count);
}
