package xw;

import android.content.Context;

/**
 * A pass that the camera filter groups wrap (FilterItemWrapper) and chain by texture.
 */
public class GlFilter extends glfilter.GlFilter {

    public GlFilter(Context context) {
        super(context);
    }

    public GlFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public GlFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }
}
