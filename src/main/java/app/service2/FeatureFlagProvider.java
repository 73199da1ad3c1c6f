package app.service2;

import app.bridge.Checkable;

import com.melsanor.constants.TeacherConfig;

public class FeatureFlagProvider implements Checkable {

    @Override
    public boolean hasPhotoWritePermission() {
        return TeacherConfig.hasPhotoWritePermission();
    }
}
