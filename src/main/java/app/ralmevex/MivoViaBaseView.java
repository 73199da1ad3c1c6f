package app.ralmevex;

import app.switchui.SwitchCallback;

/**
 * AI 视频基础视图接口
 */
public interface MivoViaBaseView extends SwitchCallback {

}
