package com.melsanor.activity.session.tiny.edit.imgtxt;

import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.article.ArticleAttachActivity;

/**
 * The image-text element's session settings after its content was saved (title, type name,
 * introduction, cover); the same page as ArticleAttachActivity for type 15. "parent_id", "element_id".
 */
public class ImgtxtAttachActivity extends ArticleAttachActivity {

    @Override
    protected int elementType() {
        return 15;
    }

    @Override
    protected int pageTitleRes() {
        return R.string.imgtxt;
    }
}
