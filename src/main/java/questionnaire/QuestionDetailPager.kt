/*
 * Loads one session result through a callback API, finds the question whose id matches questionId
 * and returns a single page of that question's data followed by its user answers. The page and the
 * question info are cached in fields, and later pages replay the cache. A failed session request
 * clears that cache, so page 1 must succeed before any other page is requested.
 */
package questionnaire

import app.net.NetworkCallback
import app.paging.PagedLoader
import com.melsanor.http.HttpRequestData
import com.melsanor.model.QuestionData
import com.melsanor.model.QuestionInfo
import com.melsanor.model.SessionData
import com.melsanor.support.retrofit.error.ApiException
import com.melsanor.widget.recycle.model.PageInfo
import com.melsanor.widget.recycle.model.PageResult
import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Subscriber

/**
 * responsible to fetch question data from session data
 */
class QuestionDetailPager(
    private val sessionId: String,
    private val questionId: String,
) : PagedLoader<Any>() {
    var pageResult: PageResult<Any>? = null
    var sessionData: SessionData? = null
    var questionInfo: QuestionInfo? = null

    override fun requestPage(page: Int): Flowable<PageResult<Any>> {
        return if (page == 1) {
            // initial state, fetch data from session result API
            Flowable.fromPublisher<SessionData> { emitter: Subscriber<in SessionData> ->
                HttpRequestData.httpSessionResult(
                    true,
                    sessionId,
                    SessionCallback(emitter)
                )
            }.doOnNext { sessionData: SessionData ->
                this@QuestionDetailPager.sessionData = sessionData
            }.doOnError { throwable: Throwable ->
                pageResult = null
                this@QuestionDetailPager.sessionData = null
                questionInfo = null
            }.map { sessionData: SessionData ->
                sessionData.questionArr.forEach { data: QuestionData ->
                    if (data.questionInfo.questionId == questionId) {
                        questionInfo = data.questionInfo
                        // The question entry comes first, then its answers, so a question with 3
                        // answers gives 4 items, listTotalNum and size "4", and totalPageNum "1".
                        val list = ArrayList<Any>().also {
                            it.add(data)
                            it.addAll(data.userAnswerArrList.list)
                        }
                        pageInfo = PageInfo().also {
                            it.currentPage = "1"
                            it.listTotalNum = list.size.toString()
                            it.size = list.size.toString()
                            it.totalPageNum = "1"
                        }
                        pageResult = PageResult.mock(pageInfo, list)
                        return@map pageResult!!
                    }
                }
                // Reached only when no question in the session carries the id. The doOnError above
                // sits upstream of map, so this error leaves the cached fields as they were.
                throw IllegalStateException("id not found " + questionId)
            }
        } else {
            // pageResult!! throws if no page 1 load has succeeded yet, or if the last session
            // request failed.
            Flowable.just(pageResult!!)
        }
    }

    /**
     * Bridges the callback to the subscriber. Success emits the session data once and then
     * completes. Failure ends the stream with an ApiException built from the message alone.
     */
    private class SessionCallback(private val emitter: Subscriber<in SessionData>) :
        NetworkCallback<SessionData>() {
        override fun onSuccess(valid: Boolean, data: SessionData) {
            emitter.onNext(data)
            emitter.onComplete()
        }

        override fun onFailure(message: String, detail: String) {
            emitter.onError(ApiException(message))
        }

        override fun onFinish() {
        }

        override fun onStart() {
        }
    }
}
