package app.upload.feedback;

import java.util.Comparator;

class AudioFileOrderComparator implements Comparator<String> {

    final SaveBeanPreparer sBeanPreparer;

    AudioFileOrderComparator(SaveBeanPreparer sBeanPreparer) {
        this.sBeanPreparer = sBeanPreparer;
    }

    /**
     * Given "demo_1_0.mp3", the key is 1. A name that fails to parse leaves that side at 0, so it
     * sorts first.
     */
    @Override
    public int compare(String f1, String f2) {
        int a1 = 0;
        int a2 = 0;
        try {
            // demo_1_0.mp3
            String e1 = f1.substring(f1.indexOf("_") + 1, f1.lastIndexOf("_"));
            a1 = Integer.parseInt(e1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String e2 = f2.substring(f2.indexOf("_") + 1, f2.lastIndexOf("_"));
            a2 = Integer.parseInt(e2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.compare(a1, a2);
    }
}
