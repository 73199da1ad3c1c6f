/*
 * Passes null for the title, the content and both button listeners to the codeword dialog helper.
 */
package app.share3;

import android.content.DialogInterface;

public class ShareCodewordBasicAction extends ShareCodewordAction {
    @Override
    protected DialogInterface.OnClickListener getPositiveListener() {
        return null;
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeListener() {
        return null;
    }

    @Override
    protected CharSequence getContent() {
        return null;
    }

    @Override
    protected CharSequence getTitle() {
        return null;
    }
}
