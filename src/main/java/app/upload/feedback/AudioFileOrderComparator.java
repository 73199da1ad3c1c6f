/*
 * Orders recorded audio file names by the integer that sits between the first and the last
 * underscore.
 */
package app.upload.feedback;

import java.util.Comparator;

class AudioFileOrderComparator implements Comparator<String> {

    final SaveBeanPreparer sBeanPreparer;

    AudioFileOrderComparator(SaveBeanPreparer sBeanPreparer) {
        this.sBeanPreparer = sBeanPreparer;
    }

    @Override
    public int compare(String name1, String name2) {
        int order1 = 0;
        int order2 = 0;
        // A name without two underscores, or with a part that is not a number, throws here and
        // keeps order 0, so it sorts as 0; for example a.mp3 leads to substring(0, -1), which
        // throws.
        try {
            // demo_1_0.mp3
            String orderText1 = name1.substring(name1.indexOf("_") + 1, name1.lastIndexOf("_"));
            order1 = Integer.parseInt(orderText1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String orderText2 = name2.substring(name2.indexOf("_") + 1, name2.lastIndexOf("_"));
            order2 = Integer.parseInt(orderText2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.compare(order1, order2);
    }
}
