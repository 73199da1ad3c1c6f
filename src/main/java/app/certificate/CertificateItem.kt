/*
 * Common contract for both certificate kinds: each exposes students and completion LiveData,
 * status checks, a hint string resource, its CertificateType and a load stream.
 */
package app.certificate

import androidx.lifecycle.MutableLiveData
import com.melsanor.business.formallearning.group.CertificateType
import io.reactivex.rxjava3.core.Flowable

interface CertificateItem {
    fun getStudentsLiveData(): MutableLiveData<GroupCertificateStudentInfo>
    fun getCompletedLiveData(): MutableLiveData<Boolean>
    fun getHintResId(): Int
    fun isGranted(): Boolean
    fun isLoaded(): Boolean
    fun canObtain(): Boolean
    fun getType(): CertificateType
    fun isOpen(): Boolean
    fun load(): Flowable<Any>
}
