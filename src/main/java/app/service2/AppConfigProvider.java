/*
 * Answers user-info queries for the bridge layer by reading each value straight from TeacherConfig
 * on every call, with no caching.
 */
package app.service2;

import app.bridge.UserInfoProvider;

import com.melsanor.constants.TeacherConfig;

public class AppConfigProvider implements UserInfoProvider {

    @Override
    public String getUserName() {
        return TeacherConfig.getTeacherName();
    }

    @Override
    public String getEnterpriseId() {
        return TeacherConfig.getEnterpriseId();
    }

    @Override
    public String getTeacherId() {
        return TeacherConfig.getTeacherId();
    }

    @Override
    public String getUmuId() {
        return TeacherConfig.getUmuId();
    }
}
