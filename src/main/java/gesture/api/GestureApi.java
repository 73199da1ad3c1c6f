package gesture.api;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import java.util.List;

import jz.f_2;
import jz.t_2;

import pw.e_2;

/**
 * API service for fetching gesture detail data from backend.
 * Requests element-detail endpoint with element ID to retrieve gesture information.
 */
public interface GestureApi {
    /**
     * Fetch gesture element detail data from v1/gesture-practice/element-detail endpoint.
     * @param elementId gesture element identifier to retrieve
     * @return list of gesture data
     */
    @f_2("v1/gesture-practice/element-detail")
    e_2<List<GestureData>> fetchElementDetail(@t_2("element_id") String elementId);
}
