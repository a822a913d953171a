/*
 * Forwards each emitted value into a shared channel tagged with this collector's index, then
 * yields so other coroutines get to run.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class YieldingEmitter(val channel: Channel<IndexedValue<Any?>>, val index: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        channel.send(IndexedValue(index, value))
        yield()
    }
}
