/*
 * Gson model holding profile_url, which stays null when the response omits it.
 */
package profile

import com.google.gson.annotations.SerializedName

class ProfileUrlResponse {

    @SerializedName("profile_url")
    var profileUrl: String? = null
        private set
}
