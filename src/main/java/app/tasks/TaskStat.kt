/*
 * Named stat value, whose value is Any, so Int and Long counts both fit.
 */
package app.tasks

data class TaskStat(val name: String, val value: Any)
