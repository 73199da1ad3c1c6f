/*
 * Base for sticker packs whose four configuration methods throw AbstractMethodError unless a
 * subclass overrides them. Calling one on an instance of this class itself fails at runtime, and
 * its static reset does nothing.
 */
package emoji;

import com.melsanor.activity.im.pm.view.emoji.StickerManager;

import java.util.List;

/**
 * 表情包基类
 */
public class EmojiPackBase extends StickerManager {

    protected String getCategory() {
        throw new AbstractMethodError();
    }

    protected String getLanguage() {
        throw new AbstractMethodError();
    }

    protected String getRegion() {
        throw new AbstractMethodError();
    }

    protected List getPackNames() {
        throw new AbstractMethodError();
    }

    public static void reset() {
    }
}
