package gesture.mould;

import com.melsanor.activity.session.normal.show.homework.bean.GestureMould;

import jz.f_2;
import jz.k_2;
import jz.y_2;

import pw.e_2;

/**
 * API interface for gesture mould configuration.
 * Fetches gesture mould data from provided URL endpoint.
 */
public interface GestureMouldApi {
    /**
     * Fetch gesture mould data from specified URL.
     * Applies "no-cache" header to ensure fresh data from server.
     * @param url complete endpoint URL for mould configuration
     * @return gesture mould object
     */
    @f_2
    @k_2("Cache-Control: no-cache")
    e_2<GestureMould> fetchGestureMould(@y_2 String url);
}
