package certificate

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.BinStr2BooleanAdapter

/**
 * The learner's progress in a course, sent with the certificate info
 * (GroupStudentCertificateInfo.progress).
 */
class CertificateProgress {

    @SerializedName("is_finished")
    @JsonAdapter(value = BinStr2BooleanAdapter::class)
    var isFinished = false
        private set
}
