/*
 * Integer scene codes that AsrModel.requestAsr passes as the scene query parameter; -1 and 0 mark
 * unrecognized and invalid scenes.
 */
package com.melsanor.asr.config;

public @interface AsrSceneType {

    /**
     * 无效场景类型
     */
    int UNRECOGNIZED = -1;

    /**
     * 无效场景
     */
    int INVALID_SCENE_TYPE = 0;

    /**
     * 测试场景
     */
    int TEST_SCENE_TYPE = 1;
    /**
     * 作业场景
     */
    int HOMEWORK_SCENE_TYPE = 2;
    /**
     * ueditor场景
     */
    int UTRANS_SCENE_TYPE = 3;
    /**
     * ushow场景
     */
    int USHOW_SCENE_TYPE = 4;
    /**
     * 智能助教聊天
     */
    int CHATBOT_SCENE_TYPE = 5;

    int HOMEWORK_MULTI_SCENE_TYPE = 6;
}
