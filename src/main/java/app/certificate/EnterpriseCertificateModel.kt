/*
 * Loads enterprise certificate data for one group as two fetches merged into one Flowable. Each
 * fetch writes its result into LiveData through doOnNext: the status fetch fills status, and the
 * course users fetch fills students and sets isLoaded. Callers subscribe to the stream from
 * loadData and observe the LiveData, whose values arrive in whichever order the fetches finish.
 */
package app.certificate

import androidx.lifecycle.MutableLiveData
import app.error.NoOpConsumer
import certificate.GroupEnterpriseCertificateStudentInfo
import certificate.GroupStudentCertificateInfo
import com.library.util.NumberUtil
import com.melsanor.activity.course.display.certificate.model.StudentBean
import com.melsanor.widget.recycle.model.PageResult
import kotlin.math.min
import io.reactivex.rxjava3.core.Flowable

class EnterpriseCertificateModel(private val groupId: String) {
    var isLoaded = false
    private val students = MutableLiveData<GroupCertificateStudentInfo>()
    private val status = MutableLiveData<GroupStudentCertificateInfo>()

    fun getStatusLiveData() = status

    fun getStudentsLiveData() = students

    fun loadData(): Flowable<Any> {
        val observable1 = GroupStudentCertificateInfo.fetchStudentCertificate(groupId)
            .doOnNext(object : NoOpConsumer<GroupStudentCertificateInfo>() {
                override fun accept(info: GroupStudentCertificateInfo) {
                    // LiveData.setValue must be called on the main thread, so this fetch has to
                    // deliver its item there.
                    getStatusLiveData().value = info
                }
            })
            .doOnError(EnterpriseStatusErrorHandler())
        val observable2 = GroupEnterpriseCertificateStudentInfo.fetchCourseUsers(groupId)
                .doOnNext(object : NoOpConsumer<PageResult<GroupEnterpriseCertificateStudentInfo>>() {
                    override fun accept(pageResult: PageResult<GroupEnterpriseCertificateStudentInfo>) {
                        isLoaded = true
                        val studentBeanList = ArrayList<StudentBean>()
                        val num = 3
                        // Keeps at most 3 students for the preview: with 5 users listed, indices 0
                        // to 2 are copied; with 2 users, both are copied.
                        for (i in 0 until min(num, pageResult.list.size)) {
                            val it = pageResult.list[i]
                            val bean = StudentBean()
                            bean.name = it.userName
                            bean.avatar = it.avatar
                            bean.uid = it.id
                            studentBeanList.add(bean)
                        }
                        // The total comes from pageInfo.listTotalNum, with the list size passed as
                        // the second argument of NumberUtil.parseInt.
                        getStudentsLiveData().value = GroupCertificateStudentInfo(NumberUtil.parseInt(pageResult.pageInfo?.listTotalNum, pageResult.list.size), studentBeanList)
                    }
                })
                .doOnError(EnterpriseStudentsErrorHandler())

        val set = listOf(observable1, observable2)
        // merge emits items from both fetches as they arrive and ends with an error if either
        // fetch fails; doOnError only observes that error.
        return Flowable.merge(set)
    }
}
