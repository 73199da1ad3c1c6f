/*
 * Groups a session's info, questions, photo results and game result. Each instance gets a hashId
 * from a shared counter when it is created. Equality and hashing use only that id, so two
 * instances with identical content are still unequal.
 */
package com.melsanor.model;

import com.melsanor.util.IdSequence;

import java.io.Serializable;
import java.util.List;

public class TestSessionData implements Serializable {
    private static final long serialVersionUID = 1L;
    public SessionInfo sessionInfo;
    public List<QuestionData> questionArr;
    public List<PhotoResult> photoResult;
    /**
     * getAndIncrement gives each new instance the next counter value. Java deserialization does
     * not run this initializer, so a deserialized instance keeps its stored hashId.
     */
    public int hashId = IdSequence.getCounter().getAndIncrement();
    public GameResultData gameResult;

    public TestSessionData() {
    }

    /**
     * Copies type, name, autocheck, usecount, result_type and teacher_id from the template into a
     * new SessionInfo, so usecount 12 becomes totalUserCount "12". A null info still leaves an
     * empty SessionInfo rather than null.
     */
    public TestSessionData(TemplateInfo info, List<QuestionData> questionArr, List<PhotoResult> resultPhoto) {
	SessionInfo sessionInfo = new SessionInfo();
	if (null != info) {
	    sessionInfo.sessionType = info.type;
	    sessionInfo.sessionTitle = info.name;
	    sessionInfo.autoCheck = info.autocheck;
	    sessionInfo.totalUserCount = String.valueOf(info.usecount);
	    sessionInfo.resultType = info.result_type;
	    sessionInfo.teacherId = info.teacher_id;
	}
	this.sessionInfo = sessionInfo;
    }

    /**
     * Two objects are equal only when their hashId matches; hashCode follows that.
     */
    @Override
    public boolean equals(Object obj) {
	if (obj == null) {
	    return false;
	}
	if (getClass() != obj.getClass()) {
	    return false;
	}
	if (obj == this) {
	    return true;
	}

	TestSessionData testSessionData = (TestSessionData) obj;
	// Only hashId is compared, which matches hashCode returning hashId, so equal objects always
	// share a hash.
	return hashId == testSessionData.hashId;

    }

    @Override
    public int hashCode() {
	return hashId;
    }
}
