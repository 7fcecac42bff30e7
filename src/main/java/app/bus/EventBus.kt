/*
 * Wraps one RxJava PublishSubject, so subscribers get only events emitted after they subscribe.
 */
package app.bus

import io.reactivex.subjects.PublishSubject

class EventBus {

    val subject: PublishSubject<Any> = PublishSubject.create()

}
