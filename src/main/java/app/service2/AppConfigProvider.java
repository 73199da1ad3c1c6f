package app.service2;

import app.bridge.UserInfo2;

import com.melsanor.constants.TeacherConfig;

public class AppConfigProvider implements UserInfo2 {

    @Override
    public String getUserName() {
        return TeacherConfig.getTeacherName();
    }

    @Override
    public String getNickname() {
        return TeacherConfig.getEnterpriseId();
    }

    @Override
    public String getAuthToken() {
        return TeacherConfig.getTeacherId();
    }

    @Override
    public String getAvatarUrl() {
        return TeacherConfig.getUmuId();
    }
}
