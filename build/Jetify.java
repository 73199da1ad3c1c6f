// Build step (build/prepare.py): material-dialogs and materialprogressbar predate AndroidX; their classes are renamed to the AndroidX classes the app hands them.
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Rewrites android.support class names in a classes.jar to their AndroidX names: java Jetify in.jar out.jar */
public class Jetify {
    /**
     * Prefixes are tried in order and the first match wins. The annotation entry renames a whole
     * package, while the others are full class names. Because matching uses startsWith, an inner
     * class such as android/support/v7/widget/RecyclerView$Adapter becomes
     * androidx/recyclerview/widget/RecyclerView$Adapter.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat"},
        {"android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils"},
        {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/view/animation/PathInterpolatorCompat", "androidx/core/view/animation/PathInterpolatorCompat"},
        {"android/support/v7/widget/AppCompatEditText", "androidx/appcompat/widget/AppCompatEditText"},
        {"android/support/v7/widget/TintTypedArray", "androidx/appcompat/widget/TintTypedArray"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                // Any android.support name that no entry covers stops the run, so no such
                // reference reaches the output unrenamed.
                if (name.startsWith("android/support/")) throw new IllegalStateException("unmapped " + name);
                return name;
            }
        };
        // args[0] is the input jar and args[1] the output jar; with fewer arguments main throws
        // before opening anything.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Reads the whole current entry. Entries are written back in input order, and
                // entries that are not class files are copied byte for byte.
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0, the class writer keeps the max stack, max locals and frames as
                    // read, since renaming types does not change their sizes.
                    ClassWriter cw = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(cw, remapper), 0);
                    data = cw.toByteArray();
                }
                // A new entry is built from the name alone, so other metadata of the input entry
                // is not carried over.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
