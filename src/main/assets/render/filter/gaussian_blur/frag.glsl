precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform int blurRadius;
uniform vec2 blurOffset;
uniform float sumWeight;
// One direction of a separable gaussian blur: taps at +-i * blurOffset for i < blurRadius,
// weights with sigma = blurRadius / 3 normalised by sumWeight.
float weight(int i) {
    float sigma = float(blurRadius) / 3.0;
    return (1.0 / sqrt(2.0 * 3.1415926 * sigma * sigma)) * exp(-float(i * i) / (2.0 * sigma * sigma)) / sumWeight;
}
void main() {
    if (blurRadius < 1 || sumWeight <= 0.0) {
        gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
        return;
    }
    vec4 sum = texture2D(inputImageTexture, textureCoordinate) * weight(0);
    for (int i = 1; i < 32; i++) {
        if (i >= blurRadius) {
            break;
        }
        vec2 offset = float(i) * blurOffset;
        sum += texture2D(inputImageTexture, textureCoordinate + offset) * weight(i);
        sum += texture2D(inputImageTexture, textureCoordinate - offset) * weight(i);
    }
    gl_FragColor = sum;
}
