/*
 * Answers account queries for the bridge layer by reading TeacherConfig and Teacher afresh on each
 * call.
 */
package app.service2;

import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;

import app.bridge.AccountInfo;

public class TeacherInfoProvider implements AccountInfo {

    @Override
    public String getEnterpriseId() {
        return TeacherConfig.getEnterpriseId();
    }

    @Override
    public boolean isOnUSE() {
        return Teacher.isOnUSE();
    }

    @Override
    public String getPlatformSeId() {
        return Teacher.getPlatformSeId();
    }

    @Override
    public String getLogoAccount() {
        // Returns an empty string instead of null when no Teacher instance exists.
        Teacher teacher = Teacher.newInstance();
        return teacher == null ? "" : teacher.logoAccount;
    }
}
