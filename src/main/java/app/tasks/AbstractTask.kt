/*
 * Base startup task: subclasses get Int.MAX_VALUE as their order value unless they override
 * getOrder.
 */
package app.tasks

abstract class AbstractTask : StartupTask {
    override fun getOrder(): Int = Int.MAX_VALUE
}
