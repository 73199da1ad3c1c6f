/*
 * Combines the input image with a mask texture and a blur texture in one shader pass; onInit finds
 * the two sampler uniforms, and setTextures queues their binding for the next draw.
 */
package app.render.filter;

import android.content.Context;
import android.opengl.GLES20;

import texture.TextureUtil;
import app.request.GlFilter;

public class MixFilter extends GlFilter {
    private int maskTextureLocation;
    private int blurTextureLocation;
    private int maskTexture;
    private int blurTexture;

    public MixFilter(Context context) {
        super(
                "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlFilter.readAsset("render/filter/mix/frag.glsl", context)
        );
    }

    @Override
    public void onInit() {
        super.onInit();
        maskTextureLocation = GLES20.glGetUniformLocation(getProgram(), "maskImageTexture");
        blurTextureLocation = GLES20.glGetUniformLocation(getProgram(), "blurImageTexture");
    }


    public void setTextures(int maskTexture, int blurTexture) {
        this.maskTexture = maskTexture;
        this.blurTexture = blurTexture;
        MixFilter mixFilter = this;
        // The queued action reads the fields when it runs, so it binds the ids from the latest
        // setTextures call, blur to unit 1 and mask to unit 2.
        runOnDraw(() -> {
            TextureUtil.bindTexture(mixFilter.blurTextureLocation, mixFilter.blurTexture, 1);
            TextureUtil.bindTexture(mixFilter.maskTextureLocation, mixFilter.maskTexture, 2);
        });
    }

}
