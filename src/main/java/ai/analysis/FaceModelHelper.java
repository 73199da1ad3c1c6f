/*
 * Wraps a TensorFlow Lite face model behind one lazily created, process-wide instance.
 * Construction first picks a hardware delegate, trying Hexagon and then GPU. initModel then
 * memory-maps the model from assets, builds the Interpreter, and sizes a reusable input image and
 * output buffer from the model's tensors. detectFace loads a Bitmap into that input, runs
 * inference and returns the output as floats, reusing the same input and output objects on every
 * call.
 */
package ai.analysis;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.os.Trace;

import androidx.annotation.NonNull;

import com.melsanor.filelog.FileLog;

import logging.Logger;

import org.tensorflow.lite.support.common.TensorProcessor;

import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Delegate;
import org.tensorflow.lite.HexagonDelegate;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;

public class FaceModelHelper {
    private Interpreter interpreter;
    private Delegate delegate;
    private static volatile FaceModelHelper instance;

    private TensorProcessor postProcessor;

    private TensorBuffer outputBuffer;
    private TensorImage inputImage;

    /**
     * Double-checked locking on the volatile field creates the helper once, and the context
     * matters only on that first call. If construction throws, instance stays null, so a later
     * call tries again.
     */
    public static FaceModelHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FaceModelHelper.class) {
                if (instance == null) {
                    instance = new FaceModelHelper(context);
                }
            }
        }
        return instance;
    }

    private FaceModelHelper(Context context) {
        try {
            // Falls back from the Hexagon delegate to the GPU delegate. If both constructors
            // throw, the second error's stack trace is printed and delegate stays null, so
            // initModel builds the interpreter without a delegate.
            delegate = new HexagonDelegate(context);
        } catch (Throwable e) {
            try {
                delegate = new GpuDelegate();
            } catch (Throwable e1) {
                try {
                    e1.printStackTrace();
                } catch (Exception e2) {
                    FileLog.log(FileLog.Type.AI_VIDEO_EXERCISE, "tensorflow init failure");
                    throw new RuntimeException(e2);
                }
            }
        }

        // Model loading failures are logged and rethrown unchecked, so getInstance fails rather
        // than returning a helper without an interpreter.
        try {
            initModel(context);
        } catch (Exception e) {
            FileLog.log(FileLog.Type.AI_VIDEO_EXERCISE, "tensorflow init failure");
            throw new RuntimeException(e);
        }
    }

    /*************************ai detect***************************/
    private void initModel(Context context) throws Exception {
        final AssetManager assetManager = context.getResources().getAssets();
        Interpreter.Options interpreterOptions = new Interpreter.Options();

        if (delegate != null) {
            interpreterOptions.addDelegate(delegate);
        }

        // If creating the interpreter with the delegate throws, the model is mapped again and
        // loaded with fresh options that carry no delegate. An error in that retry propagates to
        // the constructor.
        try {
            interpreter = new Interpreter(loadModelFile(assetManager, "tensorflow/model35_320.jet"), interpreterOptions);
            FileLog.log(FileLog.Type.AI_VIDEO_EXERCISE, "tensorflow init success");
        } catch (Exception e) {
            e.printStackTrace();
            interpreterOptions = new Interpreter.Options();
            interpreter = new Interpreter(loadModelFile(assetManager, "tensorflow/model35_320.jet"), interpreterOptions);
            FileLog.log(FileLog.Type.AI_VIDEO_EXERCISE, "tensorflow init success without delegate");
        }

        // The width and height come from dimensions 1 and 2 of the first input tensor and are
        // exposed through getInputWidth and getInputHeight.
        int[] inputShape = interpreter.getInputTensor(0).shape();
        inputWidth = inputShape[1];
        inputHeight = inputShape[2];
        DataType inputDataType = interpreter.getInputTensor(0).dataType();

        int[] outputShape = interpreter.getOutputTensor(0).shape();
        // The output buffer takes the first output tensor's shape and type, with the shape's first
        // dimension overridden to 6. The same buffer is filled on every detectFace call.
        outputShape[0] = 6;
        DataType outputDataType = interpreter.getOutputTensor(0).dataType();

        inputImage = new TensorImage(inputDataType);
        outputBuffer = TensorBuffer.createFixedSize(outputShape, outputDataType);
        postProcessor = new TensorProcessor.Builder().build();
    }

    public int getInputWidth() {
        return inputWidth;
    }

    public int getInputHeight() {
        return inputHeight;
    }

    private int inputHeight;
    private int inputWidth;

    private TensorImage preprocessImage(final Bitmap bitmap, final int sensorOrientation) {
        inputImage.load(bitmap);

        ImageProcessor imageProcessor =
                new ImageProcessor.Builder().build();
        return imageProcessor.process(inputImage);
    }

    /**
     * Maps only the asset's region inside the package, from its start offset for its declared
     * length, as read-only. The mapping stays valid after the descriptor is closed.
     */
    private static MappedByteBuffer loadModelFile(AssetManager assetManager, String modelPath)
            throws IOException {
        AssetFileDescriptor fileDescriptor = assetManager.openFd(modelPath);
        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = fileDescriptor.getStartOffset();
        long declaredLength = fileDescriptor.getDeclaredLength();
        MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        fileDescriptor.close();
        return mappedByteBuffer;
    }

    @NonNull
    public float[] detectFace(Bitmap face, int sensorOrientation) {
        // Preprocess the image data from sensors to a TF Input.

        Trace.beginSection("loadFaceImage");
        long start = SystemClock.uptimeMillis();
        // Replaces inputImage with the processed image, which the interpreter reads next.
        inputImage = preprocessImage(face, sensorOrientation);
        long stop = SystemClock.uptimeMillis();
        Trace.endSection();
        Logger.tag("ai").v("Timecost to load the face image: " + (stop - start));

        // Run the inference call.
        Trace.beginSection("runFaceInference");
        long startModeTime = SystemClock.uptimeMillis();
        // Rewinding makes the interpreter write the output from position 0. Because inputImage and
        // outputBuffer are shared fields of the single instance, detectFace calls must not
        // overlap, or one call would overwrite another's data.
        interpreter.run(inputImage.getBuffer(), outputBuffer.getBuffer().rewind());
        long endModeTime = SystemClock.uptimeMillis();
        Trace.endSection();
        Logger.tag("ai").v("Timecost to run face model inference: " + (endModeTime - startModeTime));

        return outputBuffer.getFloatArray();
    }

}
