package fetch;

import java.util.ArrayList;
import java.util.List;

import model.SubtitleItem;

/**
 * Reads SubRip / WebVTT text into timed lines and picks the line shown at a playback position.
 */
public class SubtitleDecoder {

    /** The line covering position (ms); an item with null text when none does. */
    public static SubtitleItem decode(long position, List<SubtitleItem> items) {
        if (items != null) {
            for (SubtitleItem item : items) {
                if (position >= item.startMs && position <= item.endMs) {
                    return item;
                }
            }
        }
        return new SubtitleItem(position, position, null);
    }

    static List<SubtitleItem> parse(String text) {
        List<SubtitleItem> items = new ArrayList<>();
        String[] lines = text.replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n').split("\n");
        int i = 0;
        while (i < lines.length) {
            String line = lines[i++].trim();
            int arrow = line.indexOf("-->");
            if (arrow < 0) {
                continue;
            }
            // WebVTT may put cue settings after the end time.
            String endPart = line.substring(arrow + 3).trim().split("\\s+")[0];
            long start = parseTime(line.substring(0, arrow).trim());
            long end = parseTime(endPart);
            StringBuilder cue = new StringBuilder();
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                if (cue.length() > 0) {
                    cue.append('\n');
                }
                cue.append(lines[i++].trim());
            }
            if (start >= 0 && end >= start) {
                items.add(new SubtitleItem(start, end, cue.toString()));
            }
        }
        return items;
    }

    /** "HH:MM:SS,mmm", "HH:MM:SS.mmm" or "MM:SS.mmm" in ms; -1 when unreadable. */
    private static long parseTime(String time) {
        String[] parts = time.replace(',', '.').split(":");
        try {
            long ms = 0;
            for (int k = 0; k < parts.length - 1; k++) {
                ms = ms * 60 + Long.parseLong(parts[k]);
            }
            return ms * 60_000 + Math.round(Double.parseDouble(parts[parts.length - 1]) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
