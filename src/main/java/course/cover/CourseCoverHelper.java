/*
 * Obtains course cover image parameters from a newly created MediaConfig for the given context.
 */
package course.cover;

import android.content.Context;

import com.melsanor.business.common.course.ImageCoverParam;

import app.media3.MediaConfig;

public class CourseCoverHelper {

    public static ImageCoverParam getCourseCoverParam(Context context) {
        return MediaConfig.create().getImageCoverParam(context);
    }

}
