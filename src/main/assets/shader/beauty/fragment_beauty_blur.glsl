precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputTexture;
// 3x3 box blur with a fixed step (about 2 px of a 720p frame); the chain runs it twice.
const vec2 blurStep = vec2(0.0028, 0.0016);
void main() {
    vec4 sum = vec4(0.0);
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            sum += texture2D(inputTexture, textureCoordinate + vec2(float(x), float(y)) * blurStep);
        }
    }
    gl_FragColor = sum / 9.0;
}
