/*
 * Supplies a fixed sticker setup to the StickerManager base class: two pack names, a category
 * string, and region and language codes picked from the build's version type. getInstance creates
 * one shared instance lazily, and reset discards it so the next getInstance call builds a new one.
 */
package emoji;

import androidx.annotation.NonNull;

import com.library.util.VersionTypeHelper;
import com.melsanor.activity.im.pm.view.emoji.StickerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取默认表情包
 */
public class DefaultStickerPack extends StickerManager {
    private DefaultStickerPack() {
    }

    private static DefaultStickerPack instance;

    /**
     * Clearing the field makes the next getInstance call construct a fresh instance.
     */
    public static void reset() {
        instance = null;
    }

    public static DefaultStickerPack getInstance() {
        if (instance == null) {
            instance = new DefaultStickerPack();
        }
        return instance;
    }

    @NonNull
    @Override
    protected List<String> getPackNames() {
        ArrayList<String> list = new ArrayList<>();
        list.add("panda");
        list.add("octopus");
        return list;
    }

    @NonNull
    @Override
    protected String getCategory() {
        return "sticker2";
    }

    @Override
    protected String getRegion() {
        // Version type 1 maps to cn and 4 to jp; every other value, including ones not listed,
        // falls through to global.
        switch (VersionTypeHelper.getVersionType()) {
            case 1:
                return "cn";
            case 2:
            case 3:
            case 5:
            default:
                return "global";
            case 4:
                return "jp";
        }
    }

    @NonNull
    @Override
    protected String getLanguage() {
        // Unlike the region, version type 3 gets its own tw language while its region stays
        // global; unlisted types get en.
        switch (VersionTypeHelper.getVersionType()) {
            case 1:
                return "cn";
            case 2:
            case 5:
            default:
                return "en";
            case 3:
                return "tw";
            case 4:
                return "jp";
        }
    }
}
