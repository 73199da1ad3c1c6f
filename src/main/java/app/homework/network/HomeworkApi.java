package app.homework.network;

import java.util.Map;

import jz.d_2;
import jz.e_2;
import jz.o_2;

/**
 * Retrofit interface; the params map is sent as form fields to the save endpoint.
 */
public interface HomeworkApi {
    @e_2
    @o_2("v1/homework/save")
    pw.e_2<SaveHomeworkResult> saveHomework(@d_2 Map<String, Object> params);
}
