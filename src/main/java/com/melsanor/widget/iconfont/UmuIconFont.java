/*
 * An enum of icon glyphs drawn from the font asset "fonts/iconfont.ttf". Each constant holds a
 * one-character code, a color given either as a color resource or as a hex string, and a flag for
 * right-to-left mirroring. The typeface is loaded lazily once and shared by all constants. A glyph
 * can be rendered as a square bitmap or drawable, with the text size equal to the side, or as a
 * CharSequence styled with font, color and optional size spans. getForName turns a constant's name
 * into the constant, with a fallback.
 */
package com.melsanor.widget.iconfont;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.library.util.RtlUtil;
import com.melsanor.support.ui.R;

public enum UmuIconFont {

    /**
     * The third argument true means asBitmap passes the result through RtlUtil.autoMirror.
     * Declaration order does not follow code order (Delete is listed before DeleteEntry but has
     * the higher code), so ordinal() cannot be used to derive a code.
     */
    Accessibility("\ue800", R.color.Text2, false),
    AddSection("\ue801", R.color.Text2, true),
    AndroidBack("\ue802", R.color.Text1, true),
    Assign("\ue803", R.color.Text2, false),
    Audition("\ue804", R.color.Text2, false),
    Back("\ue805", R.color.Text1, true),
    Certificate("\ue806", R.color.Text2, false),
    Clear("\ue807", R.color.Text2, false),
    Close("\ue808", R.color.Text1, false),
    Collaborate("\ue809", R.color.Text2, false),
    Comment("\ue80a", R.color.Text2, false),
    Complete("\ue80b", R.color.Text1, false),
    Complete2("\ue80c", R.color.Text1, false),
    Copy("\ue80d", R.color.Text2, false),
    Courses("\ue80e", R.color.Text1, false),
    CoursesSelect("\ue80f", R.color.BrandNormal, false),
    CourseTemplates("\ue810", R.color.Text2, true),
    Create("\ue811", R.color.Text1, false),
    CreateItem("\ue812", R.color.Text2, true),
    Cut("\ue813", R.color.Text1, false),
    Dashboards("\ue814", R.color.Text2, false),
    Delete("\ue816", R.color.Text2, false),
    DeleteEntry("\ue815", R.color.Text1, false),
    Details("\ue817", R.color.Text1, true),
    Edit("\ue818", R.color.Text2, true),
    EmptyJob("\ue819", R.color.Text2, false),
    EnterAccessCode("\ue81a", R.color.Text2, true),
    Explaination("\ue81b", R.color.Text2, true),
    Export("\ue81c", R.color.Text2, false),
    Favorite("\ue81d", R.color.Text2, false),
    Featured("\ue822", R.color.Text1, false),
    Home("\ue81e", R.color.Text1, false),
    HomeSelect("\ue81f", R.color.BrandNormal, false),
    HorizontalMore("\ue820", R.color.Text1, false),
    Image("\ue821", R.color.Text1, false),
    Index("\ue823", R.color.Text1, false),
    InputDelete("\ue824", R.color.Text1, false),
    InputSearch("\ue825", R.color.Text1, false),
    Invisible("\ue826", R.color.Text1, false),
    ItemGalmeRo("\ue827", R.color.accent, false),
    /**
     * Constants with a string color use the second constructor; the string is parsed by
     * Color.parseColor on every getColor call.
     */
    ItemArticle("\ue828", "#01BCD5", true),
    ItemAttendance("\ue829", "#09BCD4", false),
    ItemAudioSlides("\ue82a", R.color.accent, false),
    ItemDiscussion("\ue82b", R.color.Error, false),
    ItemDocument("\ue82c", R.color.normal_yellow, true),
    ItemDraft("\ue82d", "#898989", false),
    ItemEnterprise("\ue82e", R.color.accent, false),
    ItemExercise("\ue82f", R.color.normal_yellow, false),
    ItemFlipchartSlides("\ue830", R.color.accent, false),
    ItemGameBreak("\ue831", "#FF7D7A", false),
    ItemInfographic("\ue832", "#23A565", false),
    ItemLiveStream("\ue833", R.color.normal_yellow, true),
    ItemMeeting("\ue834", R.color.accent, false),
    ItemMine("\ue835", "#23A565", false),
    ItemOTJ("\ue836", R.color.SubColor, true),
    ItemQA("\ue837", R.color.normal_yellow, true),
    ItemQuiz("\ue838", "#6739B7", false),
    ItemRaffleDrawing("\ue839", "#F596AA", false),
    ItemRegistration("\ue83a", "#3E51B5", false),
    ItemSurvey("\ue83b", "#23A565", false),
    ItemUMU("\ue83c", R.color.normal_yellow, false),
    ItemuShow("\ue83d", R.color.accent, false),
    ItemVideo("\ue83e", R.color.Error, false),
    Leaderboard("\ue83f", R.color.Text2, false),
    Learners("\ue840", R.color.Text2, false),
    LearningCircle("\ue841", R.color.Text1, false),
    LearningCircleSelect("\ue842", R.color.BrandNormal, false),
    Like("\ue843", R.color.Text1, false),
    Link("\ue844", R.color.Text2, false),
    loading("\ue848", R.color.Text1, false),
    MarkAsExcellent("\ue845", R.color.Text2, false),
    More("\ue847", R.color.Text1, false),
    Mute("\ue846", R.color.Text1, false),
    MuteNotifications("\ue849", R.color.Text2, false),
    NavBack("\ue84a", R.color.Text1, true),
    NavClose("\ue84b", R.color.Text1, false),
    NavCollect("\ue84c", R.color.Text1, false),
    NavCollected("\ue84d", R.color.BrandNormal, false),
    NavCreate("\ue84e", R.color.Text1, false),
    NavMore("\ue84f", R.color.Text1, false),
    NavRegistration("\ue850", R.color.Text1, false),
    NavScan("\ue851", R.color.Text1, false),
    NavSearch("\ue852", R.color.Text1, false),
    NavSettings("\ue853", R.color.Text1, false),
    NavShare("\ue854", R.color.Text1, true),
    NavTips("\ue862", R.color.Text1, true),
    News("\ue855", R.color.Text1, true),
    NewsSelect("\ue856", R.color.BrandNormal, true),
    Next("\ue857", R.color.Text1, true),
    NextItem("\ue858", R.color.Text1, true),
    Notifications("\ue859", R.color.Text2, false),
    Pin("\ue85a", R.color.Text2, false),
    Points("\ue85b", R.color.Text1, false),
    PrevItem("\ue85c", R.color.Text1, true),
    Profile("\ue85d", R.color.Text1, false),
    ProfileSelect("\ue85e", R.color.BrandNormal, false),
    QRCode("\ue85f", R.color.Text2, false),
    Refresh("\ue860", R.color.Text1, false),
    Registration("\ue861", "#3E51B5", false),
    RemoveFromFavorite("\ue863", R.color.normal_yellow, false),
    Rename("\ue864", R.color.Text2, false),
    Reply("\ue865", R.color.Text2, false),
    ScanToDisplay("\ue866", R.color.Text2, false),
    Settings("\ue867", R.color.Text2, false),
    Share("\ue868", R.color.Text2, true),
    SortDown("\ue869", R.color.Text1, true),
    SortUp("\ue86a", R.color.Text1, true),
    Submit("\ue86b", R.color.Text2, false),
    TabSearch("\ue86c", R.color.Text1, true),
    Templates("\ue86d", R.color.Text2, false),
    Time("\ue86e", R.color.Text2, false),
    TurnOff("\ue86f", R.color.Text2, true),
    Union("\ue870", R.color.Text2, true),
    UnmarkAsExcellent("\ue871", R.color.Text2, false),
    Unpin("\ue872", R.color.Text2, false),
    ViewDetails("\ue873", R.color.Text1, true),
    Visible("\ue874", R.color.Text2, false),
    Warning("\ue875", R.color.Text1, false);

