/*
 * A web bridge layout that shows a group's certificate preview page once both the group and a size
 * are known. setCertificate and setSize each store their values and reload only when something
 * changed. loadCertificateUrl waits until width, height, group id and type are all usable, so the
 * two setters may run in either order.
 */
package com.melsanor.view.bridget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.common.base.Objects;
import com.library.util.HostUtil;
import com.melsanor.activity.web.view.IBridgeLayout;
import com.melsanor.business.formallearning.group.CertificateType;

public class CertificateBridgeLayout extends IBridgeLayout {

    private String groupId;
    private int width;
    private int height;
    private boolean preview;
    /**
     * Learning is the default, so setSize alone can load once a group id is set.
     */
    private CertificateType certificateType = CertificateType.Learning;

    public CertificateBridgeLayout(Context context) {
        super(context);
    }

    public CertificateBridgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CertificateBridgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void loadCertificateUrl() {
        // Height is checked but not sent. Width is sent in density-independent pixels, so 1080 px
        // at density 3 becomes fixed_width=360.
        if (width <= 0 || height <= 0 || TextUtils.isEmpty(groupId) || certificateType == null) return;
        float density = getResources().getDisplayMetrics().density;
        String url = HostUtil.HOST_M + "course/certificate/preview?isHidePopUps=true&group_id=" + groupId + "&fixed_width=" +
                (int) ((float) width / density) + "&certType=" + certificateType.getType();
        if (preview) {
            url += "&isPreview=1";
        }
        loadUrl(url);
    }

    /**
     * 设置证书所属group， 以及是否是预览模式
     *
     * @param group_id         证书所属groupId
     * @param isPreview        预览
     * @param certificateType  证书类型
     */
    public void setCertificate(String group_id, boolean isPreview, CertificateType certificateType) {
        // Objects.equal treats two nulls as equal, so repeating the same values, including a null
        // id, causes no reload.
        if (Objects.equal(this.groupId, group_id) && this.preview == isPreview && this.certificateType == certificateType) {
            return;
        }
        this.groupId = group_id;
        this.preview = isPreview;
        this.certificateType = certificateType;
        loadCertificateUrl();
    }


    /**
     * 设置证书显示尺寸
     */
    public void setSize(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        loadCertificateUrl();
    }
}
