package algorithm

/**
 * The parameter set the detector runs with, named by the algorithm version it belongs to.
 */
class AlgorithmParameters private constructor(val version: AndroidVersion) {
    companion object {
        @JvmStatic fun forBase() = AlgorithmParameters(AndroidVersion.BASE)
        @JvmStatic fun forV9() = AlgorithmParameters(AndroidVersion.V9)
        @JvmStatic fun forV12() = AlgorithmParameters(AndroidVersion.V12)
        @JvmStatic fun forV12A() = AlgorithmParameters(AndroidVersion.V12_A)
    }
}
