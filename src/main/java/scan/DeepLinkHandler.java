package scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.library.base.XApplication;

import java.io.InputStream;

/**
 * The deep-link handler of the QR scan flow: opens a scanned link and reads the picture to scan.
 */
public class DeepLinkHandler extends deeplink.DeepLinkHandler {

    public static Bitmap loadBitmap(Uri uri) {
        try (InputStream in = XApplication.getInstance().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
