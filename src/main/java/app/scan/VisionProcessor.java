package app.scan;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

/**
 * Base of the ML Kit image analyzers: a subclass runs its detector on one image.
 */
public abstract class VisionProcessor<T> {

    @NonNull
    protected abstract Task<T> detectInImage(@NonNull InputImage image);
}
