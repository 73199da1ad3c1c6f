/*
 * Opens an access code screen for a subject and its content. setGroupId and setAccessCode only
 * forward to setSubject and setContent.
 */
package app.share3;

import com.melsanor.util.CourseNavigator;

public class ShareSubjectAction extends ShareAction {
    private String subject;
    private String content;

    @Override
    public void share() {
        CourseNavigator.openAccessCode(activity, subject, content);
    }

    public ShareSubjectAction setContent(String content) {
        this.content = content;
        return this;
    }

    /** The access code is the content shown. */
    public ShareSubjectAction setAccessCode(String accessCode) {
        return setContent(accessCode);
    }

    /** The course the access code opens. */
    public ShareSubjectAction setGroupId(String groupId) {
        return setSubject(groupId);
    }

    public ShareSubjectAction setSubject(String subject) {
        this.subject = subject;
        return this;
    }
}
