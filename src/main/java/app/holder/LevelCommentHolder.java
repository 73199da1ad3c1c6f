/*
 * Holds a comment list for an id with a count and level, then mirrors them into extra fields. Each
 * constructor sets core fields first and calls alias last; the mirrors are snapshots, so later
 * writes to id or level leave them unchanged.
 */
package app.holder;

import com.melsanor.model.LevelComment;

import java.util.ArrayList;
import java.util.List;

public class LevelCommentHolder {
    public String id;
    public List<LevelComment> comments;
    public LevelComment lastComment;
    public int count;
    public int level;

    /** id, level and lastComment under the names the receiving screens read. */
    public String sessionId;
    public String parentId;
    public int type;
    public int action;
    public int state;
    public LevelComment comment;

    /**
     * sessionId and parentId both take id; type, action and state all take level, so level 2 puts
     * 2 in each.
     */
    private void alias() {
        sessionId = id;
        parentId = id;
        type = level;
        action = level;
        state = level;
        comment = lastComment;
    }

    /**
     * Wraps the single comment in a new one-element list; lastComment stays null, so comment is
     * null too.
     */
    public LevelCommentHolder(String id, LevelComment comment, int count, int level) {
        this.id = id;
        this.comments = new ArrayList<>();
        this.comments.add(comment);
        this.count = count;
        this.level = level;
        alias();
    }

    public LevelCommentHolder(String id, List<LevelComment> comments, int count, int level) {
        this.id = id;
        this.comments = comments;
        this.count = count;
        this.level = level;
        alias();
    }

    public LevelCommentHolder(String id, LevelComment comment, LevelComment lastComment,
                              int count, int level) {
        this.id = id;
        this.comments = new ArrayList<>();
        this.comments.add(comment);
        this.lastComment = lastComment;
        this.count = count;
        this.level = level;
        alias();
    }
}
