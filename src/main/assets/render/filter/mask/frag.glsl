precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D maskImageTexture;
uniform float imageWidthFactor;
uniform float imageHeightFactor;
uniform int radius;
// The person mask, averaged over a square of the given radius (at most 3) to soften its edge.
void main() {
    float sum = 0.0;
    float count = 0.0;
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            if (x >= -radius && x <= radius && y >= -radius && y <= radius) {
                vec2 offset = vec2(float(x) * imageWidthFactor, float(y) * imageHeightFactor);
                sum += texture2D(maskImageTexture, textureCoordinate + offset).r;
                count += 1.0;
            }
        }
    }
    float mask = count > 0.0 ? sum / count : texture2D(maskImageTexture, textureCoordinate).r;
    gl_FragColor = vec4(vec3(mask), 1.0);
}
