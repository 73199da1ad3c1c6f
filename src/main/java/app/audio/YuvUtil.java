package app.audio;

import android.graphics.ImageFormat;
import android.media.MediaCodecInfo;

/**
 * Yuv util
 *
 */
public class YuvUtil {


  /**
   * calculate yuv frame size from image size
   * @param width image width
   * @param height image height
   * @param yuvFormat image format, from ImageFormat or a MediaCodec color format
   * @return >0 if success, otherwise is -1
   */
  public static int yuvFrameSize(int width, int height, int yuvFormat) {
    int yuvFrameSize;
    switch (yuvFormat) {
      case ImageFormat.NV21:
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
      case ImageFormat.YV12:
        // These 4:2:0 formats carry full-size luma plus quarter-size chroma planes; example
        // 640x480 gives 460800 bytes.
        yuvFrameSize = width * height * 3 / 2;
        break;
      default:
        // Any other format yields -1.
        yuvFrameSize = -1;
    }
    return yuvFrameSize;
  }

}
