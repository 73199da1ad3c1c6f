/*
 * Loads a TensorFlow Lite segmentation model from the app's assets once per process and runs it on
 * bitmap frames. getInstance builds the single instance lazily, using double-checked locking on a
 * volatile field. The constructor memory-maps the model, creates the interpreter, and sizes the
 * input image and output buffer from the model's first input and output tensors. process is
 * synchronized because every call reuses that one input image and output buffer.
 */
package ai.analysis;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import com.melsanor.filelog.FileLog;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Person segmentation on a 256x144 frame: for every pixel two logits (background, person), in
 * row order. Without its model file the interpreter is absent and every pixel comes back
 * undecided (both logits 0).
 */
public class SegmentationModel {
    private static final String MODEL_PATH = "tensorflow/segmentation_256x144.tflite";
    /**
     * 256 * 144 * 2 = 73,728 floats. This is the length of the all-zero array returned when the
     * model could not be loaded.
     */
    private static final int OUTPUT_SIZE = 256 * 144 * 2;
    private static volatile SegmentationModel instance;

    private Interpreter interpreter;
    private TensorImage inputImage;
    private TensorBuffer outputBuffer;

    public static SegmentationModel getInstance(Context context) {
        if (instance == null) {
            synchronized (SegmentationModel.class) {
                if (instance == null) {
                    instance = new SegmentationModel(context);
                }
            }
        }
        return instance;
    }

    private SegmentationModel(Context context) {
        try {
            // openFd works only on an asset stored uncompressed in the package. A compressed asset
            // throws here, and the catch below handles it.
            AssetFileDescriptor fd = context.getAssets().openFd(MODEL_PATH);
            MappedByteBuffer model;
            try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                // Maps only the asset's own slice of the package file, from its start offset for
                // its declared length, read-only.
                model = in.getChannel().map(FileChannel.MapMode.READ_ONLY, fd.getStartOffset(), fd.getDeclaredLength());
            }
            fd.close();
            interpreter = new Interpreter(model, new Interpreter.Options());
            inputImage = new TensorImage(interpreter.getInputTensor(0).dataType());
            outputBuffer = TensorBuffer.createFixedSize(interpreter.getOutputTensor(0).shape(),
                    interpreter.getOutputTensor(0).dataType());
            FileLog.log(FileLog.Type.AI_VIDEO_EXERCISE, "segmentation init success");
        } catch (Exception e) {
            // Any failure leaves the interpreter null, so every later process call returns zeros
            // instead of running the model.
            interpreter = null;
            FileLog.log(FileLog.Type.AI_VIDEO_EXERCISE, "segmentation init failure");
        }
    }

    public synchronized float[] process(Bitmap frame, int sensorOrientation) {
        if (interpreter == null) {
            return new float[OUTPUT_SIZE];
        }
        inputImage.load(frame);
        // Rewinding the reused output buffer makes each run write its results from the start
        // rather than after the previous run's position.
        interpreter.run(inputImage.getBuffer(), outputBuffer.getBuffer().rewind());
        return outputBuffer.getFloatArray();
    }
}
