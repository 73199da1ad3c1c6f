/*
 * Stores subtitle cues keyed by their list position, each as words, start and end joined by a
 * separator. The cues can be looked up by index, by exact words or by playback position. Each
 * lookup returns a SubtitleEntity with the matched cue's words plus those of the one and two cues
 * before it. All methods are synchronized on the manager, so load can replace the cues while
 * another thread queries them.
 */
package app.subtitle2;

import android.text.TextUtils;
import android.util.Log;

import exo.bean.CaptionsBean;
import exo.bean.SubtitleEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SubtitleSyncManager {

  // entries are stored as "text##&&##start##&&##end"
  private HashMap<Integer, String> textByIndex = new HashMap<>();

  public SubtitleSyncManager() {
  }

  public synchronized String getFirstText() {

    // Only key 0 is read, the first cue of the latest load; a missing or empty entry gives "".
    String firstText = textByIndex.get(0);
    if (TextUtils.isEmpty(firstText)) {
      return "";
    }

    return firstText.split("##&&##")[0];
  }

  public synchronized SubtitleEntity getEntryAt(int index) {

    Log.e("SubtitleSyncManager", "index : " + index);
    SubtitleEntity entity = new SubtitleEntity();
    // A negative index returns an entity with no fields set.
    if (index < 0) {
      return entity;
    }

    String text = textByIndex.get(index);
    if (TextUtils.isEmpty(text)) {
      entity.currText = "";
    } else {
      entity.currText = text.split("##&&##")[0];
    }
    // At index 0 or 1 the earlier keys are missing, so lastText and preText come back null rather
    // than "".
    String lastText = textByIndex.get(index - 1);
    if (TextUtils.isEmpty(lastText)) {
      entity.lastText = null;
    } else {
      entity.lastText = lastText.split("##&&##")[0];;
    }
    String preText = textByIndex.get(index - 2);
    if (TextUtils.isEmpty(preText)) {
      entity.preText = null;
    } else {
      entity.preText = preText.split("##&&##")[0];;
    }

    Log.e("SubtitleSyncManager", "getWord : " + entity.toString());
    return entity;
  }

  public synchronized SubtitleEntity getEntryForText(String text) {

    Log.e("SubtitleSyncManager", "text : " + text);

    SubtitleEntity entity = new SubtitleEntity();
    if (TextUtils.isEmpty(text)) {
      return entity;
    }

    // Takes the plain words of a cue (the subtitle file holds only the words); its map key is
    // found by matching the words part of the stored value.
    int index = -1;
    // The first value whose words equal the trimmed text wins; when words repeat, the map's
    // iteration order decides which key is chosen.
    for (Integer key : textByIndex.keySet()) {
      String value = textByIndex.get(key);
      if (!TextUtils.isEmpty(value) && text.trim().equals(value.split("##&&##")[0])) {
        index = key;
        break;
      }
    }
    // With no match the index stays -1, so currText is "" and the entity's index is -1.
    String currText = textByIndex.get(index);
    if (TextUtils.isEmpty(currText)) {
      entity.currText = "";
    } else {
      entity.currText = currText.split("##&&##")[0];
    }
    String lastText = textByIndex.get(index - 1);
    if (TextUtils.isEmpty(lastText)) {
      entity.lastText = null;
    } else {
      entity.lastText = lastText.split("##&&##")[0];;
    }
    String preText = textByIndex.get(index - 2);
    if (TextUtils.isEmpty(preText)) {
      entity.preText = null;
    } else {
      entity.preText = preText.split("##&&##")[0];;
    }
    entity.index = index;
    Log.e("SubtitleSyncManager", "getWord : " + entity.toString());
    return entity;
  }

  public synchronized SubtitleEntity getEntryAtPosition(long position) {
    Log.e("SubtitleSyncManager", "position : " + position);

    Set<Integer> keySet = textByIndex.keySet();
    for (Integer temp : keySet) {
      String paramsLine = textByIndex.get(temp);

      // A cue stored as "" is skipped; otherwise parts 1 and 2 are parsed as start and end.
      if (!TextUtils.isEmpty(paramsLine)) {
        String[] paramsArray = paramsLine.split("##&&##");

        long end = Long.parseLong(paramsArray[2]);
        long start = Long.parseLong(paramsArray[1]);

        // Both bounds are inclusive: with start 1000 and end 2000, positions 1000 and 2000 both
        // match, and deltaTime is position - start.
        if (position <= end && position >= start) {
          SubtitleEntity entity = getEntryAt(temp);
          entity.deltaTime = position - start;
          entity.index = temp;
          return entity;
        } else if (position > end) {
          // between this entry's end and the next entry's start
          String text = textByIndex.get(temp + 1);
          if (!TextUtils.isEmpty(text)) {
            String[] nextParts = text.split("##&&##");
            long nextStart = Long.parseLong(nextParts[1]);
            if (position < nextStart) {
              SubtitleEntity entity = getEntryAt(temp);
              entity.deltaTime = position - start;
              entity.index = temp;
              return entity;
            }
          }
        }
      }
    }

    // Null is returned before the first cue, after the last cue, or when nothing has been loaded.
    return null;
  }

  public synchronized void load(List<CaptionsBean> subtitleEntries) {

    // Null or empty input returns early and keeps the cues from the previous load.
    if (subtitleEntries == null || subtitleEntries.isEmpty()) {
      return;
    }

    textByIndex.clear();
    for (int i = 0; i < subtitleEntries.size(); i++) {
      CaptionsBean entry = subtitleEntries.get(i);
      String text = entry.getWords();
      // Null words are stored as "", which has no times, so every lookup treats that cue as
      // missing.
      String temp = text == null ? "" : text.trim() + "##&&##" + entry.getStart() + "##&&##" + entry.getEnd();
      // Keys are list positions; entries from an earlier load are cleared before the new list is
      // stored.
      textByIndex.put(i, temp);
    }
  }
}
