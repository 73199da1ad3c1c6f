package gesture.api2;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import java.util.List;

import jz.f_2;

import pw.e_2;

public interface GestureApi {

    // 默认推荐类型
    @f_2("v1/gesture-practice/default-list")
    e_2<List<GestureData>> fetchDefaultList();
}
