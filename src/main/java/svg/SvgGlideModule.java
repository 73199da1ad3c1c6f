/*
 * Registers the SVG pipeline with Glide. Streams are decoded to SVG by SvgDecoder, and SVG is
 * turned into BitmapDrawable by SvgDrawableTranscoder. The decoder is appended after the decoders
 * already registered.
 */
package svg;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class SvgGlideModule extends com.bumptech.glide.module.LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.register(SVG.class, BitmapDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