    /**
     * A single character drawn in the icon typeface; the spans in asCharSequence cover its whole
     * length.
     */
    private final String code;
    private final boolean autoMirrored;
    /**
     * Only one color source is used: a non-null colorHex wins, and the resource constructor sets
     * it to null.
     */
    @ColorRes //和颜色二选一
    private final int colorRes;
    private final String colorHex;
    /**
     * Shared by every constant; volatile so the double-checked locking in getTypeFace publishes a
     * fully built Typeface.
     */
    private static volatile Typeface typeface;

    UmuIconFont(String code, @ColorRes int colorRes, boolean autoMirrored) {
        this.code = code;
        this.colorRes = colorRes;
        this.colorHex = null;
        this.autoMirrored = autoMirrored;
    }

    //和颜色二选一
    UmuIconFont(String code, String colorHex, boolean autoMirrored) {
        this.code = code;
        this.colorRes = 0;
        this.colorHex = colorHex;
        this.autoMirrored = autoMirrored;
    }

    /**
     * valueOf needs the exact, case-sensitive constant name. A null name or an unknown name
     * throws, and both cases return defaultIf. Since the constant is spelled "loading",
     * getForName("Loading", x) returns x.
     */
    public static UmuIconFont getForName(String name, UmuIconFont defaultIf) {
        try {
            return valueOf(name);
        } catch (Throwable th) {
            return defaultIf;
        }
    }

