precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputTexture;
uniform sampler2D blurTexture;
// Local variance: the squared difference between the frame and its blur, amplified.
void main() {
    vec4 color = texture2D(inputTexture, textureCoordinate);
    vec4 blur = texture2D(blurTexture, textureCoordinate);
    vec3 diff = color.rgb - blur.rgb;
    gl_FragColor = vec4(min(diff * diff * 50.0, vec3(1.0)), 1.0);
}
