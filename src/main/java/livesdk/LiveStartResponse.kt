/*
 * Gson model of the start-live response. resource_data holds the live status and a live_stream
 * object, which is a LiveStartResult and is handed to callers as one.
 */
package livesdk

import com.google.gson.annotations.SerializedName

class LiveStartResponse {
    @SerializedName("resource_data")
    var resourceData: ResourceData? = null
        private set

    class ResourceData {
        @SerializedName("live_status")
        var liveStatus: String? = null
            private set

        /**
         * Gson parses live_stream into this field; the getter hands it out.
         */
        @SerializedName("live_stream")
        private var liveStream: LiveStream? = null

        fun getLiveStream(): LiveStream? {
            return liveStream
        }

        class LiveStream : LiveStartResult()
    }
}
