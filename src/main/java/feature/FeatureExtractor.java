/*
 * Runs a TensorFlow Lite pose model on one bitmap at a time. The constructor memory-maps the model
 * asset, builds the interpreter, and sizes the input image and output buffer from the model's own
 * tensors. extract then reuses those same two buffers on every call, so calls must not overlap.
 */
package feature;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melsanor.filelog.FileLog;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Single-person pose keypoints from a 192x192 frame: 17 keypoints as (y, x, score), 51 floats.
 * Without its model file every keypoint comes back with score 0 (nothing found).
 */
public class FeatureExtractor {
    private static final String MODEL_PATH = "tensorflow/pose_keypoints_192.tflite";
    /**
     * 17 keypoints times (y, x, score) gives 51 floats. This is also the length of the all-zero
     * array returned when no model is loaded.
     */
    private static final int OUTPUT_SIZE = 17 * 3;

    /**
     * Null when loading failed. extract checks this before touching the model or buffers.
     */
    private Interpreter interpreter;
    private TensorImage inputImage;
    private TensorBuffer outputBuffer;

    private FeatureExtractor(Context context) {
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(MODEL_PATH);
            MappedByteBuffer model;
            try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                // The mapping stays valid after the stream and its channel are closed, so the
                // interpreter can keep using the model buffer.
                model = in.getChannel().map(FileChannel.MapMode.READ_ONLY, fd.getStartOffset(), fd.getDeclaredLength());
            }
            fd.close();
            interpreter = new Interpreter(model, new Interpreter.Options());
            inputImage = new TensorImage(interpreter.getInputTensor(0).dataType());
            outputBuffer = TensorBuffer.createFixedSize(interpreter.getOutputTensor(0).shape(),
                    interpreter.getOutputTensor(0).dataType());
            FileLog.log(FileLog.Type.AI_VIDEO_EXERCISE, "pose model init success");
        } catch (Exception e) {
            // Any failure while loading, including a missing asset, leaves the extractor in its
            // zero-output mode.
            interpreter = null;
            FileLog.log(FileLog.Type.AI_VIDEO_EXERCISE, "pose model init failure");
        }
    }

    public static FeatureExtractor create(Context context) {
        return new FeatureExtractor(context);
    }

    /**
     * Keypoints of the frame, turned upright first by the given rotation in degrees.
     */
    public float[] extract(Bitmap frame, int rotation) {
        if (interpreter == null) {
            // A fresh zero array, so every score is 0 and no keypoint counts as found.
            return new float[OUTPUT_SIZE];
        }
        Bitmap upright = frame;
        // For example, 90 rotates the frame, while 0 or 360 skip the copy. Since -90 % 360 is -90,
        // a negative angle still rotates.
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            upright = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        }
        // load only copies the bitmap into the input image and does not scale it here, so the
        // frame should already match the model's input size.
        inputImage.load(upright);
        // Rewinding lets the interpreter write the output from the buffer's start on every call.
        interpreter.run(inputImage.getBuffer(), outputBuffer.getBuffer().rewind());
        return outputBuffer.getFloatArray();
    }
}
