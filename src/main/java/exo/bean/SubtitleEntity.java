/*
 * Serializable subtitle snapshot holding the previous, last and current text plus a time delta and
 * an index; currText starts empty while the other strings start null.
 */
package exo.bean;

import java.io.Serializable;

public class SubtitleEntity implements Serializable {

    public String preText;
    public String lastText;
    public String currText = "";
    public long deltaTime;//当前时间差
    public long index;//当前第i个

    @Override
    public String toString() {
        return "SubtitleEntity{" +
                "preText='" + preText + '\'' +
                ", lastText='" + lastText + '\'' +
                ", currText='" + currText + '\'' +
                ", deltaTime=" + deltaTime +
                ", index=" + index +
                '}';
    }
}
