package app.service2;

import app.bridge.UserInfoProvider;

import com.melsanor.constants.TeacherConfig;

public class AppConfigProvider implements UserInfoProvider {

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
