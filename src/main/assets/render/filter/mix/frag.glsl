precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D blurImageTexture;
uniform sampler2D maskImageTexture;
// Keeps the person (mask 1) sharp and shows the blurred frame behind it (mask 0).
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 blur = texture2D(blurImageTexture, textureCoordinate);
    float mask = texture2D(maskImageTexture, textureCoordinate).r;
    gl_FragColor = mix(blur, color, mask);
}
