package time

const val HOURS_PER_DAY = 24

// Time of day encoded as hours * 100 + minutes, or Int.MIN_VALUE when unset
inline class Time(val time: Int) {
    /**
     * Hours wrap modulo 24, so Time(25, 30) stores 130.
     */
    constructor(hours: Int, minutes: Int) : this((hours % HOURS_PER_DAY) * 100 + minutes % 100)

    init {
        require(time == Int.MIN_VALUE || time in 0 until 2360) {
            "Invalid time value:$time, must be in range 0 - 2359"
        }
    }

    fun getHours() = time / 100
    /**
     * Midnight and noon both show as 12; 13 becomes 1.
     */
    fun getHours12() = if (getHours() == 0 || getHours() == 12) 12 else getHours() % 12
    fun getMinutes() = time % 100
    fun isPm() = getHours() >= HOURS_PER_DAY / 2

    override fun toString(): String {
        return "${getHours().toString().padStart(2, '0')}:" +
                getMinutes().toString().padStart(2, '0')
    }

    companion object {
        val UNSET = Time(Int.MIN_VALUE)

        fun of(hour: Int, minute: Int): Time = Time(hour, minute)

        /** Reads the parts of an encoded hours * 100 + minutes value. */
        fun hours(time: Int): Int = Time(time).getHours()
        fun minutes(time: Int): Int = Time(time).getMinutes()
        fun getHours(time: Int): Int = hours(time)
        fun getMinutes(time: Int): Int = minutes(time)
    }
}

/** The time as the lists show it, hours and minutes: 07:05. */
fun Time.format(): String = toString()
