/*
 * Gson model of a certificate's settings and the learner's standing for it, filled by reflection
 * from a JSON response. The flag fields are read through BinStr2BooleanAdapter. Numeric fields
 * stay Int and default to 0 when the JSON omits them, since Gson keeps the initializers of this
 * no-argument class. Setters are private, so only deserialization writes values; id, courseId,
 * validPeriod, enterpriseId and isRepetitiveMode are read only by equals, hashCode and toString.
 */
package certificate

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.BinStr2BooleanAdapter

class CertificateBaseInfo2 {

    @SerializedName("id")
    private var id = 0

    @SerializedName("course_id")
    private var courseId = 0

    @SerializedName("valid_period")
    private var validPeriod = 0

    @SerializedName("enterprise_id")
    private var enterpriseId = 0

    @SerializedName("is_close_course_certificate")
    @JsonAdapter(value = BinStr2BooleanAdapter::class)
    var isCloseCourseCertificate = false
        private set

    /**
     * Kept as a raw Int rather than a Boolean, so whatever number the server sends survives and
     * takes part in equality.
     */
    @SerializedName("is_repetitive_mode")
    private var isRepetitiveMode = 0

    @SerializedName("depend_learning_task")
    @JsonAdapter(value = BinStr2BooleanAdapter::class)
    var dependLearningTask = false
        private set

    @SerializedName("status")
    var status = 0
        private set

    /** Whether the learner meets the certificate's conditions. */
    @SerializedName("is_qualified")
    @JsonAdapter(value = BinStr2BooleanAdapter::class)
    var isQualified = false
        private set

    /** Whether the learner already holds the certificate. */
    @SerializedName("is_obtained")
    @JsonAdapter(value = BinStr2BooleanAdapter::class)
    var isObtained = false
        private set

    /**
     * Compares all ten fields, the same set hashCode mixes, so equal objects always share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CertificateBaseInfo2) return false
        if (id != other.id) return false
        if (validPeriod != other.validPeriod) return false
        if (enterpriseId != other.enterpriseId) return false
        if (courseId != other.courseId) return false
        if (isCloseCourseCertificate != other.isCloseCourseCertificate) return false
        if (isRepetitiveMode != other.isRepetitiveMode) return false
        if (dependLearningTask != other.dependLearningTask) return false
        if (status != other.status) return false
        if (isQualified != other.isQualified) return false
        if (isObtained != other.isObtained) return false
        return true
    }

    /**
     * Multiplies by 31 before adding each field and wraps silently on Int overflow; each Boolean
     * adds 1231 for true or 1237 for false. Example: id=1 and validPeriod=2 give 33 before
     * enterpriseId is mixed in.
     */
    override fun hashCode(): Int {
        var result = id * 31 + validPeriod
        result = result * 31 + enterpriseId
        result = result * 31 + courseId
        result = result * 31 + isCloseCourseCertificate.hashCode()
        result = result * 31 + isRepetitiveMode
        result = result * 31 + dependLearningTask.hashCode()
        result = result * 31 + status
        result = result * 31 + isQualified.hashCode()
        result = result * 31 + isObtained.hashCode()

        return result
    }

    override fun toString(): String {
        return "CertificateBaseInfo(id=$id, validPeriod=$validPeriod, enterpriseId=$enterpriseId, courseId=$courseId, isCloseCourseCertificate=$isCloseCourseCertificate, isRepetitiveMode=$isRepetitiveMode, dependLearningTask=$dependLearningTask, status=$status, isQualified=$isQualified, isObtained=$isObtained)"
    }
}
