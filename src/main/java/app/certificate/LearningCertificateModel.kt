/*
 * Loads learning certificate data for one group by merging two CourseApi calls: the students list
 * from HOST_API and the certificate info from HOST_API_NEW. Both calls run on the IO scheduler and
 * deliver on the main thread. There, their doOnNext callbacks fill the students and status
 * LiveData that LearningCertificateItem reads.
 */
package app.certificate

import androidx.lifecycle.MutableLiveData
import app.error.NoOpConsumer
import app.net.ApiClient
import biz.evnotec.CertificateInfo
import biz.evnotec.CourseApi
import com.library.util.HostUtil
import com.library.util.NumberUtil
import com.melsanor.activity.course.display.certificate.model.StudentBean
import com.melsanor.widget.recycle.model.PageResult
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LearningCertificateModel(private val groupId: String) {
    var isLoaded = false
    private val students = MutableLiveData<GroupCertificateStudentInfo>()
    private val status = MutableLiveData<CertificateInfo>()

    fun getStatusLiveData() = status

    fun getStudentsLiveData() = students

    fun loadData(): Flowable<Any> {
        val observable1 = ApiClient.getInstance(HostUtil.HOST_API)
            .createService(CourseApi::class.java)
            .getCertificateStudents(groupId, 1, 1, 3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : NoOpConsumer<PageResult<StudentBean>>() {
                override fun accept(pageResult: PageResult<StudentBean>) {
                    val num = NumberUtil.parseInt(pageResult.pageInfo.listTotalNum)
                    getStudentsLiveData().value = GroupCertificateStudentInfo(num, pageResult.list)
                    // isLoaded becomes true only after setValue, so observers that setValue
                    // notifies synchronously still read isLoaded as false.
                    isLoaded = true
                }
            })
            .doOnError(LearningStudentsErrorHandler())
        val observable2 = ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(CourseApi::class.java)
                .getCertificateInfo(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : NoOpConsumer<CertificateInfo>(){
                    override fun accept(pageResult: CertificateInfo) {
                        getStatusLiveData().value = pageResult
                    }
                })
                .doOnError(LearningStatusErrorHandler())
        val set = listOf(observable1, observable2)
        // The merged Observable is converted with BUFFER, so items queue without bound if the
        // subscriber requests them more slowly than they arrive. An error from either call ends
        // the stream.
        return Observable.merge(set).toFlowable(BackpressureStrategy.BUFFER)
    }
}