    /**
     * The outer check skips locking once the font is loaded; the inner check stops two threads
     * that both saw null from each loading it. The context is used only on the first call.
     */
    private Typeface getTypeFace(Context context) {
        if (typeface == null) {
            synchronized (UmuIconFont.class) {
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
                }
            }
        }
        return typeface;
    }

    @ColorInt
    public int getColor(Context context) {
        // Color.parseColor throws IllegalArgumentException for a malformed string.
        if (colorHex != null) {
            return Color.parseColor(colorHex);
        } else {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    public Drawable asDrawable(Context context, int size) {
        return asDrawable(context, size, getColor(context));
    }

    public Drawable asDrawable(Context context, int size, @ColorInt int color) {
        return new BitmapDrawable(context.getResources(), asBitmap(context, size, color));
    }

    public Bitmap asBitmap(Context context, int size) {
        return asBitmap(context, size, getColor(context));
    }

    public Bitmap asBitmap(Context context, int size, @ColorInt int color) {

        // The bitmap is square with side size in pixels; createBitmap throws if size is 0 or
        // negative.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(getTypeFace(context));
        paint.setColor(color);
        // The text size equals the bitmap side, so the glyph is scaled to the square.
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative and bottom positive relative to the baseline, so this centres the font's
        // top-to-bottom box vertically. For example, size 48, top -44 and bottom 12 give a
        // baseline of (48 - 12 + 44) / 2 = 40, and the box midpoint is 40 + (-44 + 12) / 2 = 24,
        // which is half of 48.
        float baseline = (size - fm.bottom - fm.top) / 2;
        // With Align.CENTER, the x value is the horizontal centre of the glyph.
        canvas.drawText(code, size / 2f, baseline, paint);

        if (autoMirrored) {
            Bitmap mirror = RtlUtil.autoMirror(bitmap);
            // If autoMirror returns the same instance, it is kept; if it returns a new bitmap, the
            // unmirrored one is recycled so its pixel memory is freed at once.
            if (mirror != bitmap) {
                bitmap.recycle();
                bitmap = mirror;
            }
        }
        return bitmap;
    }

    public CharSequence asCharSequence(Context context) {
        // -1 means no size span is added, so the glyph takes the size of the text around it.
        return asCharSequence(context, -1);
    }

    public CharSequence asCharSequence(Context context, int size) {
        SpannableString spannableString = new SpannableString(code);
        Typeface typeface = getTypeFace(context);

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the glyph from taking on its
        // font or color.
        spannableString.setSpan(new UmuTypefaceSpan(typeface),
                0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getColor(context)),
                0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The single-argument AbsoluteSizeSpan treats size as pixels; 0 or a negative value leaves
        // the size unset.
        if (size > 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(size),
                    0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }
}
