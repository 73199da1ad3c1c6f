package livesdk

import com.google.gson.annotations.SerializedName

class LiveStartResponse {
    @SerializedName("resource_data")
    var resourceData: ResourceData? = null
        private set

    /**
     * Fields have private setters so only Gson reflection fills them.
     */
    class ResourceData {
        @SerializedName("live_status")
        var liveStatus: String? = null
            private set

        /**
         * Gson still parses live_stream into this field even though the getter never returns it.
         */
        @SerializedName("live_stream")
        private var liveStream: LiveStream? = null

        // Always null; the parsed stream is not handed out
        fun getLiveStream(): LiveStream? {
            return null
        }

        class LiveStream
    }
}
