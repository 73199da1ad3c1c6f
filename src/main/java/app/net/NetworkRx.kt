package app.net

import io.reactivex.rxjava3.core.Flowable

/**
 * Work on the io scheduler, results on the main thread (see NetworkRxHelper.applySchedulers).
 */
fun <T : Any> Flowable<T>.applyDefaultSchedulers(): Flowable<T> = NetworkRxHelper.applyDefaultSchedulers(this)
