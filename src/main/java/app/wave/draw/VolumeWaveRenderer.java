/*
 * Draws a filled, vertically mirrored wave around the canvas centre line on each draw call. Each
 * point's height multiplies |sin(phaseOffset)|, scale, the view's currentAmplitude, a random
 * amplitude and a bell-shaped envelope, and phaseOffset advances by speed every frame. When the
 * centre height nearly vanishes, new random amplitude, phase and frequency are picked. This also
 * happens on the first draw, because those fields start at zero.
 */
package app.wave.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.melsanor.widget.wave.VolumeWaveTextureView;

public class VolumeWaveRenderer {
    private final Path wavePath;
    private final Path mirrorPath;
    private final Paint paint;
    private final VolumeWaveTextureView textureView;

    private float width;
    private float height;
    private float scale;
    private float amplitude;
    private float phase;
    private float frequency;
    private float phaseOffset;
    private float speed;

    public VolumeWaveRenderer(VolumeWaveTextureView textureView) {
        this.textureView = textureView;

        wavePath = new Path();
        mirrorPath = new Path();

        Paint paint = this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(128,255,166,0));
    }

    private void drawWave(Canvas canvas) {
        // The step shrinks with phase: sin(pi*phase) lies in [0,1] for phase in [0,1), so the
        // factor runs from 1 down to 0.5 at phase 0.5.
        phaseOffset += speed * (1 - Math.sin(Math.PI * phase) * 0.5);

        // The wave has flattened out: pick new wave parameters
        if (Math.abs(computeAmplitude(0)) < 0.001) {
            randomize();
        }

        wavePath.reset();
        mirrorPath.reset();

        // centerX moves from width/4 to 3*width/4 as phase goes from 0 to 1; width 400 and phase
        // 0.5 give centerX 200.
        float xOffset = -width / 4 + phase * (width / 2);
        float middle = width / 2;
        float centerX = middle + xOffset;
        float centerY = height / 2;

        float startX = 0f;
        boolean isFirst = true;
        for (float x = -3; x <= 3; x += 0.01) {
            float posX = centerX + (x * width / 4);
            float amp = computeAmplitude(x);

            if (isFirst) {
                startX = posX;
                wavePath.moveTo(posX, centerY);
                mirrorPath.moveTo(posX, centerY);
                isFirst = false;
            }

            // amp is never positive, so wavePath bulges upward and mirrorPath downward from the
            // centre line.
            wavePath.lineTo(posX, centerY + amp);
            mirrorPath.lineTo(posX, centerY - amp);
        }

        wavePath.lineTo(startX, centerY);
        mirrorPath.lineTo(startX, centerY);

        wavePath.close();
        mirrorPath.close();

        wavePath.addPath(mirrorPath);

        canvas.drawPath(wavePath, paint);
        canvas.save();
        canvas.restore();
    }

    private float computeAmplitude(float x) {
        double sinValue = Math.sin(phaseOffset);
        double negativeAbsSin = -1 * Math.abs(sinValue);// <= 0
        return (float) (negativeAbsSin * scale * textureView.currentAmplitude * amplitude * Math.pow(1 / (1 + Math.pow(frequency * x, 2)), 2));
    }

    private void randomize() {
        amplitude = (float) (0.3 + Math.random() * 0.7);
        phase = (float) Math.random();
        frequency = (float) (2 + Math.random() * 3);
    }

    public void draw(Canvas canvas) {
        drawWave(canvas);
    }

    public void setHeight(float height) {
        this.height = height;
        // Both setters recompute scale, which stays 0 until both are set; height 100 and width 400
        // give min(40, 80) = 40.
        this.scale = Math.min(height / 2.5f, width / 5f);
    }

    public void setWidth(float width) {
        this.width = width;
        this.scale = Math.min(height / 2.5f, width / 5f);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
