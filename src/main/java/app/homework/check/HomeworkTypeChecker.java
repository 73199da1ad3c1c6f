/*
 * Tells whether an element is homework type two. Its parentType must be exactly the string "18",
 * and its setup's homeworkType must parse to 2 through NumberUtil. A null element or a null setup
 * gives false.
 */
package app.homework.check;

import com.library.util.NumberUtil;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;

public class HomeworkTypeChecker {

    public static boolean isHomeworkTypeTwo(ElementDataBean elementDataBean) {
        if (elementDataBean == null) {
            return false;
        }

        if (!"18".equals(elementDataBean.parentType)) {
            return false;
        }

        ElementSetupBean setup = elementDataBean.setup;
        if (setup == null) {
            return false;
        }
        return NumberUtil.parseInt(setup.homeworkType) == 2;
    }
}
