package media.ffmpeg2;

import java.util.LinkedList;
import java.util.List;

/**
 * command:
 *   返回 ffmpeg 命令生成器
 */
public class FfmpegCommands {

    /**
     * 生成截取FFMpeg命令
     * 关键帧优化：无法确保每次截取的开始和结束时间点的视频是完整的，但是执行快；
     *
     * @param input 视频文件输入路径
     * @param start 视频裁剪的起始点
     * @param duration 视频裁剪的时长
     * @param output 视频裁剪的输出文件路径
     * @return 返回 ffmpeg 命令
     */
    public static String[] buildClipCommand(String input, int start, int duration, String output) {
        // With -ss and -to placed before -i, ffmpeg seeks the input fast and -c copy avoids
        // re-encoding; -copyts keeps the original timestamps. Example: start 65, duration 30 gives
        // "-ss 01:05 -to 01:35".
        List<String> cmd = new LinkedList<>();
        cmd.add("ffmpeg");
        cmd.add("-ss");
        cmd.add(TimeFormatter.formatDuration(start));
        cmd.add("-to");
        cmd.add(TimeFormatter.formatDuration(start + duration));
        cmd.add("-i");
        cmd.add(input);
        cmd.add("-c");
        cmd.add("copy");
        cmd.add("-copyts");
        cmd.add(output);
        return cmd.toArray(new String[cmd.size()]);
    }

    /**
     * 生成逐帧裁剪命令
     * 逐帧裁剪：能够确保开始和结束的点是完整的，但是执行时间比较长；
     *
     * @param inputPath 视频文件输入路径
     * @param startTime 视频裁剪的起始点
     * @param duration 视频裁剪的时长
     * @param outputPath 视频裁剪的输出文件路径
     * @return 返回 ffmpeg 命令
     */
    public static String[] buildIntraCommand(String inputPath, int startTime, int duration, String outputPath) {
        // Here -ss and -t come after -i and are passed as plain seconds, so ffmpeg decodes up to
        // the start point and the clip is re-encoded instead of copied.
        List<String> cmd = new LinkedList<>();
        cmd.add("ffmpeg");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-ss");
        cmd.add(String.valueOf(startTime));
        cmd.add("-t");
        cmd.add(String.valueOf(duration));
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add("-qscale");
        cmd.add("0");
        cmd.add("-intra");
        cmd.add(outputPath);
        return cmd.toArray(new String[cmd.size()]);
    }
}
