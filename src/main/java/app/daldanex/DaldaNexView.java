/*
 * A destroyable view that can be asked to close its page.
 */
package app.daldanex;

import com.melsanor.support.framework.Destroyable;

public interface DaldaNexView extends Destroyable {

     /**
      * 退出页面
      */
     void dismissPage();
}
